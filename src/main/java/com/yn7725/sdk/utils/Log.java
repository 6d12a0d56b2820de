/*
 * Writes info-level messages to the Android log under one fixed tag.
 */
package com.yn7725.sdk.utils;

public class Log {

	public static void i(String msg) {
		android.util.Log.i("yn7725", msg);
	}
}
