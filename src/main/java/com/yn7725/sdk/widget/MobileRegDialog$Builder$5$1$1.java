/*
 * Click listener that only dismisses the clicked dialog; the outer reference it stores is never
 * consulted.
 */
package com.yn7725.sdk.widget;

import android.content.DialogInterface;

class MobileRegDialog$Builder$5$1$1 implements DialogInterface.OnClickListener {
    final MobileRegDialog$Builder$5$1 this$3;

    MobileRegDialog$Builder$5$1$1(MobileRegDialog$Builder$5$1 outer) {
        this.this$3 = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
