/*
 * Two-way outcome of a permission request; each implementation decides where each outcome leads.
 */
package com.galbevia.game;

public interface PermissionCallback {

	void onGranted();

	void onDenied();
}
