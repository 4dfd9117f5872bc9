/*
 * Collects the form fields, checks them for blanks, and hands each request to an AsyncTask that
 * calls WebFunctions off the main thread. Login and Register share UserTask.onPostExecute: on
 * success it writes the user record into mPreference, commits it, and leaves through goOn.
 * ForgotPassword only shows the backend's reply. Passwords are sent as md5 of the trimmed input,
 * never as typed. The "data" extra is read once in onCreate, and goOn uses it to decide whether
 * MainActivity is started before this screen finishes.
 */
package com.evdevan.whirlpoolrecipes.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.whirlpoolrecipes.Json.WebFunctions;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONObject;

import java.security.MessageDigest;

import evdevan.com.whirlpoolrecipe.R;

/**
 * Log in, register, ask for a forgotten password, or go on as a guest. With "data" "0" it is the
 * entry screen and goes on to MainActivity; with "data" "1" another screen sent the user here with
 * the prompt "data1", and a login returns to that screen.
 */
public class LoginActivity extends BaseDialogActivity {
    EditText etEmail, etPassword, etName, etMobile;
    LinearLayout llRegister;
    Button btnLogin, btnRegister;
    /**
     * Value of the "data" extra, or null when the caller sent none; goOn treats null like "0",
     * because only "1" skips MainActivity.
     */
    String data;

