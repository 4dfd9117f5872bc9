/*
 * Loads notifications from the server and lists them. onCreateView resets the list and, when
 * online, starts GetNotifications. Its background step calls Post_Connection.getNotification,
 * parses the reply into UserNoteModel entries and sets status and msg. onPostExecute then reads
 * these on the main thread to attach NotificationAdapter or show the not-found text. Offline, a
 * snackbar offers a retry that detaches and reattaches this fragment, so onCreateView runs again
 * and starts a fresh fetch.
 */
package com.evdevan.whirlpoolrecipes.Fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevan.whirlpoolrecipes.Activity.BaseDialogFragment;
import com.evdevan.whirlpoolrecipes.Activity.MainActivity;
import com.evdevan.whirlpoolrecipes.Adapter.NotificationAdapter;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Json.Post_Connection;
import com.evdevan.whirlpoolrecipes.Json.Utill;
import com.evdevan.whirlpoolrecipes.Json.WebResponseClass;
import com.evdevan.whirlpoolrecipes.Models.UserNoteModel;
import com.roger.catloadinglibrary.CatLoadingView;

import java.util.ArrayList;
import java.util.List;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches notifications from the server and lists them. Whatever the outcome, the server message
 * (or, for a reply that can't be read, a message of its own) is shown in a dialog.
 */
public class NotificationFragment extends BaseDialogFragment {
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    private OnListFragmentInteractionListener mListener;
    RecyclerView list;
    List<UserNoteModel> notifications;
    View view;
    NotificationAdapter adapter;
    MyPreference myPreference;
    private TextView not_found;
    String status, msg;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public NotificationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.notifications, container, false);
        list = view.findViewById(R.id.list);
        not_found = view.findViewById(R.id.not_found);
        // A fresh list on each view creation, so a retry through detach and attach starts empty
        // instead of appending to the old entries.
        notifications = new ArrayList<>();
        // tv_title and header_img are static views of MainActivity, changed here directly.
        MainActivity.tv_title.setText("Notifications");
        MainActivity.tv_title.setVisibility(View.VISIBLE);
        MainActivity.header_img.setVisibility(View.VISIBLE);
        myPreference = new MyPreference(getActivity());
        try {
            if (Utill.isOnline(getActivity())) {
                new GetNotifications().execute();
            } else {
                snackbarNoInternetDialog(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    class GetNotifications extends AsyncTask<String, Void, Void> {
        JSONArray jsonArray;
        CatLoadingView mLoadingView;
        Post_Connection json_Connection;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoadingView = new CatLoadingView();
            mLoadingView.show(getFragmentManager(), "Get Note");
            mLoadingView.setCancelable(false);
            json_Connection = new Post_Connection();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Runs off the main thread and fills notifications, status and msg for
            // onPostExecute.
            getNotifications();
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            // When dismissLoader reports false, the rest is skipped, and neither a list nor a
            // dialog is shown.
            if (!dismissLoader(mLoadingView)) {
                return;
            }
            // Connectivity is checked again after the fetch; if it dropped meanwhile, the snackbar
            // is shown in place of any fetched results.
            if (Utill.isOnline(getActivity())) {
                // Once getNotifications has returned, status is set, either from the reply or as
                // "0" by its catch.
                if (status.toString().equalsIgnoreCase("1")) {
                    list.setVisibility(View.VISIBLE);
                    not_found.setVisibility(View.GONE);
                    showCustomDialog(getActivity(), "Culineria", msg, "Ok", "", "");
                    // The adapter is created only after the background fill of notifications has
                    // finished, so the list is complete when attached.
                    adapter = new NotificationAdapter(getActivity(), notifications, list);
                    list.setAdapter(adapter);
                } else {
                    showCustomDialog(getActivity(), "Culineria", msg, "Ok", "", "");
                    list.setVisibility(View.GONE);
                    not_found.setVisibility(View.VISIBLE);
                    not_found.setText("No notifications were found.");
                }
            } else {
                snackbarNoInternetDialog(view);
            }
        }

        /**
         * Each entry maps created, message, id and sent_count into the created_on, recipe_note,
         * recipe_id and recipe_name setters. A bad entry ends the whole loop. With three entries
         * where the second lacks "id", the first stays in notifications, but the catch sets status
         * to "0", so the list is hidden and the not-found text is shown.
         */
        private void getNotifications() {
            WebResponseClass responseClass = json_Connection.getNotification();
            try {
                final String jsonString = responseClass.getStrData();
                JSONObject jsonObject = new JSONObject(jsonString);
                status = jsonObject.getString("status");
                msg = jsonObject.getString("message");
                if (status.equals("1")) {
                    jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonModelData = jsonArray.getJSONObject(i);
                        UserNoteModel userNoteModel = new UserNoteModel();
                        userNoteModel.setCreated_on(jsonModelData.getString("created"));
                        userNoteModel.setRecipe_note(jsonModelData.getString("message"));
                        userNoteModel.setRecipe_id(jsonModelData.getString("id"));
                        userNoteModel.setRecipe_name(jsonModelData.getString("sent_count"));
                        notifications.add(userNoteModel);
                    }
                } else {
                    // This runs on the background thread, so the toast goes through
                    // toastOnUiThread; onPostExecute then shows the same msg again in a dialog.
                    toastOnUiThread(msg, Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = "0";
                msg = Utill.SOMETHING_WENT_WRONG;
            }
        }
    }

    public void snackbarNoInternetDialog(View view) {
        Snackbar snackbar = Snackbar
                .make(view, "No internet connection!", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RETRY", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Detaching and reattaching in one transaction rebuilds the view through
                // onCreateView, which checks connectivity again and fetches again.
                fragmentTransaction.detach(NotificationFragment.this).attach(NotificationFragment.this).commit();
            }
        });
        snackbar.setActionTextColor(Color.RED);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(String item);
    }
}
