/*
 * Runs a feedback form: it pre-fills name, mobile and email from saved preferences, counts comment
 * characters as the user types, and checks the fields in a fixed order when submit is tapped. A
 * valid form with a live connection starts SubmitFeedback, which shows a loader while
 * performAction posts the fields in the background and stores the reply's status and message in
 * shared fields. onPostExecute reads those fields and shows a dialog, or a retry snackbar if the
 * connection is gone. A success dialog is tagged "feedback", and onButtonYesClick answers that tag
 * by restarting MainActivity.
 */
package com.evdevan.whirlpoolrecipes.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evdevan.whirlpoolrecipes.Activity.BaseDialogFragment;
import com.evdevan.whirlpoolrecipes.Activity.MainActivity;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Json.Utill;
import com.evdevan.whirlpoolrecipes.Json.WebFunctions;
import com.evdevan.whirlpoolrecipes.Utills.ConnectionDetector;
import com.roger.catloadinglibrary.CatLoadingView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONObject;

public class FeedbackFragment extends BaseDialogFragment {
    EditText etFeedbackName;
    EditText etFeedbackMobileNo;
    EditText etFeedbackEmail;
    EditText etFeedbackCommants;
    TextView tvFeedbacksubmit;
    TextView textCount;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    View contactView;
    /**
     * status and msg are written by performAction on the background thread and read by
     * onPostExecute, so they carry the server result between the two.
     */
    String status;
    String msg;
    /**
     * Filled from preferences in onCreateView and sent with every post; it stays empty when no
     * user id was saved.
     */
    String strUserId = "";
    String strUserName = "";
    String strUserMobileNo = "";
    String strUSerEmail = "";
    CatLoadingView mView;
    MyPreference mPreference;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initilazation must run before the preference reads below, because it creates mPreference
        // and binds the views that get filled.
        contactView = inflater.inflate(R.layout.feedback_fragment, container, false);
        Initilazation(contactView);

        MainActivity.tv_title.setVisibility(View.GONE);
        MainActivity.header_img.setVisibility(View.VISIBLE);

        // Each read falls back to an empty string, so with no saved user the three fields start
        // blank and must be typed in.
        strUserId = mPreference.getStringFromPreference("user_id", "");
        strUserName = mPreference.getStringFromPreference("USER_NAME", "");
        strUserMobileNo = mPreference.getStringFromPreference("USER_MOBILE", "");
        strUSerEmail = mPreference.getStringFromPreference("USER_EMAIL", "");
        etFeedbackName.setText(strUserName);
        etFeedbackMobileNo.setText(strUserMobileNo);
        etFeedbackEmail.setText(strUSerEmail);


        TextWatcher fieldValidatorTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 200 on every edit; for example 37 characters
                // gives "37/200".
                textCount.setText(String.valueOf(s.length()) + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        };
        etFeedbackCommants.addTextChangedListener(fieldValidatorTextWatcher);

        tvFeedbacksubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The checks run top to bottom, and the first failing field gets the error and the
                // focus. The return stops later checks, so only one error shows at a time.
                if (etFeedbackName.getText().toString().equalsIgnoreCase("")) {
                    etFeedbackName.setError(Html.fromHtml("<font size=5 color=red>Please enter your name !</font>"));
                    etFeedbackName.requestFocus();
                    return;
                }

                else if (etFeedbackMobileNo.getText().toString().equalsIgnoreCase(""))
                {
                    etFeedbackMobileNo.setError(Html.fromHtml("<font size=5 color=red>Please enter your mobile no !</font>"));
                    etFeedbackMobileNo.requestFocus();
                    return;
                }

                else if ( etFeedbackMobileNo.length()<10)
                {
                    // Reached when the mobile field is not empty but shorter than 10 characters;
                    // for example "98765" has length 5 and is rejected.
                    etFeedbackMobileNo.setError(Html.fromHtml("<font size=5 color=red>Please enter your valid mobile no !</font>"));
                    etFeedbackMobileNo.requestFocus();
                    return;
                }

                else if (etFeedbackEmail.getText().toString().equalsIgnoreCase("")) {
                    etFeedbackEmail.setError(Html.fromHtml("<font size=5 color=red>Please enter your email !</font>"));
                    etFeedbackEmail.requestFocus();
                    return;
                }

                else if (!isValidEmail(etFeedbackEmail)) {
                    etFeedbackEmail.setError(Html.fromHtml("<font size=5 color=red>Please enter valid email !</font>"));
                    etFeedbackEmail.requestFocus();
                    return;
                }

