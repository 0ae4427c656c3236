/*
 * Builds and shows AlertDialogs on the given context, applying the back-key and outside-touch
 * cancel settings held in this manager.
 */
package com.dorritro.client.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows the app's dialogs on an activity.
 */
public class DialogManager {

    private final Context mContext;
    /**
     * Both settings default to true. They are read at show time, so a change affects only dialogs
     * shown after it.
     */
    private boolean mCanceledOnClickBackKey = true;
    private boolean mCanceledOnClickOutside = true;

    public DialogManager(Context context) {
        mContext = context;
    }

    public void setCanceledOnClickBackKey(boolean cancel) {
        mCanceledOnClickBackKey = cancel;
    }

    public void setCanceledOnClickOutside(boolean cancel) {
        mCanceledOnClickOutside = cancel;
    }

    /**
     * A titled list of items; listener gets the index of the item clicked.
     */
    public void showAndroidCommonPopupDialog(String title, String[] items,
            DialogInterface.OnClickListener listener) {
        // setCancelable controls the back key, and setCanceledOnTouchOutside applies the
        // outside-touch setting separately after create.
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setItems(items, listener)
                .setCancelable(mCanceledOnClickBackKey)
                .create();
        dialog.setCanceledOnTouchOutside(mCanceledOnClickOutside);
        dialog.show();
    }
}
