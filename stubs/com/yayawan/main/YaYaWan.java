// Stand-in for the YaYaWan channel SDK's entry point, an outside sign-in service that cannot be had here.
// Each call only logs what the project handed on.
package com.yayawan.main;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.Arrays;

public class YaYaWan {

	private static final YaYaWan instance = new YaYaWan();

	public static YaYaWan getInstance() {
		return instance;
	}

	public void launchActivityOnCreate(Activity activity) {
		Log.i("YaYaWan", "launchActivityOnCreate " + activity.getClass().getSimpleName());
	}

	public void launchActivityonOnNewIntent(Intent intent) {
		Log.i("YaYaWan", "launchActivityonOnNewIntent " + intent);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.i("YaYaWan", "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
				+ " " + Arrays.toString(grantResults));
	}
}
