/*
 * Splash-screen dialog button that reports a permission denial to the splash activity's callback,
 * whichever button was pressed.
 */
package com.galbevia.game.lib.util;

import android.content.DialogInterface;

class PermissionCancelListener implements DialogInterface.OnClickListener {
    final GALBEVIASplashActivity activity;

    PermissionCancelListener(GALBEVIASplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.permissionCallback.onDenied();
    }
}
