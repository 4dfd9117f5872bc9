/*
 * Shows the terms-of-use page fetched from the server in a WebView, under a toolbar with a back
 * arrow and a search button that opens SearchResultActivity. onCreate binds the views and then
 * either starts the GetContent task with the key "terms-of-use" or, when Utill.isOnline reports no
 * connection, shows a snackbar whose RETRY action restarts this activity. GetContent shows a
 * CatLoadingView and parses the reply on a background thread into the activity fields status, msg
 * and discription_text. Back on the main thread it loads that HTML into the WebView and dismisses
 * the loader.
 */
package com.evdevan.whirlpoolrecipes.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.evdevan.whirlpoolrecipes.Json.Post_Connection;
import com.evdevan.whirlpoolrecipes.Json.Utill;
import com.evdevan.whirlpoolrecipes.Json.WebResponseClass;
import com.roger.catloadinglibrary.CatLoadingView;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class TermConditionActivity extends AppCompatActivity {

    String status, msg;
    Toolbar toolbar;
    CatLoadingView view;
    TextView tv_title, tvtermcondition;
    ImageView search;
    /**
     * Written by GetContent on the background thread and read only in onPostExecute, which
     * AsyncTask runs after doInBackground has returned.
     */
    String discription_text;
    WebView discription;
    CoordinatorLayout mainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.term_condition_activity);
        toolbar = findViewById(R.id.base_toolbar);
        discription = findViewById(R.id.discription);
        setSupportActionBar(toolbar);
        view = new CatLoadingView();
        // Must run before the lines below, which call setText on tv_title and setOnClickListener
        // on search; without it those fields are null and onCreate throws.
        Initilazation();

        // getSupportActionBar returns the toolbar only because setSupportActionBar ran above, so
        // these two lines depend on that order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tv_title.setText(getResources().getString(R.string.terms));

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getApplicationContext(), SearchResultActivity.class);
                startActivity(i);
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (Utill.isOnline(TermConditionActivity.this)) {
            // The key arrives in doInBackground as params[0] and is passed on to
            // Post_Connection.getContent.
            new GetContent().execute("terms-of-use");
        } else {
            snackbarNoInternetDialog(mainView);
        }
    }

    private void Initilazation() {
        tvtermcondition = findViewById(R.id.tvtermcondition);
        tv_title = findViewById(R.id.tv_title);
        mainView = findViewById(R.id.mainView);
        search = findViewById(R.id.search);
    }

    private void snackbarNoInternetDialog(CoordinatorLayout coordinatorLayout) {
        // LENGTH_INDEFINITE keeps the message up until the user presses RETRY or the activity goes
        // away.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RETRY", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RETRY starts a fresh instance instead of re-running the task, so the
                // connectivity check in onCreate runs again. The zero transition hides the swap,
                // and finish drops the old instance from the back stack.
                Intent i = new Intent(TermConditionActivity.this, TermConditionActivity.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                TermConditionActivity.this.finish();
            }
        });
        snackbar.setActionTextColor(Color.RED);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    class GetContent extends AsyncTask<String, Void, Void> {

        Post_Connection json_Connection;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // setCancelable(false) keeps the loader from being dismissed by the user, so only the
            // dismiss in onPostExecute closes it.
            view.show(getSupportFragmentManager(), "Terms & Conditions");
            view.setCancelable(false);
            json_Connection = new Post_Connection();
        }

        @Override
        protected Void doInBackground(String... params) {
            getPageContent(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Connectivity is checked again after the fetch. If it dropped, the snackbar is shown
            // and the fetched text is not displayed, but the loader is still dismissed below.
            if (Utill.isOnline(TermConditionActivity.this)) {
                discription.getSettings().setJavaScriptEnabled(true);
                // discription_text is the page when status is "1" and parsing succeeded, an error
                // text when the reply could not be read, and null after any other status.
                discription.loadDataWithBaseURL("", discription_text, "text/html", "UTF-8", "");
            } else {
                snackbarNoInternetDialog(mainView);
            }
            view.dismiss();
        }

        /**
         * Runs on the background thread and writes status, msg and discription_text for
         * onPostExecute to read. Only the first element of "data" is used, and a missing or
         * unreadable reply puts an error text in discription_text.
         */
        private void getPageContent(String term) {
            try {
                // A null response or null data makes the next lines throw, and that exception is
                // caught below.
                WebResponseClass dicription = json_Connection.getContent(term);
                String LoadData = dicription.getStrData();
                JSONObject jsonObjectSave = new JSONObject(LoadData);
                // getString throws when the key is absent, so a reply without "status" or
                // "message" also ends in the error text.
                status = jsonObjectSave.getString("status");
                msg = jsonObjectSave.getString("message");
                if (status.equalsIgnoreCase("1")) {
                    JSONArray jsonArraySave = jsonObjectSave.getJSONArray("data");
                    // An empty "data" array makes getJSONObject(0) throw, which ends in the error
                    // text.
                    JSONObject jsonObjectData = jsonArraySave.getJSONObject(0);
                    discription_text = jsonObjectData.getString("description");
                }

            } catch (Exception e) {
                discription_text = Utill.SOMETHING_WENT_WRONG;
            }
        }

    }
}
