/*
 * Floating image button kept as one shared instance, placed by the window layout params it is
 * handed. A drag moves the window and saves the new x and y, a tap without a drag logs out through
 * the global login listener, and every release restarts a three-second timer that dims the view to
 * half opacity. getInstance must run before touches arrive so params and windowManager are set.
 * setBitmapRecycle tears the instance down so the next getInstance builds a new view.
 */
package com.yn7725.sdk.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * 悬浮按钮：拖动改变位置并保存，点击注销，3 秒不动变暗
 */
public class MyFloatView extends ImageView {
	private static MyFloatView instance;

	private WindowManager.LayoutParams params;
	private WindowManager windowManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private float downX;
	private float downY;
	private int startX;
	private int startY;
	private boolean moved;
	private final Runnable dimTask = new Runnable() {
		@Override
		public void run() {
			setAlpha(0.5f);
		}
	};

	private MyFloatView(Context context) {
		super(context);
	}

	/**
	 * Reuses the existing view if there is one, but always replaces its params and window manager
	 * with the ones passed in.
	 */
	public static MyFloatView getInstance(Context context, WindowManager.LayoutParams params,
			WindowManager windowManager) {
		if (instance == null) {
			instance = new MyFloatView(context);
		}
		instance.params = params;
		instance.windowManager = windowManager;
		return instance;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			startX = params.x;
			startY = params.y;
			moved = false;
			// Cancel a pending dim so the button never fades while a touch is in progress.
			handler.removeCallbacks(dimTask);
			setAlpha(1f);
			break;
		case MotionEvent.ACTION_MOVE:
			// Offsets are measured from the down point, not from the last move, so the window
			// follows the finger without drift.
			int dx = (int) (event.getRawX() - downX);
			int dy = (int) (event.getRawY() - downY);
			// Once past 10 pixels on either axis the flag stays set for the rest of the gesture;
			// for example dx 7 does nothing, then dx 12 moves the window straight to startX + 12.
			moved = moved || Math.abs(dx) > 10 || Math.abs(dy) > 10;
			if (moved) {
				params.x = startX + dx;
				params.y = startY + dy;
				windowManager.updateViewLayout(this, params);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Only a drag stores the position; a release within the 10-pixel slop counts as a tap.
			if (moved) {
				getContext().getSharedPreferences("sdk_location", Context.MODE_PRIVATE).edit().putInt("x", params.x)
						.putInt("y", params.y).commit();
			} else {
				Utils.loginListener.onLogout();
			}
			startTimer();
			break;
		}
		// Returning true for every action, including down, is what keeps move and up events coming
		// to this view.
		return true;
	}

	/**
	 * 自己解码图片，回收时不影响资源缓存
	 */
	@Override
	public void setImageResource(int resId) {
		setImageBitmap(BitmapFactory.decodeResource(getResources(), resId));
	}

	public void startTimer() {
		handler.removeCallbacks(dimTask);
		setAlpha(1f);
		handler.postDelayed(dimTask, 3000);
	}

	public void setBitmapRecycle() {
		handler.removeCallbacks(dimTask);
		Drawable drawable = getDrawable();
		// The drawable is detached before its bitmap is recycled so the view never draws a
		// recycled bitmap.
		setImageDrawable(null);
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			((BitmapDrawable) drawable).getBitmap().recycle();
		}
		// Clearing the static reference makes the next getInstance create a fresh view instead of
		// returning one whose bitmap is gone.
		instance = null;
	}
}
