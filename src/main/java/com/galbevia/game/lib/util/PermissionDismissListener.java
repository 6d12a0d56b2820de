/*
 * Treats a cancelled splash permission dialog as a denial, calling the splash activity's
 * permissionCallback.onDenied.
 */
package com.galbevia.game.lib.util;

import android.content.DialogInterface;

class PermissionDismissListener implements DialogInterface.OnCancelListener {
    final GALBEVIASplashActivity activity;

    PermissionDismissListener(GALBEVIASplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.permissionCallback.onDenied();
    }
}
