/*
 * Listener for the real-name dialog shown when is_idcard_verify is 1; a click only dismisses it.
 */
package com.yn7725.sdk.widget;

import android.content.DialogInterface;

class RegDialog$Builder$4$1$2 implements DialogInterface.OnClickListener {
    final RegDialog$Builder$4$1 this$3;

    RegDialog$Builder$4$1$2(RegDialog$Builder$4$1 outer) {
        this.this$3 = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
