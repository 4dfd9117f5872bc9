/*
 * Shows the signed-in user's profile from values cached in MyPreference and lets the user switch
 * into an edit mode. Edits, password changes and account deactivation go to the server through
 * AsyncTask subclasses. Each task makes its network call in doInBackground through a helper that
 * writes the shared status, msg and jsonarray fields, and onPostExecute then reads those fields on
 * the UI thread to show a toast, dialog or snackbar. The state and city pickers are popup lists
 * built from stateModels and cityModels, which getState and getCity fill in the background. After
 * a successful update GetUserDetail reloads the profile into MyPreference, while a successful
 * password change or deactivation clears the stored session and opens LoginActivity.
 */
package com.evdevan.whirlpoolrecipes.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.login.LoginManager;
import com.evdevan.whirlpoolrecipes.Activity.BaseDialogFragment;
import com.evdevan.whirlpoolrecipes.Activity.LoginActivity;
import com.evdevan.whirlpoolrecipes.Activity.MainActivity;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Json.Post_Connection;
import com.evdevan.whirlpoolrecipes.Json.Utill;
import com.evdevan.whirlpoolrecipes.Json.WebFunctions;
import com.evdevan.whirlpoolrecipes.Models.CityModel;
import com.evdevan.whirlpoolrecipes.Models.StateModel;
import com.evdevan.whirlpoolrecipes.Utills.ImagePicker;
import com.roger.catloadinglibrary.CatLoadingView;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on showCustomDialog, customDialog, dismissLoader and toastOnUiThread, which are not
 * declared here and so come from its superclass chain; confirmation dialogs report back through
 * onButtonYesClick with the tag string passed to showCustomDialog.
 */
