/*
 * Builds a shared popup for Activities that extend this class. Each showCustomDialog overload
 * wraps its arguments in a RunshowCustomDialogs runnable and posts it with runOnUiThread, and
 * every overload passes the fixed title "Culineria" in place of strTitle. The runnable inflates
 * custom_common_popup into a CustomDialog kept in the customDialog field. A button with no
 * supplied listener dismisses the popup and then calls onButtonYesClick or onButtonNoClick with
 * the caller's from tag, which subclasses override.
 */
package com.evdevan.whirlpoolrecipes.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Utills.CustomDialog;

import evdevan.com.whirlpoolrecipe.R;

public class BaseDialogActivity extends AppCompatActivity {
    public CustomDialog customDialog;
    public ProgressDialog progressdialog;
    public LayoutInflater inflater;
    MyPreference mPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // run() needs inflater, so a subclass must call super.onCreate before it requests a popup.
        inflater = getLayoutInflater();
        mPreference= new MyPreference(BaseDialogActivity.this);
    }

    // Common dialog for all Activities; the title is always "Culineria"
    public void showCustomDialog(Context context, String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from, View.OnClickListener posClickListener) {
        RunshowCustomDialogs runshowCustomDialogs = new RunshowCustomDialogs(context, "Culineria", strMessage, firstBtnName, secondBtnName, from, true);
        // The listener is set after construction because the constructor takes none. A non-null
        // listener replaces the default Yes handling, so the popup stays open and onButtonYesClick
        // is skipped unless the listener does that work itself.
        runshowCustomDialogs.posClickListener = posClickListener;
        runOnUiThread(runshowCustomDialogs);
    }

    public void showCustomDialog(Context context, String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from) {
        runOnUiThread(new RunshowCustomDialogs(context, "Culineria", strMessage, firstBtnName, secondBtnName, from, true));
    }
    public void showCustomDialog(Context context, String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from, boolean isCancelable) {
        runOnUiThread(new RunshowCustomDialogs(context, "Culineria", strMessage, firstBtnName, secondBtnName, from, isCancelable));
    }

    // Runnable that builds the Dialog on the UI thread.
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
            // A null tag is stored as "", so the hooks never receive null from this runnable.
            if (from != null) {
                this.from = from;
            } else {
                this.from = "";
            }
        }

        @Override
        public void run() {
            // At most one popup is tracked: one still on screen is closed before the field is
            // overwritten, so it does not stay visible with no reference left to it.
            if (customDialog != null && customDialog.isShowing())
            {
                customDialog.dismiss();
            }
            View customDialogView = inflater.inflate(R.layout.custom_common_popup, null);
            customDialog = new CustomDialog(BaseDialogActivity.this, customDialogView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            customDialog.setCancelable(isCancelable);

            TextView tvTitlePopup;
            TextView tvMsgPopup;
            Button btnYesPopup;
            Button btnNoPopup;
            tvTitlePopup = customDialogView.findViewById(R.id.tvTitlePopup);
            tvMsgPopup = customDialogView.findViewById(R.id.tvMessagePopup);
            btnYesPopup = customDialogView.findViewById(R.id.btnYesPopup);
            btnNoPopup = customDialogView.findViewById(R.id.btnNoPopup);

            // Concatenating with "" turns each value into a String, so a null value shows as the
            // text null.
            tvTitlePopup.setText("" + strTitle);
            tvMsgPopup.setText("" + strMessage);

            btnYesPopup.setText("" + firstBtnName);
            // A null or empty second label hides the No button, which gives a single-button popup
            // such as an Ok message.
            if (secondBtnName == null || secondBtnName.equalsIgnoreCase("")) {
                btnNoPopup.setVisibility(View.GONE);
            } else {
                btnNoPopup.setText("" + secondBtnName);
            }

            if (posClickListener == null) {
                btnYesPopup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dismiss comes before the hook. runOnUiThread runs at once when
                        // already on the UI thread, so if the hook opened a new popup first, this
                        // dismiss would close that new one.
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

        }
    }

    /**
     * Empty hook, called after a default Yes tap. The from argument is the tag given to
     * showCustomDialog, so one override can tell apart several popups.
     */
    public void onButtonYesClick(String from) {
    }

    /**
     * No-button counterpart of onButtonYesClick. It only runs when no negative listener is set.
     */
    public void onButtonNoClick(String from) {
    }
}
