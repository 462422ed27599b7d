/*
 * Builds a spinner-style progress dialog for the given activity with an exit message;
 * setCancelable(false) stops the back key from cancelling it.
 */
package com.gartaro.view;

import android.app.Activity;
import android.app.ProgressDialog;

public class XDialog {
    public static ProgressDialog getExitDialog(Activity activity){
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        dialog.setMessage("退出中...");
        return dialog;
    }
}
