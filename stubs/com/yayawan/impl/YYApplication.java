// Stand-in for the YaYaWan channel SDK's application class, an outside sign-in service that cannot be had here.
// It only logs; the real one sets up the channel's sign-in.
package com.yayawan.impl;

import android.app.Application;
import android.util.Log;

public class YYApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("YaYaWan", "YYApplication.onCreate");
	}
}
