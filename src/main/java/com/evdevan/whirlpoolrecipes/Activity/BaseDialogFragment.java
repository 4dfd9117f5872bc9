/*
 * Builds the same shared popup for Fragments and adds two helpers for background tasks. The
 * showCustomDialog overloads build a RunshowCustomDialogs runnable with the fixed title
 * "Culineria" and post it through the host Activity's runOnUiThread. The runnable replaces any
 * popup still showing, fills custom_common_popup, wires its buttons and shows the dialog. Default
 * taps dismiss it and call onButtonYesClick or onButtonNoClick with the caller's from tag. Every
 * method reaches the host through getActivity(), so each one needs the fragment attached when it
 * is called; dismissLoader checks this first.
 */
package com.evdevan.whirlpoolrecipes.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Utills.CustomDialog;

import evdevan.com.whirlpoolrecipe.R;

public class BaseDialogFragment extends Fragment {
    public CustomDialog customDialog;
    public ProgressDialog progressdialog;
    public LayoutInflater inflater;
    MyPreference mPreference;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by onCreate, so getActivity() gives the host here. The inflater
        // and preferences both come from that host.
        inflater = getActivity().getLayoutInflater();
        mPreference= new MyPreference(getActivity());
    }

    // Common dialog for all Fragments; the title is always "Culineria"
    public void showCustomDialog(Context context, String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from, View.OnClickListener posClickListener) {
        BaseDialogFragment.RunshowCustomDialogs runshowCustomDialogs = new BaseDialogFragment.RunshowCustomDialogs(context, "Culineria", strMessage, firstBtnName, secondBtnName, from, true);
        // A supplied positive listener fully replaces the default dismiss-then-hook behaviour of
        // the Yes button.
        runshowCustomDialogs.posClickListener = posClickListener;
        getActivity().runOnUiThread(runshowCustomDialogs);
    }

    public void showCustomDialog(Context context, String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from) {
        getActivity().runOnUiThread(new BaseDialogFragment.RunshowCustomDialogs(context, "Culineria", strMessage, firstBtnName, secondBtnName, from, true));
    }

    public void showCustomDialog(Context context, String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from, boolean isCancelable) {
        getActivity().runOnUiThread(new BaseDialogFragment.RunshowCustomDialogs(context, "Culineria", strMessage, firstBtnName, secondBtnName, from, isCancelable));
    }

    // Runnable that builds and shows the Dialog on the UI thread.
    public class RunshowCustomDialogs implements Runnable {
        private String strTitle, strMessage, firstBtnName, secondBtnName, from;
        private boolean isCancelable = false;
        private View.OnClickListener posClickListener, negClickListener;

        public RunshowCustomDialogs(Context context, String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from, boolean isCancelable) {
            this.strTitle = strTitle;
            this.strMessage = strMessage;
            this.firstBtnName = firstBtnName;
            this.secondBtnName = secondBtnName;
            this.isCancelable = isCancelable;
            // A null tag becomes "", so the hooks always get a non-null from.
            if (from != null) {
                this.from = from;
            } else {
                this.from = "";
            }
        }

        @Override
        public void run() {
            // The old popup is closed before customDialog is replaced, so it cannot be left on
            // screen untracked.
            if (customDialog != null && customDialog.isShowing())
            {
                customDialog.dismiss();
            }
            View customDialogView = inflater.inflate(R.layout.custom_common_popup, null);
            // The dialog is bound to the host Activity. The context argument is not kept by the
            // runnable.
            customDialog = new CustomDialog(getActivity(), customDialogView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            customDialog.setCancelable(isCancelable);

            TextView tvTitlePopup;
            TextView tvMsgPopup;
            Button btnYesPopup;
            Button btnNoPopup;
            tvTitlePopup = customDialogView.findViewById(R.id.tvTitlePopup);
            tvMsgPopup = customDialogView.findViewById(R.id.tvMessagePopup);
            btnYesPopup = customDialogView.findViewById(R.id.btnYesPopup);
            btnNoPopup = customDialogView.findViewById(R.id.btnNoPopup);

            tvTitlePopup.setText("" + strTitle);
            tvMsgPopup.setText("" + strMessage);

            btnYesPopup.setText("" + firstBtnName);
            // A null or empty second label hides No, giving a popup with only one button.
            if (secondBtnName == null || secondBtnName.equalsIgnoreCase("")) {
                btnNoPopup.setVisibility(View.GONE);
            } else {
                btnNoPopup.setText("" + secondBtnName);
            }

            if (posClickListener == null) {
                btnYesPopup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing before the hook matters. A hook that opens a new popup runs
                        // it at once on the UI thread, and a later dismiss would close that new
                        // popup.
                        customDialog.dismiss();
                        onButtonYesClick(from);
                    }
                });
            } else {
                btnYesPopup.setOnClickListener(posClickListener);
            }
            if (negClickListener == null) {
                btnNoPopup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                        onButtonNoClick(from);
                    }
                });
            } else {
                btnNoPopup.setOnClickListener(negClickListener);
            }
            // The isShowing check prevents a second show call. Any exception from show() is
            // swallowed, so a popup that cannot be shown is dropped and the caller is not told.
            try {
                if (!customDialog.isShowing()) {
                    customDialog.show();
                }
            }catch(Exception e){}

        }
    }

    /**
     * Empty hook for subclasses, called after a default Yes tap with the tag passed to
     * showCustomDialog.
     */
    public void onButtonYesClick(String from) {
    }

    /**
     * Empty hook for subclasses, called after a default No tap with the same tag.
     */
    public void onButtonNoClick(String from) {
    }

    /**
     * Dismisses a task's loader when its reply comes. The user may have left the screen before
     * then: a stopped screen takes the loader's dismissal without its saved state, and a gone one
     * has nothing to show, so false tells the task to stop there.
     */
    public boolean dismissLoader(DialogFragment loader) {
        if (getActivity() == null) {
            return false;
        }
        loader.dismissAllowingStateLoss();
        return true;
    }

    /** Shows a toast from a task's background thread, on the UI thread. */
    public void toastOnUiThread(final String text, final int duration) {
        // The host is looked up once when the runnable is posted and again when the toast is
        // built. Both lookups need the fragment still attached.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), text, duration).show();
            }
        });
    }
}