public class
UserProfileFragment extends BaseDialogFragment {

    /**
     * The edit button makes name, mobile, address, address2 and pinCode focusable, and a
     * successful update locks them again; nothing in this class changes the focus of
     * etProfileEmail.
     */
    EditText etProfileName, etProfileMobile, etProfileEmail,etAddress,etAddress2, pinCode;
    Button btnProfileSubmit, deactivate, changepass, editprofile;
    LinearLayout mainView;
    /**
     * The change-password dialog, held in a field so its OK and Cancel listeners can dismiss it.
     */
    Dialog dialog;
    String imageData;
    MyPreference mPreference;
    /**
     * Every background helper writes these same two fields and every onPostExecute reads them; "1"
     * in status means success, and on a failed parse the helpers set "0" and a generic message.
     */
    String status, msg;
    /**
     * The "data" array from the last response whose status was "1"; the state, city and
     * user-detail tasks all write this one field.
     */
    JSONArray jsonarray;
    ImageView ivUserPic, imageEdit;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private static int PICK_IMAGE = 99;
    /**
     * Base64 JPEG of the last picked image; it is null until a pick succeeds and is sent unchanged
     * by performUpdateProfile.
     */
    String encodedString;
    /**
     * Loading overlay shown, non-cancelable, while ChangePasswordTask or UpdateProfile runs.
     */
    CatLoadingView mLoginView;
    /**
     * Filled from the radio buttons only when Submit is pressed, just before validation.
     */
    String gender = "";
    /**
     * Display size in pixels, read once in onCreateView.
     */
    int width, height;
    RadioGroup myRadioGroup;
    RadioButton rbMale, rbFemale;
    TextView state, city;
    /**
     * The most recent state or city popup; each builder overwrites it, and the item listeners
     * dismiss through this field.
     */
    PopupWindow popupWindow;
    /**
     * Filled on background threads by getState and getCity and read when the state or city text is
     * tapped.
     */
    List<StateModel> stateModels;
    List<CityModel> cityModels;
    /**
     * Both ids start empty each time the view is created, even when saved state and city names are
     * shown, so they hold a value only after a pick in the popups; an empty state_id blocks the
     * city picker.
     */
    String state_id = "", city_id = "";

    /**
     * Builds the view, fills it from saved preferences, wires every listener and starts the state
     * download; the fields stay read-only until the edit button is pressed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.user_profile, container, false);
        // The preference object must exist before any of the reads below.
        mPreference = new MyPreference(getActivity());
        Initilization(rootView);
        // Writes to static views on MainActivity, so this fragment expects to be hosted there
        // after those views are set.
        MainActivity.tv_title.setText("Profile");
        MainActivity.tv_title.setVisibility(View.VISIBLE);
        mLoginView = new CatLoadingView();
        MainActivity.header_img.setVisibility(View.VISIBLE);
        // Reads the default display's size into width and height.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;
        // Prefill uses an empty default, so a missing key gives an empty field rather than null.
        etProfileName.setText(mPreference.getStringFromPreference("USER_NAME", ""));
        etProfileMobile.setText(mPreference.getStringFromPreference("USER_MOBILE", ""));
        etProfileEmail.setText(mPreference.getStringFromPreference("USER_EMAIL", ""));
        // An empty saved value is skipped, which leaves whatever text the layout itself gives the
        // field.
        if (!mPreference.getStringFromPreference("address", "").equalsIgnoreCase(""))
        {
            etAddress.setText(mPreference.getStringFromPreference("address", ""));
        }
        if (!mPreference.getStringFromPreference("address2", "").equalsIgnoreCase(""))
        {
            etAddress2.setText(mPreference.getStringFromPreference("address2", ""));
        }
        // With no saved state or city the placeholder text is shown instead.
        if (!mPreference.getStringFromPreference("state", "").equalsIgnoreCase(""))
        {
            state.setText(mPreference.getStringFromPreference("state", ""));
        }
        else
        {
            state.setText("Select State");
        }
        if (!mPreference.getStringFromPreference("city", "").equalsIgnoreCase(""))
        {
            city.setText(mPreference.getStringFromPreference("city", ""));
        }
        else
        {
            city.setText("Select City");
        }
        if (!mPreference.getStringFromPreference("pincode", "").equalsIgnoreCase(""))
        {
            pinCode.setText(mPreference.getStringFromPreference("pincode", ""));
        }
        // These lists must exist before getState is started below, because its background thread
        // adds to stateModels.
        stateModels=new ArrayList<>();
        cityModels=new ArrayList<>();
        System.out.println("Img"+mPreference.getStringFromPreference("image",""));
        // The "DeactiveOk" tag comes back to onButtonYesClick when the user confirms, which then
        // starts DeActivateAccount.
        deactivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomDialog(getActivity(), "Kitchenly Alert !", "Are you sure you want to deactivate your account.", "Ok", "Cancel", "DeactiveOk");
            }
        });
        // The picture loads only when a URL was saved; the male drawable covers both loading and a
        // failed load.
        if(!mPreference.getStringFromPreference("image","").equalsIgnoreCase("")){
            Picasso.get().load(mPreference.getStringFromPreference("image", "")).placeholder(R.drawable.male).error(R.drawable.male).into(ivUserPic);
        }
        // "sound" is the male option, "silent" the female one
        if (mPreference.getStringFromPreference("gender", "").equalsIgnoreCase("male")) {
            rbMale.setChecked(true);
        } else if (mPreference.getStringFromPreference("gender", "").equalsIgnoreCase("female")) {
            rbFemale.setChecked(true);
        }
        // Enters edit mode: focusable plus focusable-in-touch-mode lets a tap open the keyboard on
        // each field, Submit replaces Edit, and the camera icon appears.
        editprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etProfileName.setFocusable(true);
                etProfileName.setFocusableInTouchMode(true);
                etProfileMobile.setFocusable(true);
                etProfileMobile.setFocusableInTouchMode(true);
                etAddress.setFocusable(true);
                etAddress.setFocusableInTouchMode(true);
                etAddress2.setFocusable(true);
                etAddress2.setFocusableInTouchMode(true);
                pinCode.setFocusable(true);
                pinCode.setFocusableInTouchMode(true);
                btnProfileSubmit.setVisibility(View.VISIBLE);
                editprofile.setVisibility(View.GONE);
                imageEdit.setVisibility(View.VISIBLE);
                ivUserPic.setFocusable(true);
                ivUserPic.setFocusableInTouchMode(true);

            }
        });
        // Change password is offered only when password_blank is exactly "0"; any other value,
        // including a missing key, hides it.
        if(mPreference.getStringFromPreference("password_blank", "").equalsIgnoreCase("0"))
        {
            changepass.setVisibility(View.VISIBLE);
        }
        else
        {
            changepass.setVisibility(View.GONE);
        }
        changepass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
        // Opens the image chooser; the result comes back in onActivityResult under PICK_IMAGE, and
        // any failure is only printed.
        imageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent pickImageIntent = ImagePicker.getPickImageIntent(getActivity());
                    startActivityForResult(pickImageIntent, PICK_IMAGE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The checks run in order and stop at the first failure with a toast; UpdateProfile starts
        // only when every check passes and the device is online.
        btnProfileSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than Female checked, including neither button, sends "male".
                if (rbFemale.isChecked()) {
                    gender = "female";
                } else {
                    gender = "male";
                }
                // The mobile check allows an empty number and any length of 10 or more; for
                // example "98765" has length 5 and is rejected, while "" is accepted.
                if (etProfileName.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "Please enter your name", Toast.LENGTH_LONG).show();
                } else if (etProfileMobile.length() > 0 && etProfileMobile.length() < 10) {
                    Toast.makeText(getActivity(), "Please enter valid mobile no.", Toast.LENGTH_LONG).show();
                }
                else if (etProfileEmail.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "Please enter your email", Toast.LENGTH_LONG).show();
                } else if (!isValidEmail(etProfileEmail)) {
                    Toast.makeText(getActivity(), "Please enter valid email", Toast.LENGTH_LONG).show();
                } else if (!Utill.isOnline(getActivity())) {
                    snackbarNoInternetDialog(mainView);
                } else {
                    // Runs performUpdateProfile off the UI thread and handles the result in
                    // UpdateProfile.onPostExecute.
                    new UpdateProfile().execute();
                }
            }
        });
        // States are requested once per view creation; when offline only the snackbar is shown,
        // and the RETRY action does not reload them.
        try{
            if (!Utill.isOnline(getActivity())) {
                snackbarNoInternetDialog(mainView);
            } else {
                new getState().execute();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The popup shows whatever stateModels holds when tapped, so before getState finishes it
        // can open with no rows.
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowState(stateModels, (TextView) v).showAsDropDown(v, 0, 0);
            }
        });

        // Cities need a chosen state first; if the city list is still empty the tap does nothing
        // and shows no message.
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state_id.equalsIgnoreCase(""))
                {
                    Toast.makeText(getActivity(), "Please select state", Toast.LENGTH_SHORT).show();
                }
                else {
                    if (cityModels.size() > 0) {
                        popupWindowCity(cityModels, (TextView) v).showAsDropDown(v, 0, 0);
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Binds every widget field from the inflated layout; it must run before onCreateView touches
     * any of them.
     */
    private void Initilization(View rootView) {
        ivUserPic = rootView.findViewById(R.id.ivProfilePic);
        imageEdit = rootView.findViewById(R.id.imageEdit);
        etProfileName = rootView.findViewById(R.id.etProfileName);
        etAddress2 = rootView.findViewById(R.id.etAddress2);
        pinCode = rootView.findViewById(R.id.pinCode);
        etProfileMobile = rootView.findViewById(R.id.etProfileMobile);
        etProfileEmail = rootView.findViewById(R.id.etProfileEmail);
        etAddress = rootView.findViewById(R.id.etAddress);
        btnProfileSubmit = rootView.findViewById(R.id.btnProfileSubmit);
        changepass = rootView.findViewById(R.id.changepass);
        editprofile = rootView.findViewById(R.id.editprofile);
        deactivate = rootView.findViewById(R.id.deactivate);
        mainView = rootView.findViewById(R.id.mainView);
        myRadioGroup = rootView.findViewById(R.id.myRadioGroup);
        rbMale = rootView.findViewById(R.id.sound);
        rbFemale = rootView.findViewById(R.id.silent);
        state = rootView.findViewById(R.id.state);
        city = rootView.findViewById(R.id.city);

    }
    /**
     * Returns whether the whole text matches the pattern, since matches() needs the full string
     * and not a substring.
     */
    private boolean isValidEmail(EditText etEmail) {
        String expression = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(etEmail.getText().toString());
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles only the image-picker result; other request codes just go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If anything here throws, the exception is printed and encodedString keeps its earlier
        // value.
        if (requestCode == PICK_IMAGE) {
            try {
                Bitmap bitmap = ImagePicker.getImageFromResult(getActivity(), resultCode, data);
                ivUserPic.setImageBitmap(bitmap);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // JPEG at quality 80 keeps the upload smaller than a lossless format would; Base64
                // DEFAULT turns the bytes into text for the request.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                byte[] byte_arr = stream.toByteArray();
                encodedString = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                System.out.println("encodedString"+encodedString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on UpdateProfile's background thread and stores the server reply in status and msg.
     */
    private void performUpdateProfile() {
        WebFunctions mwebfunction = new WebFunctions();
        // encodedString is sent as it stands, null when no picture was picked, and the state and
        // city ids are empty unless chosen in the popups.
        JSONObject jsonObject = mwebfunction.updateProfile(mPreference.getStringFromPreference("user_id", null),
                etProfileName.getText().toString(), etProfileEmail.getText().toString(), etProfileMobile.getText().toString(), gender, etAddress.getText().toString(), encodedString,etAddress2.getText().toString(),state_id,city_id,
                pinCode.getText().toString());
        System.out.println("jsonObject" + jsonObject);
        // A null reply or missing key lands in the catch, which reports failure with the generic
        // message.
        try {
            status = jsonObject.getString("status");
            msg = jsonObject.getString("message");
        } catch (Exception e) {
            status = "0";
            msg = Utill.SOMETHING_WENT_WRONG;
        }
    }
    /**
     * Shows a title-less dialog for the old, new and confirm passwords; OK validates, and on valid
     * input starts ChangePasswordTask when online.
     */
    protected void changePassword() {
        dialog = new Dialog(getActivity(), R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.change_password);
        final EditText old_pass = dialog.findViewById(R.id.old_pass);
        final EditText newpass = dialog.findViewById(R.id.new_pass);
        final EditText confirmpass = dialog.findViewById(R.id.confirm_password);
        Button ok = dialog.findViewById(R.id.ok);
        Button cancel = dialog.findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and put the error on the first failing field; the confirm
                // check is an exact, case-sensitive match with the new password.
                if (old_pass.getText().toString().isEmpty()) {
                    old_pass.setError("Enter your old password");
                } else if (newpass.getText().toString().isEmpty()) {
                    newpass.setError("Enter your new password");
                } else if (!confirmpass.getText().toString().equals(newpass.getText().toString())) {
                    confirmpass.setError("Your confirm password is not matched to new password");
                } else {
                    if (!Utill.isOnline(getActivity())) {
                        snackbarNoInternetDialog(mainView);
                    } else {
                        new ChangePasswordTask().execute(old_pass.getText().toString(), newpass.getText().toString());

                    }
                    // The dialog closes after valid input whether or not a request was sent, so
                    // offline the typed passwords are discarded.
                    dialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Runs on ChangePasswordTask's background thread; the result is read later from status and
     * msg.
     */
    private void performChangePassword(String oldPassword, String newPassword) {
        WebFunctions mwebfunction = new WebFunctions();
        // Both passwords go through LoginActivity.md5 before sending, so the server gets hashes
        // and not the typed text.
        JSONObject jsonObject = mwebfunction.postDataChangePassword(mPreference.getStringFromPreference("user_id", ""), LoginActivity.md5(oldPassword), LoginActivity.md5(newPassword));
        // Any exception, including a null reply, sets status to "0" with the generic message.
        try {
            status = jsonObject.getString("status");
            msg = jsonObject.getString("message");
            if (status.toString().equalsIgnoreCase("1")) {
            } else {
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = "0";
            msg = Utill.SOMETHING_WENT_WRONG;
        }
    }
    /**
     * Signs the user out: clears the session keys, commits, then opens LoginActivity and finishes
     * the host activity.
     */
    private void resetData() {
        // The LoginManager logout runs only for sessions saved with fb_login "1".
        if (mPreference.getStringFromPreference("fb_login", "").equalsIgnoreCase("1")) {
            LoginManager.getInstance().logOut();
        }
        // Keys such as address, address2, gender, state, city and pincode are left as they are.
        mPreference.saveStringInPreference("user_id", "");
        mPreference.saveStringInPreference("USER_NAME", "");
        mPreference.saveStringInPreference("USER_EMAIL", "");
        mPreference.saveStringInPreference("USER_PIC", "");
        mPreference.saveStringInPreference("USER_MOBILE", "");
        mPreference.saveStringInPreference("LOGIN_TYPE", "0");
        mPreference.saveStringInPreference("image", "");
        mPreference.saveStringInPreference("fcm", "");
        mPreference.saveStringInPreference("fb_login", "");
        mPreference.commitPreference();
        // The "data" extra is set to "0" for LoginActivity to read.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("data", "0");
        startActivity(intent);
        // Passing 0 for both animations switches screens with no transition.
        getActivity().overridePendingTransition(0, 0);
        getActivity().finish();
    }

    /**
     * Called by the base dialog's positive button with the tag given to showCustomDialog; only
     * "DeactiveOk" is handled here.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("DeactiveOk")) {
            // The dialog is closed before the online check, so offline the user sees only the
            // snackbar.
            customDialog.dismiss();
            if (!Utill.isOnline(getActivity())) {
                snackbarNoInternetDialog(mainView);
            } else {
                new DeActivateAccount().execute();
            }
        }
    }

    /**
     * Runs on DeActivateAccount's background thread and fills status and msg for its
     * onPostExecute.
     */
    private void deactiVate() {
        WebFunctions mwebfunction = new WebFunctions();
        // If the reply lacks status or message, the JSONException is dropped and status and msg
        // keep whatever an earlier task left in them.
        JSONObject jsonObject = mwebfunction.DeActivateAccount(mPreference.getStringFromPreference("user_id", null));
        try {
            status = jsonObject.getString("status");
            msg = jsonObject.getString("message");
            jsonObject.getJSONArray("data");
        } catch (JSONException e) {
        }
    }

    /**
     * Shows an indefinite offline notice inside the given layout; it stays until RETRY is tapped.
     */
    public void snackbarNoInternetDialog(LinearLayout v) {
        final Snackbar snackbar;
        snackbar = Snackbar.make(v, "No internet connection!", Snackbar.LENGTH_INDEFINITE);
        // RETRY only dismisses the snackbar; it does not repeat the request that failed.
        snackbar.setAction("RETRY", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbar.setActionTextColor(Color.RED);
        View layout = snackbar.getView();
        TextView textView = layout.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }




    /**
     * Builds a focusable popup list of state names sized to the tapped view; the caller shows it
     * as a drop-down.
     */
    private PopupWindow popupWindowState(List<StateModel> states, final TextView textView) {
        popupWindow = new PopupWindow(getActivity());
        ArrayList<String> stringArrayList = new ArrayList<>();
        // Names are added in list order, so a row's position is also its index in states.
        for (int i = 0; i < states.size(); i++) {
            stringArrayList.add(states.get(i).getName());
        }
        // getView and getDropDownView apply the same text size, padding, font and colors, so rows
        // look alike however the ListView asks for them.
        ArrayAdapter adapters = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, stringArrayList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // super.getView is used here too, so drop-down rows share the plain row layout.
                View view = super.getView(position, convertView, parent);
                // The parent background is set again for each row.
                parent.setBackgroundColor(Color.parseColor("#654c3b"));
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextSize(14);
                tv.setPadding(12, 20, 8, 20);
                tv.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                parent.setBackgroundColor(Color.parseColor("#654c3b"));
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextSize(14);
                tv.setPadding(12, 20, 8, 20);
                tv.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                return view;
            }
        };
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapters);
        // A pick updates the label and state_id, resets the city choice and starts loading that
        // state's cities.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final StateModel stateModel = states.get(position);
                textView.setText(stateModel.getName());
                // The id is stored as a string, for example id 7 becomes "7", because
                // performUpdateProfile sends strings.
                state_id=String.valueOf(stateModel.getId());
                // A city picked before belongs to the old state
                city_id = "";
                city.setText("Select City");
                try{
                    if (!Utill.isOnline(getActivity())) {
                        snackbarNoInternetDialog(mainView);
                    } else {
                        // The state id is passed as the task's only argument, read as strings[0]
                        // in doInBackground.
                        new getCity().execute(String.valueOf(stateModel.getId()));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Dismisses through the field, which still points at this popup unless another one
                // was built in the meantime.
                popupWindow.dismiss();

            }
        });
        // Focusable lets a back press or an outside touch close the popup.
        popupWindow.setFocusable(true);
        // Uses the anchor's width at build time; if the view has not been laid out yet this is 0.
        popupWindow.setWidth(textView.getWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setContentView(listView);
        return popupWindow;
    }




    /**
     * Same as the state popup but for cities; a pick only sets the label and city_id.
     */
    private PopupWindow popupWindowCity(List<CityModel> cities, final TextView textView) {
        popupWindow = new PopupWindow(getActivity());
        ArrayList<String> stringArrayList = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            stringArrayList.add(cities.get(i).getName());
        }
        ArrayAdapter adapters = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, stringArrayList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                parent.setBackgroundColor(Color.parseColor("#654c3b"));
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextSize(14);
                tv.setPadding(12, 20, 8, 20);
                tv.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                parent.setBackgroundColor(Color.parseColor("#654c3b"));
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextSize(14);
                tv.setPadding(12, 20, 8, 20);
                tv.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                return view;
            }
        };
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapters);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes cities directly, since the names were added in the same order.
                final CityModel cityModel = cities.get(position);
                textView.setText(cityModel.getName());
                // Stored as a string for performUpdateProfile, for example id 12 becomes "12".
                city_id=String.valueOf(cityModel.getId());
                popupWindow.dismiss();

            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setWidth(textView.getWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(listView);
        return popupWindow;
    }

 /**
  * Downloads the cities of one state in the background into cityModels; onPostExecute does nothing
  * more, so the list is used on the next tap of city.
  */
 class getCity extends AsyncTask<String, Void, Void> {
        Post_Connection json_Connection;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            json_Connection = new Post_Connection();
        }

        @Override
        protected Void doInBackground(String... strings) {
            getCityList(strings[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }


        /**
         * Parses the reply and rebuilds cityModels; JSON errors are dropped, keeping any cities
         * added before the error.
         */
        private void getCityList(String id) {
            try {
                String strResponse = json_Connection.getCityList(id).getStrData();
                JSONObject jsonObject = new JSONObject(strResponse);
                status = jsonObject.getString("status");
                msg = jsonObject.getString("message");
                System.out.println("jsonObject"+jsonObject.toString());
                // jsonarray is replaced only when status is "1"; otherwise the next check reads
                // whatever array it already held.
                if (status.toString().equalsIgnoreCase("1")) {
                    jsonarray = jsonObject.getJSONArray("data");
                }if (jsonarray.length() > 0) {
                    // The old cities are cleared only when the new array has entries, so an empty
                    // reply leaves the previous list in place.
                    if(cityModels.size()>0)
                    {
                        cityModels.clear();
                    }
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject object = jsonarray.getJSONObject(i);
                        CityModel cityModel = new CityModel();
                        // Each entry needs name, id and state_id; a missing key throws and stops
                        // the loop, so entries before it stay in the list.
                        cityModel.setName(object.getString("name"));
                        cityModel.setId(object.getInt("id"));
                        cityModel.setStateid(object.getInt("state_id"));
                        cityModels.add(cityModel);
                    }
                } else {
                    // Background thread, so the toast is posted through toastOnUiThread rather
                    // than shown directly.
                    toastOnUiThread("No Model Available", Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
            }
        }
    }


    /**
     * Downloads all states once per view creation into stateModels; nothing is done in
     * onPostExecute.
     */
    class getState extends AsyncTask<String, Void, Void> {
        Post_Connection json_Connection;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            json_Connection = new Post_Connection();
        }

        @Override
        protected Void doInBackground(String... strings) {
            getStateList();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }


        /**
         * Appends to stateModels without clearing; that is safe here only because onCreateView
         * creates a fresh list before starting this task.
         */
        private void getStateList() {
            try {
                String strResponse = json_Connection.getStateList().getStrData();
                JSONObject jsonObject = new JSONObject(strResponse);
                status = jsonObject.getString("status");
                msg = jsonObject.getString("message");
                System.out.println("jsonObject"+jsonObject.toString());
                if (status.toString().equalsIgnoreCase("1")) {
                    jsonarray = jsonObject.getJSONArray("data");
                }if (status.toString().equalsIgnoreCase("1") && jsonarray.length() > 0) {
                    // Each entry needs name and id; a missing key stops the loop and keeps the
                    // states added so far.
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject object = jsonarray.getJSONObject(i);
                        StateModel stateModel = new StateModel();
                        stateModel.setName(object.getString("name"));
                        stateModel.setId(object.getInt("id"));
                        stateModels.add(stateModel);

                    }
                } else {
                    // Reached when status is not "1" or the data array is empty.
                    toastOnUiThread("No Model Available", Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Sends the deactivation request in the background and, on success, signs the user out.
     */
    public class DeActivateAccount extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... params) {
            deactiVate();
            return null;
        }

        /**
         * Connectivity is checked again after the request, and the offline snackbar wins even if a
         * reply arrived.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!Utill.isOnline(getActivity())) {
                snackbarNoInternetDialog(mainView);
            } else {
                // Both outcomes show the server message; only status "1" goes on to resetData.
                if (status.toString().equalsIgnoreCase("1")) {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    resetData();
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Reloads the profile after a successful update and stores it in preferences for the next time
     * the screen is built.
     */
    class GetUserDetail extends AsyncTask<String, Void, Void> {
        Post_Connection json_Connection;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            json_Connection = new Post_Connection();
        }

        @Override
        protected Void doInBackground(String... strings) {
            getUserDetail();
            return null;
        }

        /**
         * Acts only when online; status "1" reads the first data entry, and any other status shows
         * the offline snackbar.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (Utill.isOnline(getActivity())) {
                if (status.toString().equalsIgnoreCase("1")) {
                    try {
                        // Only element 0 of the data array is used.
                        imageData=jsonarray.getJSONObject(0).getString("profile_pic");
                        if(!imageData.equalsIgnoreCase("")) {
                            Picasso.get().load(imageData).placeholder(R.drawable.male).error(R.drawable.male).into(ivUserPic);
                        }
                        Glide.with(getActivity()).load(imageData.replaceAll("https", "http")).thumbnail(0.5f).crossFade().error(R.drawable.male).diskCacheStrategy(DiskCacheStrategy.ALL).into(MainActivity.imgUserPic);
                        // A missing key throws before commitPreference, so later keys are not
                        // saved and the commit is skipped.
                        mPreference.saveStringInPreference("USER_NAME", jsonarray.getJSONObject(0).getString("name"));
                        mPreference.saveStringInPreference("USER_EMAIL", jsonarray.getJSONObject(0).getString("email"));
                        mPreference.saveStringInPreference("address",jsonarray.getJSONObject(0).getString("address"));
                        mPreference.saveStringInPreference("USER_MOBILE",jsonarray.getJSONObject(0).getString("mobile"));
                        mPreference.saveStringInPreference("image", jsonarray.getJSONObject(0).getString("profile_pic"));
                        mPreference.saveStringInPreference("gender", jsonarray.getJSONObject(0).getString("gender"));
                        mPreference.saveStringInPreference("address2",jsonarray.getJSONObject(0).getString("address_2"));
                        mPreference.saveStringInPreference("state",jsonarray.getJSONObject(0).getString("state"));
                        mPreference.saveStringInPreference("city",jsonarray.getJSONObject(0).getString("city"));
                        mPreference.saveStringInPreference("pincode",jsonarray.getJSONObject(0).getString("pincode"));
                        mPreference.commitPreference();
                    } catch (JSONException e) {
                    }
                } else {
                    snackbarNoInternetDialog(mainView);
                }
            }
        }

        /**
         * Runs in the background; any exception is printed and status and msg keep their earlier
         * values.
         */
        private void getUserDetail() {
            try {
                String strResponse = json_Connection.getUserDetail(mPreference.getStringFromPreference("user_id", "")).getStrData();
                JSONObject jsonObject = new JSONObject(strResponse);
                status = jsonObject.getString("status");
                msg = jsonObject.getString("message");
                System.out.println("jsonObject"+jsonObject.toString());
                if (status.toString().equalsIgnoreCase("1")) {
                    jsonarray = jsonObject.getJSONArray("data");
                }
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }

    /**
     * Sends a password change with the old and new passwords as its two arguments; success signs
     * the user out.
     */
    public class ChangePasswordTask extends AsyncTask<String, Void, String> {
        /**
         * The loader is non-cancelable so the user cannot leave it while the request is running.
         */
        protected void onPreExecute() {
            mLoginView.show(getChildFragmentManager(), "Change Password");
            mLoginView.setCancelable(false);
            super.onPreExecute();
        }

        protected String doInBackground(String... params) {
            performChangePassword(params[0], params[1]);
            return null;
        }

        /**
         * The result is ignored when dismissLoader returns false.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!dismissLoader(mLoginView)) {
                return;
            }
            if (!Utill.isOnline(getActivity())) {
                snackbarNoInternetDialog(mainView);
            } else {
                if (status.toString().equalsIgnoreCase("1")) {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    // After a password change the stored session is cleared and the user must log
                    // in again.
                    resetData();
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Sends the edited profile in the background and, on success, returns the screen to read-only
     * mode and reloads the profile.
     */
    public class UpdateProfile extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            mLoginView.show(getChildFragmentManager(), "Change Password");
            mLoginView.setCancelable(false);
            super.onPreExecute();
        }

        protected String doInBackground(String... params) {
            performUpdateProfile();
            return null;
        }

        /**
         * Nothing more is done when dismissLoader returns false; the loader uses the same tag as
         * ChangePasswordTask.
         */
        protected void onPostExecute(String result) {
            if (!dismissLoader(mLoginView)) {
                return;
            }
            super.onPostExecute(result);
            if (Utill.isOnline(getActivity())) {
                // Success and failure both show the server message in a dialog tagged
                // "SignUpActivityOK", which onButtonYesClick here does not handle.
                if (status.toString().equalsIgnoreCase("1")) {
                    showCustomDialog(getActivity(), "Culineria", msg, "Ok", "", "SignUpActivityOK");
                    // Fetches the saved profile so preferences and the header picture match the
                    // server.
                    new GetUserDetail().execute();
                    editprofile.setVisibility(View.VISIBLE);
                    btnProfileSubmit.setVisibility(View.GONE);
                    // Undoes the edit button's changes; encodedString is not cleared, so a later
                    // submit sends the same picture unless a new one is picked.
                    etProfileName.setFocusable(false);
                    etProfileName.setFocusableInTouchMode(false);
                    etProfileMobile.setFocusable(false);
                    etProfileMobile.setFocusableInTouchMode(false);
                    etAddress.setFocusable(false);
                    etAddress.setFocusableInTouchMode(false);
                    etAddress2.setFocusable(false);
                    etAddress2.setFocusableInTouchMode(false);
                    pinCode.setFocusable(false);
                    pinCode.setFocusableInTouchMode(false);
                    ivUserPic.setFocusable(false);
                    ivUserPic.setFocusableInTouchMode(false);
                    ivUserPic.setClickable(false);
                    imageEdit.setVisibility(View.GONE);

                } else {
                    showCustomDialog(getActivity(), "Culineria", msg, "Ok", "", "SignUpActivityOK");
                }
            } else {
                snackbarNoInternetDialog(mainView);
            }
        }
    }
}
