/*
 * Lets a user view and save personal notes for a recipe. newInstance stores the existing notes and
 * the recipe id, and onCreateView fills the edit field and wires the add button. The button checks
 * for a saved user id, non-empty text and a connection before starting AddNotes. AddNotes calls
 * performAddNotes off the main thread, which stores the server's status and message in fields that
 * onPostExecute then shows in a dialog. Without a user id the button opens LoginActivity instead,
 * and without a connection a snackbar offers to rebuild the fragment's view.
 */
package com.evdevan.whirlpoolrecipes.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevan.whirlpoolrecipes.Activity.BaseDialogFragment;
import com.evdevan.whirlpoolrecipes.Activity.LoginActivity;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Json.Utill;
import com.evdevan.whirlpoolrecipes.Json.WebFunctions;
import com.evdevan.whirlpoolrecipes.Utills.TypeFaceController;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONObject;

public class RecipeNotesFragment extends BaseDialogFragment {
    private static final String ARG_POSITION = "position";
    private int position;
    View myRecipeNotes;
    TypeFaceController typeFaceController;
    String strNotes;
    EditText tvRecipeNotes;
    /**
     * status and msg are written by performAddNotes on the background thread. They are read in
     * onPostExecute, which AsyncTask runs only after doInBackground returns.
     */
    String status, msg,recipeId;
    MyPreference myPreference;
    Button add_button;
    private CardView card;

    /**
     * recipeId is stored under "create" and read back as the recipe id sent with the notes. notes
     * must be non-null.
     */
    public static RecipeNotesFragment newInstance(int position, String notes, String recipeId) {
        RecipeNotesFragment f = new RecipeNotesFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString("DATA",notes.toString());
        b.putString("create",recipeId);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt(ARG_POSITION);
        strNotes = getArguments().getString("DATA");
        recipeId= getArguments().getString("create");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        myRecipeNotes= inflater.inflate(R.layout.recipe_notes_fragment, container, false);
        Initilazation(myRecipeNotes);
        tvRecipeNotes.setTypeface(typeFaceController.setLotoRegularFont());
        // An empty string leaves the field as the layout inflated it. strNotes must be non-null or
        // this call throws.
        if(!strNotes.equalsIgnoreCase("")){
            tvRecipeNotes.setText(strNotes);
        }

        add_button.setVisibility(View.VISIBLE);
        add_button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // A saved, non-empty "user_id" counts as logged in. performAddNotes sends that
                // same id with the notes.
                if(!myPreference.getStringFromPreference("user_id","").equalsIgnoreCase(""))
                {
                    if(!tvRecipeNotes.getText().toString().isEmpty())
                    {
                        if(Utill.isOnline(getActivity()))
                        {
                            // These arrive in doInBackground as params[0], the recipe id, and
                            // params[1], the notes text.
                            new AddNotes().execute(recipeId, tvRecipeNotes.getText().toString());
                        }
                        else
                        {
                            snackbarNoInternetDialog(myRecipeNotes);
                        }
                    }
                    else {
                        Toast.makeText(getActivity(), "Please enter notes'", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("data", "1");
                    intent.putExtra("data1", "Log in to continue");
                    startActivity(intent);
                }
            }
        });
        return  myRecipeNotes;
    }
    private void Initilazation(View myDetailsView)
    {
        tvRecipeNotes =myDetailsView.findViewById(R.id.tvRecipeNotes);
        card =myDetailsView.findViewById(R.id.card);
        add_button = myDetailsView.findViewById(R.id.add_button);
        typeFaceController = new TypeFaceController(getActivity());
       myPreference = new MyPreference(getActivity());
    }
    public class AddNotes extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            performAddNotes(params[0],params[1]);
            // The returned value carries nothing; performAddNotes reports through the status and
            // msg fields instead.
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The connection is checked again after the request. If it was lost in the meantime,
            // the snackbar shows instead of the reply.
            if (Utill.isOnline(getActivity())) {
                // Both branches show msg in the same one-button dialog, so success and failure
                // differ only in the message text.
                if (status.toString().equalsIgnoreCase("1")) {

                    showCustomDialog(getActivity(), "Culineria", "" + msg, "Ok", "", "");
                } else {
                    showCustomDialog(getActivity(), "Culineria", "" + msg, "Ok", "", "");
                }
            } else {
                snackbarNoInternetDialog(myRecipeNotes);
            }
        }

    }

    /**
     * Runs on the background thread. Posts the notes through WebFunctions.postNotes and keeps the
     * reply's "status" and "message" for onPostExecute. No reply, or one lacking either key, sets
     * status "0" and a generic message.
     */
    private void performAddNotes(String strRecipeId,String strNotes) {

        String userId = myPreference.getStringFromPreference("user_id","");
        JSONObject jsonobject = new WebFunctions().postNotes(userId, strRecipeId,strNotes);
        try {
            status = jsonobject.getString("status");
            msg = jsonobject.getString("message");

        } catch (Exception e) {
            e.printStackTrace();
            status = "0";
            msg = Utill.SOMETHING_WENT_WRONG;
        }
    }

    /**
     * LENGTH_INDEFINITE keeps the bar up until RETRY is pressed or the bar is dismissed. RETRY
     * detaches and re-attaches this fragment in one transaction. That destroys and rebuilds its
     * view, so onCreateView runs again and refills the field from strNotes.
     */
    public void snackbarNoInternetDialog(View v) {
        Snackbar snackbar = Snackbar.make(v, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                .setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RecipeNotesFragment currentFragment = RecipeNotesFragment.this;
                        FragmentTransaction fragTransaction = (getActivity()).getSupportFragmentManager().beginTransaction();
                        fragTransaction.detach(currentFragment);
                        fragTransaction.attach(currentFragment);
                        fragTransaction.commit();
                    }
                });

        snackbar.setActionTextColor(Color.RED);
        View sbView = snackbar.getView();
        // snackbar_text is the design library's id for the snackbar's message view, which is
        // recoloured here.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

}
