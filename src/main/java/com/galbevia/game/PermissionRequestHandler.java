/*
 * Launch-screen permission outcome that always moves on to the splash activity, so a denial never
 * blocks starting the game.
 */
package com.galbevia.game;

import android.content.Intent;

import com.galbevia.game.lib.util.GALBEVIASplashActivity;

/**
 * 权限结果：授权与否都进入闪屏页
 */
class PermissionRequestHandler implements PermissionCallback {
	final GALBEVIALaunchActivity activity;

	PermissionRequestHandler(GALBEVIALaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGranted() {
		activity.startActivity(new Intent(activity, GALBEVIASplashActivity.class));
		// Finishing removes the launch activity from the back stack, so pressing back from the
		// splash does not return to it.
		activity.finish();
	}

	@Override
	public void onDenied() {
		// A denial takes exactly the same path as a grant.
		onGranted();
	}
}
