/*
 * Sends the user to the system's details page for this app so a permission can be granted by hand.
 */
package com.galbevia.game;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 去授权：打开应用设置页，返回时重新检查
 */
class SettingsClickListener implements DialogInterface.OnClickListener {
	final GALBEVIALaunchActivity activity;

	SettingsClickListener(GALBEVIALaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The flag is set before leaving the app, so it is already true when the launch activity
		// comes back to the foreground.
		activity.needsRecheck = true;
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// A "package" URI holding the app's own package name selects this app's page rather than
		// the general settings list.
		intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivity(intent);
	}
}
