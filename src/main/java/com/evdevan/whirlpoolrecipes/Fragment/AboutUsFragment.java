/*
 * Shows a content page fetched from the server for the id passed in the "data" argument.
 * onCreateView checks the connection and starts GetContent. GetContent shows a non-cancelable
 * loader, then reads the status, message, title and HTML description in the background into the
 * fragment's fields. Back on the UI thread it puts the title into MainActivity's header and
 * renders the description in a WebView. An unread or failed reply shows a dialog with the message.
 * A lost connection shows a Snackbar whose RETRY recreates the view, so the fetch runs again.
 */
package com.evdevan.whirlpoolrecipes.Fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdevan.whirlpoolrecipes.Activity.BaseDialogFragment;
import com.evdevan.whirlpoolrecipes.Activity.MainActivity;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Json.Post_Connection;
import com.evdevan.whirlpoolrecipes.Json.Utill;
import com.roger.catloadinglibrary.CatLoadingView;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsFragment extends BaseDialogFragment {
    WebView discription, title;
    View aboutView;
    /**
     * These are written on the background thread and read in onPostExecute. AsyncTask makes those
     * writes visible there.
     */
    String status, msg, discription_text;
    CatLoadingView mView;
    MyPreference myPreference;
    String data;

    String getStatus = "India's first integrated shock resistant plug is designed to prevent injury to humans due to electric shocks ,the plug will cut off the power immediately in case of any current leakage.";
    String title_text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        aboutView = inflater.inflate(R.layout.about_us_fragment, container, false);
        discription = aboutView.findViewById(R.id.discription);
        mView = new CatLoadingView();
        myPreference = new MyPreference(getActivity());
        MainActivity.tv_title.setVisibility(View.VISIBLE);
        MainActivity.header_img.setVisibility(View.VISIBLE);
        // The fragment must be given arguments holding a "data" string before it is shown. With no
        // arguments, b is null and the next line throws.
        Bundle b = getArguments();
        data = b.getString("data");
        // Exceptions from the online check or from starting the task are only printed, so the
        // inflated view is still returned.
        try {
            if (Utill.isOnline(getActivity())) {
                new GetContent().execute(data);
            } else {
                snackbarNoInternetDialog(aboutView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aboutView;
    }

    class GetContent extends AsyncTask<String, Void, Void> {
        Post_Connection json_Connection;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loader cannot be cancelled by the user, so onPostExecute has to dismiss it on
            // every path.
            mView.show(getFragmentManager(), "Aboutus");
            mView.setCancelable(false);
            json_Connection = new Post_Connection();
        }

        @Override
        protected Void doInBackground(String... params) {
            // params[0] is the id taken from the "data" argument.
            getContent(params[0]);
            return null;
        }

        private void getContent(String id) {
            try {
                // A reply that can't be read (or none) ends with status "0" and a message of its
                // own, so onPostExecute shows the error dialog.
                String json = json_Connection.getContent(id).getStrData();
                JSONObject jsonObject = new JSONObject(json);
                status = jsonObject.getString("status");
                msg = jsonObject.getString("message");
                // Only status "1" fills the title and description. Any other status keeps msg for
                // the error dialog.
                if (status.toString().equalsIgnoreCase("1")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Only the first element of "data" is used. An empty array throws
                    // JSONException, which ends in the error dialog.
                    JSONObject content = jsonArray.getJSONObject(0);
                    discription_text = content.getString("description");
                    title_text = content.getString("title");
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = "0";
                msg = Utill.SOMETHING_WENT_WRONG;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Stops here when dismissLoader returns false, leaving the view unchanged.
            if (!dismissLoader(mView)) {
                return;
            }
            // Connectivity is checked again after the request. A connection lost meanwhile shows
            // the Snackbar instead of the error dialog.
            if (Utill.isOnline(getActivity())) {
                // status is "0" when the response could not be read
                if ("1".equalsIgnoreCase(status)) {
                    MainActivity.tv_title.setText(title_text);
                    // JavaScript is enabled before loading, so scripts inside the description HTML
                    // run.
                    discription.getSettings().setJavaScriptEnabled(true);
                    // The description string itself is rendered as UTF-8 HTML, rather than being
                    // loaded from a URL.
                    discription.loadDataWithBaseURL("", discription_text, "text/html", "UTF-8", "");
                } else {
                    showCustomDialog(getActivity(), "Culineria", msg, "Ok", "", "AboutUs");
                }
            } else {
                snackbarNoInternetDialog(aboutView);
            }

        }
    }

    public void snackbarNoInternetDialog(View view) {
        // LENGTH_INDEFINITE keeps the bar on screen until the user acts on it.
        Snackbar sb = Snackbar
                .make(view, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                .setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Detaching and then attaching in one transaction destroys and rebuilds
                        // the fragment's view. This reruns onCreateView with the same arguments,
                        // which repeats the connection check and the fetch.
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.detach(AboutUsFragment.this);
                        fragmentTransaction.attach(AboutUsFragment.this);
                        fragmentTransaction.commit();
                    }
                });
        sb.setActionTextColor(Color.RED);
        View sbView = sb.getView();
        // R.id.snackbar_text is the design library's id for the Snackbar message view.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        sb.show();
    }
}
