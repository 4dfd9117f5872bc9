/*
 * Final step of creating a recipe: it collects a note, a picked photo, a public flag and agreement
 * to the terms, then posts the recipe in the background. The note is saved to MyPreference under
 * "notes". performCreateRecipe builds the request from that key, the other preference keys
 * (main_data, indegrient, methods, user_id) and the Base64 photo that onActivityResult keeps in
 * encodedString. The submit handler checks connectivity, then the photo, then the terms box,
 * before starting postFilterTypeData. That task writes recipeResponse, status and msg on its
 * background thread and reads them in onPostExecute, which shows the server message and, on status
 * "1", clears the back stack and shows FavoritesChildFragment1.
 */
package com.evdevan.whirlpoolrecipes.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evdevan.whirlpoolrecipes.Activity.BaseDialogFragment;
import com.evdevan.whirlpoolrecipes.Activity.TermConditionActivity;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Json.WebFunctions;
import com.evdevan.whirlpoolrecipes.Json.Utill;
import com.evdevan.whirlpoolrecipes.Utills.ConnectionDetector;
import com.evdevan.whirlpoolrecipes.Utills.ImagePicker;
import com.roger.catloadinglibrary.CatLoadingView;

import java.io.ByteArrayOutputStream;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NotesFragment extends BaseDialogFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    RelativeLayout layout;
    private ImageView recipeImage;
    private static final int PICK_IMAGE = 99;
    private Button upload;
    private Button btnContactsubmit;
    /**
     * Starts empty and stays empty until a photo is decoded; the submit handler takes the empty
     * value to mean that no photo was chosen.
     */
    String encodedString = "";
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    MyPreference myPreference;
    JSONObject recipeResponse = null;
    CatLoadingView mView;
    JSONObject jsonObject;
    /**
     * Holds "1" or "0" as text and is sent to the server as it is.
     */
    String is_public = "1";
    String status, msg;
    CheckBox checkboxTermCondition, checkboxpublic;
    TextView terms;
    private FirebaseAnalytics mFirebaseAnalytics;

    public NotesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NotesFragment.
     */
    public static NotesFragment newInstance(String param1, String param2) {
        NotesFragment fragment = new NotesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notes, container, false);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        final EditText note = view.findViewById(R.id.etContactName);
        layout = view.findViewById(R.id.layout);

        myPreference = new MyPreference(getActivity());
        jsonObject = new JSONObject();
        mView = new CatLoadingView();
        cd = new ConnectionDetector(getActivity());
        // Starts a fake drag on the pager held statically by CreateFragment; while a fake drag is
        // active, ViewPager ignores real swipe drags.
        CreateFragment.viewPager.beginFakeDrag();
        btnContactsubmit = view.findViewById(R.id.btnContactsubmit);
        recipeImage = view.findViewById(R.id.recipeimage);
        checkboxTermCondition = view.findViewById(R.id.checkboxTermCondition);
        checkboxpublic = view.findViewById(R.id.checkboxpublic);
        terms = view.findViewById(R.id.terms);
        SpannableString content = new SpannableString(getResources().getString(R.string.term));
        // The underline spans the whole terms string, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        terms.setText(content);


        upload = view.findViewById(R.id.upload);
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent chooseImageIntent = ImagePicker.getPickImageIntent(getActivity());
                    // The result comes back to onActivityResult with request code PICK_IMAGE (99).
                    // Any failure to build or launch the picker is only printed.
                    startActivityForResult(chooseImageIntent, PICK_IMAGE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getActivity(),TermConditionActivity.class);
                startActivity(i);
            }
        });

        btnContactsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputed on each press, so pressing again after toggling the box sends the new
                // value.
                if (!checkboxpublic.isChecked()) {
                    is_public = "0";
                } else {
                    is_public = "1";

                }

                try {
                    // This object is not what gets posted. performCreateRecipe reads the note back from
                    // the preference saved next.
                    jsonObject.put("note", note.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Committed before the connectivity check, so the note is stored even when the
                // device is offline or the photo or terms check fails.
                myPreference.saveStringInPreference("notes", note.getText().toString());
                myPreference.commitPreference();
                isInternetPresent = cd.isInternetAvailable();

                // Checks run in a fixed order and stop at the first failure. Offline shows the
                // snackbar. Online with no photo shows the photo toast even when the terms box is
                // also unchecked. Only with a photo and the terms box ticked does the post start.
                if (isInternetPresent) {
                    if (encodedString.equalsIgnoreCase("")) {
                        Toast.makeText(getActivity(), "Please upload a recipe image.", Toast.LENGTH_SHORT).show();
                    } else if (!checkboxTermCondition.isChecked()) {
                        Toast.makeText(getActivity(), "Please agree with terms & conditions", Toast.LENGTH_SHORT).show();

                    } else {
                        new postFilterTypeData().execute();
                    }
                } else {
                    snackbarNoInternetDialog(layout);
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only PICK_IMAGE is handled; other request codes fall to default and do nothing.
        switch (requestCode) {
            case PICK_IMAGE:
                try {
                    // Decodes the picked image, shows it, compresses it to JPEG at quality 80 and
                    // Base64-encodes the bytes; Base64.DEFAULT wraps the output into lines. If any
                    // step throws, encodedString keeps its previous value, so with no earlier
                    // photo the submit check still reports that none was chosen.
                    Bitmap bitmap = ImagePicker.getImageFromResult(getActivity(), resultCode, data);
                    recipeImage.setImageBitmap(bitmap);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    encodedString = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    System.out.println("encodedString" + encodedString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the background thread and makes the network call. Each preference key that is absent
     * is passed as null. When the response is null, status and msg keep their previous values; a
     * reply lacking either key sets status "0" and a generic msg.
     */
    private void performCreateRecipe() {
        WebFunctions webFunctions = new WebFunctions();
        // Arguments go in this order: main_data, indegrient, notes, methods, user_id, the photo
        // and the public flag. The first five are read from MyPreference at the moment of the
        // call.
        recipeResponse = webFunctions.postrecipe(myPreference.getStringFromPreference("main_data", null), myPreference.getStringFromPreference("indegrient", null), myPreference.getStringFromPreference("notes", null), myPreference.getStringFromPreference("methods", null), myPreference.getStringFromPreference("user_id", null), encodedString, is_public);
        System.out.println("RecipiesAll Data " + myPreference.getStringFromPreference("main_data", null) + myPreference.getStringFromPreference("indegrient", null) + myPreference.getStringFromPreference("notes", null) + myPreference.getStringFromPreference("methods", null) + myPreference.getStringFromPreference("user_id", null) + is_public);
        System.out.println("data ONe   " + recipeResponse);
        try {
            if (recipeResponse != null) {
                status = recipeResponse.getString("status");
                msg = recipeResponse.getString("message");
            }
        } catch (JSONException e) {
            status = "0";
            msg = Utill.SOMETHING_WENT_WRONG;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Carries no result of its own: doInBackground returns null, and onPostExecute reads the
     * fields that performCreateRecipe set.
     */
    public class postFilterTypeData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // The loading dialog is shown and made non-cancelable, and it stays until
            // onPostExecute dismisses it.
            mView.show(getFragmentManager(), "Filter");
            mView.setCancelable(false);
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any exception is printed and swallowed, so onPostExecute still runs and
                // dismisses the loader. The dialog it shows then depends on whether recipeResponse
                // was set.
                performCreateRecipe();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            mView.dismiss();

            // A null response shows the failure dialog and keeps this screen, so the recipe can be
            // sent again.
            if (recipeResponse != null) {
                // Any status other than "1", compared ignoring case, keeps this screen and shows
                // the server message.
                if (status.toString().equalsIgnoreCase("1")) {

                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "7");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Create Recipe");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Create Recipe");
                    // Logs a SELECT_CONTENT event with a fixed item id, name and content type for
                    // each successful creation.
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    // The dialog is shown before the fragment swap below, against the same
                    // activity.
                    showCustomDialog(getActivity(), "Culineria !", msg, "Ok", "", "");
                    // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry, so
                    // Back does not return to the creation steps. The pop runs first: popped after
                    // the replace, the screen under the creation steps would come back over My
                    // Recipes.
                    getActivity().getSupportFragmentManager().popBackStack(null, (FragmentManager.POP_BACK_STACK_INCLUSIVE));
                    FavoritesChildFragment1 myRecipesFragment = new FavoritesChildFragment1();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, myRecipesFragment);
                    // Committed without addToBackStack, so no back stack entry is recorded for
                    // this swap.
                    transaction.commit();
                } else {
                    showCustomDialog(getActivity(), "Culineria !", msg, "Ok", "", "");
                }
            } else {
                showCustomDialog(getActivity(), "Culineria !", Utill.SOMETHING_WENT_WRONG, "Ok", "", "");
            }

        }
    }

    /**
     * Shows an indefinite no-connection snackbar on the given layout; it stays until it is
     * dismissed or its action is used.
     */
    public void snackbarNoInternetDialog(RelativeLayout relativeLayout) {
        Snackbar snackbar = Snackbar
                .make(relativeLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE);

        snackbar.setAction("RETRY", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RETRY runs the whole submit handler again, so the public flag, the saved note
                // and every check are redone.
                btnContactsubmit.performClick();
            }
        });

        snackbar.setActionTextColor(Color.RED);

        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);

        snackbar.show();

    }

}
