/*
 * Shows an AlertDialog with a title, a message and confirm and cancel buttons, forwarding each
 * button press to the matching OnClickListener method and returning the dialog already shown.
 */
package com.rennovia.zhendidriver.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.rennovia.zhendidriver.R;

/**
 * Function: 确认对话框
 */
public class DialogUtils {

    /**
     * Callers must pass a non-null listener, because both buttons call it without a check.
     */
    public interface OnClickListener {
        void onPositive();

        void onNegative();
    }

    public static AlertDialog showDialog(Activity activity, String title, String message, final OnClickListener listener) {
        // The builder's buttons dismiss the dialog after their handler runs, so listeners need not
        // dismiss it.
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositive();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegative();
                    }
                })
                .show();
    }
}
