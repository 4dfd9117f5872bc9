package com.roger.catloadinglibrary;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ProgressBar;

/**
 * Stand-in for the CatLoadingView library (not served by any registry): a loading DialogFragment
 * that shows a plain spinner while the app waits for the backend.
 */
public class CatLoadingView extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setTitle("Loading");
        dialog.setContentView(new ProgressBar(getActivity()));
        return dialog;
    }
}