                else if (etFeedbackCommants.getText().toString().equalsIgnoreCase("")) {
                    etFeedbackCommants.setError(Html.fromHtml("<font size=5 color=red>Please enter your feedback !</font>"));
                    etFeedbackCommants.requestFocus();
                    return;
                }
                // Connectivity is checked only after every field has passed.
                isInternetPresent = cd.isInternetAvailable();


                try {
                    if (isInternetPresent) {
                        // A new task is built for each submit, because an AsyncTask instance can
                        // run only once.
                        new SubmitFeedback().execute();
                    } else {
                        snackbarNoInternetDialog(contactView);
                    }


                } catch (Exception e) {
                }
            }
        });


        return contactView;
    }


    private void Initilazation(View convertView) {
        etFeedbackName = convertView.findViewById(R.id.etFeedbackName);
        etFeedbackMobileNo = convertView.findViewById(R.id.etFeedbackMobileNo);
        etFeedbackEmail = convertView.findViewById(R.id.etFeedbackEmail);
        etFeedbackCommants = convertView.findViewById(R.id.etFeedbackCommants);
        textCount = convertView.findViewById(R.id.textCount);
        tvFeedbacksubmit = convertView.findViewById(R.id.tvFeedbacksubmit);
        cd = new ConnectionDetector(getActivity());
        mView = new CatLoadingView();
        mPreference= new MyPreference(getActivity());
    }


    private boolean isValidEmail(EditText email) {
        Pattern pattern = Pattern
                .compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher matcher = pattern.matcher(email.getText().toString());
        return matcher.matches();
    }


    /**
     * Reports nothing through its String result: doInBackground returns null, and the outcome
     * travels through the status and msg fields.
     */
    public class SubmitFeedback extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            mView.show(getFragmentManager(), "Feedback");
            // The loader cannot be cancelled, so the user cannot close it while the request is
            // running.
            mView.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            performAction();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // When dismissLoader returns false, the method ends here without showing a dialog.
            if (!dismissLoader(mView)) {
                return;
            }
            // The connection is tested again after the request; if it is now offline, the retry
            // snackbar replaces the result dialog.
            if (Utill.isOnline(getActivity())) {
                // Status "1" means success. Its dialog passes "feedback" as the last argument, the
                // same string onButtonYesClick tests for.
                if (status.toString().equalsIgnoreCase("1")) {

                    showCustomDialog(getActivity(),"Culineria !", msg,"Ok","","feedback");


                }
                else {
                    // Any other status, including the "0" set when the reply could not be read,
                    // shows the message with an empty tag.
                    showCustomDialog(getActivity(),"Culineria !",msg,"Ok","","");
                }
            }
            else {
                snackbarNoInternetDialog(contactView);
            }

        }
    }

    /**
     * Runs inside doInBackground. It copies the field texts, posts them with the stored user id,
     * and keeps the reply's "status" and "message" values; a reply without them (or none) gives
     * status "0" and a message of its own.
     */
    private void performAction() {
        String strUsername = etFeedbackName.getText().toString();
        String strEmail = etFeedbackEmail.getText().toString();
        String strMobile = etFeedbackMobileNo.getText().toString();
        String strFeedback = etFeedbackCommants.getText().toString();
        WebFunctions WF = new WebFunctions();
        JSONObject object = WF.postFeedback(strUsername, strEmail, strMobile,strFeedback,strUserId);
        try {
            status = object.getString("status");
            msg = object.getString("message");

        } catch (Exception e) {
            e.printStackTrace();
            status = "0";
            msg = Utill.SOMETHING_WENT_WRONG;
        }
    }

    public void snackbarNoInternetDialog(View v) {
        // LENGTH_INDEFINITE keeps the bar on screen until RETRY is pressed or it is replaced.
        Snackbar snackbar = Snackbar
                .make(v, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                .setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Detach and attach this fragment, so its screen is built again
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.detach(FeedbackFragment.this);
                        transaction.attach(FeedbackFragment.this);
                        transaction.commit();

                    }
                });

        snackbar.setActionTextColor(Color.RED);
        View snackbarView = snackbar.getView();
        // The text view is found by the design library's own id so its colour can be changed to
        // yellow.
        TextView textView = snackbarView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);


        // Only the dialog tagged "feedback" leads here; other tags do nothing beyond the base
        // class call.
        if (from.equalsIgnoreCase("feedback")) {

            startActivity(new Intent(getActivity(), MainActivity.class));

            // Passing 0 and 0 turns off the transition animation, so the new MainActivity appears
            // in place of this one without a visible switch.
            getActivity().overridePendingTransition(0, 0);
            getActivity().finish();
        }
    }
}
