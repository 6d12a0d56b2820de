/*
 * Shows a floating view above other apps through WindowManager. onCreate builds the window
 * parameters, restores the last position from the "sdk_location" preferences, adds the MyFloatView
 * instance and hides it when Utils.isOpen is false. Each start request shows it again, sets its
 * image and starts its timer when isOpen holds; onDestroy removes the view from the window
 * manager. The view is kept in a public static field, so code outside the service can reach the
 * same instance.
 */
package com.yn7725.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.yn7725.sdk.utils.Log;
import com.yn7725.sdk.utils.MyFloatView;
import com.yn7725.sdk.utils.ResourceUtil;
import com.yn7725.sdk.utils.Utils;

public class FxService extends Service {
	private static final String TAG = "FxService";
	private boolean floatVisible = true;

	WindowManager mWindowManager;
	public static MyFloatView mFloatLayout;
	WindowManager.LayoutParams wmParams;

	@Override
	public void onCreate() {
		Log.i("onCreate");
		super.onCreate();
		createFloatView();
		if (!Utils.isOpen(FxService.this)) {
			mFloatLayout.setVisibility(View.GONE);
		}
	}

	private void createFloatView() {
		Log.i("createFloatView");
		wmParams = new WindowManager.LayoutParams();
		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		wmParams.type = LayoutParams.TYPE_PHONE;
		wmParams.format = PixelFormat.RGBA_8888;
		// Not focusable keeps key input with the app underneath, and not touch modal lets touches
		// outside the view pass through to it.
		wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		Display display = mWindowManager.getDefaultDisplay();
		SharedPreferences sp = getSharedPreferences("sdk_location", MODE_PRIVATE);
		wmParams.x = sp.getInt("x", 0);
		// Gravity is top-left, so with nothing saved the view starts at the left edge, half the
		// display height down.
		wmParams.y = sp.getInt("y", display.getHeight()/2);
		wmParams.width = LayoutParams.WRAP_CONTENT;
		wmParams.height = LayoutParams.WRAP_CONTENT;
		mFloatLayout = MyFloatView.getInstance(FxService.this, wmParams, mWindowManager);

		mWindowManager.addView(mFloatLayout, wmParams);
	}

	@Override
	public void onDestroy() {
		Log.i("onDestroy");
		super.onDestroy();
		// Skips removal when no view was created.
		if (mFloatLayout != null) {
			mWindowManager.removeView(mFloatLayout);
			mFloatLayout.setBitmapRecycle();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.i("onBind");
		return null;
	}
		
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("onStartCommand");
		if (Utils.isOpen(FxService.this)) {
			if (mFloatLayout != null) {
				mFloatLayout.setVisibility(View.VISIBLE);
				mFloatLayout.setImageResource(ResourceUtil.getDrawableId(this, "yn7725_img_float"));
				mFloatLayout.startTimer();
			}
		}

		 // If the system kills the service it is not restarted until something starts it again.
		 return START_NOT_STICKY;

	}

}
