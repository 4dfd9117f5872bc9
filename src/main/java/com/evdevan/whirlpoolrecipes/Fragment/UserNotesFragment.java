/*
 * Shows the stored user's recipe notes, fetched from the server, in a RecyclerView. onCreateView
 * inflates the layout and sets the header shared through MainActivity. It then either starts
 * GetUserNote or shows a no-connection snackbar. GetUserNote puts up a loading dialog and runs
 * getUserNotes on a worker thread, which parses the status, message and notes into the fragment's
 * fields. onPostExecute reads those fields back on the UI thread and shows either the list or the
 * not-found text. The hand-off works because AsyncTask runs onPostExecute only after
 * doInBackground has returned.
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
import com.evdevan.whirlpoolrecipes.Adapter.UserNoteAdapter;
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

public class UserNotesFragment extends BaseDialogFragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    UserNoteAdapter adapter;
    RecyclerView list;
    MyPreference myPreference;
    private int mColumnCount = 1;
    private OnListFragmentInteractionListener mListener;
    private TextView not_found;

    /**
     * Written by getUserNotes on the worker thread and read by onPostExecute on the UI thread.
     */
    String msg;
    String status;
    /**
     * Kept so onPostExecute can anchor the no-connection snackbar to this fragment's view.
     */
    View view;
    List<UserNoteModel> notes;

    public UserNotesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.note_item_list, container, false);
        list = view.findViewById(R.id.list);
        not_found = view.findViewById(R.id.not_found);
        // Starts empty for each new view. getUserNotes fills it on the background thread, and the
        // adapter is only built from it in onPostExecute.
        notes = new ArrayList<>();
        // tv_title and header_img are static views on MainActivity, so each fragment sets the
        // shared header when its view is created.
        MainActivity.tv_title.setText("User Notes");
        MainActivity.tv_title.setVisibility(View.VISIBLE);
        MainActivity.header_img.setVisibility(View.VISIBLE);
        myPreference = new MyPreference(getActivity());
        try {
            // Any exception from the check or from starting the task is only printed, which leaves
            // the empty list on screen.
            if (Utill.isOnline(getActivity())) {
                new GetUserNote().execute();
            } else {
                snackbarNoInternetDialog(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * The snackbar stays until it is acted on or dismissed. RETRY detaches and reattaches this
     * fragment, which destroys and rebuilds its view, so onCreateView runs again with a fresh
     * notes list and a new connectivity check.
     */
    public void snackbarNoInternetDialog(View v) {
        Snackbar snackbar = Snackbar
                .make(v, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                .setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.detach(UserNotesFragment.this);
                        transaction.attach(UserNotesFragment.this);
                        transaction.commit();
                    }
                });

        snackbar.setActionTextColor(Color.RED);
        View sbView = snackbar.getView();
        // snackbar_text is the support library's id for the snackbar's message view; it is looked
        // up here only to recolour the text.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(String item);
    }

    class GetUserNote extends AsyncTask<String, Void, Void> {
        Post_Connection json_Connection;
        JSONArray jsonArray;
        CatLoadingView mLoadingView;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoadingView = new CatLoadingView();
            // Shown through the fragment manager under the tag "Get Note" and made non-cancelable,
            // so it stays up until onPostExecute dismisses it.
            mLoadingView.show(getFragmentManager(), "Get Note");
            mLoadingView.setCancelable(false);
            json_Connection = new Post_Connection();
        }

        @Override
        protected Void doInBackground(String... params) {
            getUserNotes();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mLoadingView.dismiss();

            // Connectivity is checked again after the request. If it dropped in the meantime, the
            // snackbar replaces the result even when notes were parsed.
            if (Utill.isOnline(getActivity())) {
                if (status.toString().equalsIgnoreCase("1")) {
                    list.setVisibility(View.VISIBLE);
                    not_found.setVisibility(View.GONE);
                    // A successful reply also shows the server's message in the dialog before the
                    // list is bound.
                    showCustomDialog(getActivity(), "Culineria", msg, "Ok", "", "");
                    adapter = new UserNoteAdapter(getActivity(), notes, list);
                    list.setAdapter(adapter);
                } else {
                    showCustomDialog(getActivity(), "Culineria", msg, "Ok", "", "");
                    list.setVisibility(View.GONE);
                    not_found.setVisibility(View.VISIBLE);
                    not_found.setText("No recipe notes were found.");
                }
            } else {
                snackbarNoInternetDialog(view);
            }
        }

        private void getUserNotes() {

            // The request runs synchronously on this worker thread, using the user_id kept in
            // MyPreference.
            WebResponseClass webResponse = json_Connection.getUserNote(myPreference.getStringFromPreference("user_id", ""));
            try {
                String response = webResponse.getStrData();
                JSONObject jsonObject = new JSONObject(response);
                status = jsonObject.getString("status");
                msg = jsonObject.getString("message");
                // Items are parsed only on success. Each entry needs all four keys, because
                // getString throws on a missing one. The catch below then ends the loop and turns
                // the reply into a failure.
                if (status.equals("1")) {
                    jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject dataJsonObject = jsonArray.getJSONObject(i);
                        UserNoteModel data = new UserNoteModel();
                        data.setCreated_on(dataJsonObject.getString("created_on"));
                        data.setRecipe_note(dataJsonObject.getString("recipe_note"));
                        data.setRecipe_id(dataJsonObject.getString("recipe_id"));
                        data.setRecipe_name(dataJsonObject.getString("recipe_name"));
                        notes.add(data);
                    }
                } else {
                    // A non-success reply gets a long toast here as well as the dialog in
                    // onPostExecute.
                    toastOnUiThread(msg, Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Notes parsed before a failing entry stay in the list but are not shown, because
                // status becomes "0" and onPostExecute takes the not-found branch. For example,
                // with three entries where the second lacks recipe_name, one note is added and
                // then kept out of view.
                status = "0";
                msg = Utill.SOMETHING_WENT_WRONG;
            }
        }
    }

}
