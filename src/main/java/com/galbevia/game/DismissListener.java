/*
 * Treats a cancelled dialog, such as one closed with the back key or an outside touch, as a
 * permission denial reported through the launch activity's permissionCallback.
 */
package com.galbevia.game;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnCancelListener {
	final GALBEVIALaunchActivity activity;

	DismissListener(GALBEVIALaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.permissionCallback.onDenied();
	}
}
