/*
 * Writes info-level messages to logcat under one fixed tag so all SDK output can be filtered
 * together.
 */
package com.galbevia.game;

import android.util.Log;

public class Logger {

	public static void log(String msg) {
		Log.i("galbevia", msg);
	}
}
