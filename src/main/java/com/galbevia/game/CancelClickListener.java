/*
 * Turns a tap on either dialog button into a permission denial by calling the launch activity's
 * permissionCallback.onDenied, ignoring which button was pressed.
 */
package com.galbevia.game;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final GALBEVIALaunchActivity activity;

	CancelClickListener(GALBEVIALaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.permissionCallback.onDenied();
	}
}
