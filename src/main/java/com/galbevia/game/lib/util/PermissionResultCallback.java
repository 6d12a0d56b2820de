/*
 * Splash permission outcome: both branches load the splash images, so the splash always proceeds.
 */
package com.galbevia.game.lib.util;

import com.galbevia.game.PermissionCallback;

/**
 * 权限结果：授权与否都继续闪屏
 */
class PermissionResultCallback implements PermissionCallback {
    final GALBEVIASplashActivity activity;

    PermissionResultCallback(GALBEVIASplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.loadSplashImages();
    }

    @Override
    public void onDenied() {
        activity.loadSplashImages();
    }
}
