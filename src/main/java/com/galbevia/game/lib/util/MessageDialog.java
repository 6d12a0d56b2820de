/*
 * Wraps an AlertDialog with one confirm button. setup builds the dialog, and getDialog returns it,
 * or null if setup has not run. Calling setup again replaces the previous dialog.
 */
package com.galbevia.game.lib.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MessageDialog {
    private final Context context;
    private AlertDialog dialog;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public void setup(boolean cancelable, String title, String msg, DialogInterface.OnClickListener listener) {
        // The dialog is created but not shown; the caller shows it via getDialog.
        dialog = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", listener)
                .create();
    }

    public AlertDialog getDialog() {
        return dialog;
    }
}