    /** The lower-case hex MD5 of s, the form in which the backend stores and checks passwords. */
    public static String md5(String s) {
        try {
            // Each of the 16 digest bytes becomes two hex digits, so the result always has 32
            // characters.
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                // For a byte, %02x adds 256 to a negative value, so -1 gives "ff" and 10 gives
                // "0a", never a sign or a single digit.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // getInstance and getBytes throw checked exceptions, which are rethrown unchecked so
            // callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        etName = findViewById(R.id.etName);
        etMobile = findViewById(R.id.etMobile);
        llRegister = findViewById(R.id.llRegister);
        btnLogin = findViewById(R.id.btnLogin);
        btnRegister = findViewById(R.id.btnRegister);

        // "1".equalsIgnoreCase below is null-safe, so a missing extra simply means entry-screen
        // mode.
        data = getIntent().getStringExtra("data");
        if ("1".equalsIgnoreCase(data)) {
            ((TextView) findViewById(R.id.tvPrompt)).setText(getIntent().getStringExtra("data1"));
        }

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank means empty after trim, so a password of only spaces is refused here as
                // well.
                if (isEmpty(etEmail) || isEmpty(etPassword)) {
                    showCustomDialog(LoginActivity.this, "", "Please enter your e-mail and password.", "OK", "", "");
                } else {
                    // A fresh task on every tap, because an AsyncTask instance can be executed
                    // only once.
                    new Login().execute();
                }
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap shows the name and mobile fields; the next one registers.
                if (llRegister.getVisibility() != View.VISIBLE) {
                    llRegister.setVisibility(View.VISIBLE);
                    // Nothing turns the form back, so after this tap the screen stays in register
                    // mode for the rest of its life.
                    btnLogin.setVisibility(View.GONE);
                } else if (isEmpty(etName) || isEmpty(etEmail) || isEmpty(etMobile) || isEmpty(etPassword)) {
                    showCustomDialog(LoginActivity.this, "", "Please fill in every field.", "OK", "", "");
                } else {
                    // Only runs once all four fields are non-blank after trim.
                    new Register().execute();
                }
            }
        });
        findViewById(R.id.tvForgotPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the e-mail is needed for a reset request; the other fields are ignored.
                if (isEmpty(etEmail)) {
                    showCustomDialog(LoginActivity.this, "", "Please enter your e-mail.", "OK", "", "");
                } else {
                    new ForgotPassword().execute();
                }
            }
        });
        findViewById(R.id.tvGuest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A guest goes on without any user keys being written.
                goOn();
            }
        });
    }

    private boolean isEmpty(EditText editText) {
        return editText.getText().toString().trim().length() == 0;
    }

    private String text(EditText editText) {
        // Every value sent to the backend passes through here, so leading and trailing spaces
        // never reach it.
        return editText.getText().toString().trim();
    }

    /** Entry screen: on to MainActivity; sent here by another screen: back to it. */
    private void goOn() {
        // Any value other than "1", including null, counts as the entry screen.
        if (!"1".equalsIgnoreCase(data)) {
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(0, 0);
        }
        // Finishes in both modes; in mode "1" this returns the user to the screen that opened the
        // login.
        finish();
    }

    /**
     * Shared by login and registration: on status "1" stores the user the other screens read and
     * goes on, otherwise shows the backend's message.
     */
    abstract class UserTask extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            // Runs on the main thread; any JSONException, for example a missing field, only prints
            // a stack trace and the screen stays as it is.
            try {
                // WebFunctions returning null is taken to mean the request never got an answer.
                if (json == null) {
                    showCustomDialog(LoginActivity.this, "", "Please check your internet connection.", "OK", "", "");
                } else if (json.getString("status").equalsIgnoreCase("1")) {
                    // Only the first element of the "data" array is read as the user.
                    JSONObject user = json.getJSONArray("data").getJSONObject(0);
                    mPreference.saveStringInPreference("user_id", user.getString("id"));
                    // LOGIN_TYPE "1" marks a signed-in user; logout writes "0".
                    mPreference.saveStringInPreference("LOGIN_TYPE", "1");
                    mPreference.saveStringInPreference("USER_NAME", user.getString("name"));
                    mPreference.saveStringInPreference("USER_EMAIL", user.getString("email"));
                    mPreference.saveStringInPreference("USER_MOBILE", user.getString("mobile"));
                    // A missing field in the user object throws here or nearby, so
                    // commitPreference and goOn are skipped and the user stays on this screen.
                    mPreference.saveStringInPreference("image", user.getString("profile_pic"));
                    mPreference.saveStringInPreference("password_blank", user.getString("password_blank"));
                    mPreference.saveStringInPreference("gender", user.getString("gender"));
                    mPreference.saveStringInPreference("address", user.getString("address"));
                    mPreference.saveStringInPreference("address2", user.getString("address_2"));
                    mPreference.saveStringInPreference("state", user.getString("state"));
                    mPreference.saveStringInPreference("city", user.getString("city"));
                    mPreference.saveStringInPreference("pincode", user.getString("pincode"));
                    // page_count restarts at 0 for each new login.
                    mPreference.saveIntInPreference("page_count", 0);
                    // Committed before goOn so the next screen reads the new user.
                    mPreference.commitPreference();
                    goOn();
                } else {
                    showCustomDialog(LoginActivity.this, "", json.getString("message"), "OK", "", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class Login extends UserTask {
        @Override
        protected JSONObject doInBackground(String... params) {
            // Sends the trimmed e-mail, the md5 of the trimmed password, an empty string, and
            // "email".
            return new WebFunctions().postDataLogin(text(etEmail), md5(text(etPassword)), "", "email");
        }
    }

    class Register extends UserTask {
        @Override
        protected JSONObject doInBackground(String... params) {
            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            String version = "";
            try {
                // If the package lookup fails, version stays "" and registration still goes ahead.
                version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The md5 of the trimmed password is sent with the device details: ANDROID_ID,
            // Build.MODEL, the version name, and the Firebase token.
            return new WebFunctions().postDataRegister(text(etName), text(etEmail), text(etMobile), md5(text(etPassword)),
                    "email", "", "Android", androidId, FirebaseInstanceId.getInstance().getToken(), Build.MODEL, version, "");
        }
    }

    class ForgotPassword extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            return new WebFunctions().postDataForgetPassword(text(etEmail));
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            try {
                // Shows the backend's message whatever its status; null again means a connection
                // problem.
                showCustomDialog(LoginActivity.this, "", json == null ? "Please check your internet connection." : json.getString("message"), "OK", "", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
