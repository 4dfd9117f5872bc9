package com.evdevan.whirlpoolrecipes.Utills;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * The app's popup: a title-less Dialog around the given view at the given size. With show true it
 * shows itself at once (BaseDialogActivity builds it and never calls show()).
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, View contentView, int width, int height, boolean show) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        getWindow().setLayout(width, height);
        if (show) {
            show();
        }
    }
}
