/*
 * Opens the system details page for this app from the splash permission dialog, after marking the
 * splash activity as waiting on a permission.
 */
package com.galbevia.game.lib.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 去授权：打开应用设置页，返回时继续请求
 */
class GoToSettingsListener implements DialogInterface.OnClickListener {
    final GALBEVIASplashActivity activity;

    GoToSettingsListener(GALBEVIASplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set before launching settings, so the flag is already true when the splash activity is
        // resumed on return.
        activity.permissionPending = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI with this app's package name opens this app's page specifically.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
