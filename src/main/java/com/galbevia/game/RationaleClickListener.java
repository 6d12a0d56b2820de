/*
 * Dialog button handler that asks the system again for the stored permissions after a rationale is
 * shown.
 */
package com.galbevia.game;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class RationaleClickListener implements DialogInterface.OnClickListener {
	final GALBEVIALaunchActivity activity;
	private final Context context;
	private final String[] permissions;

	RationaleClickListener(GALBEVIALaunchActivity activity, Context context, String[] permissions) {
		this.activity = activity;
		this.context = context;
		this.permissions = permissions;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The cast needs an Activity context or it throws ClassCastException; results come back to
		// that Activity's onRequestPermissionsResult with request code 1024.
		ActivityCompat.requestPermissions((Activity) context, permissions, 1024);
	}
}
