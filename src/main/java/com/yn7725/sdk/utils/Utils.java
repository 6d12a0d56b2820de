/*
 * Shared helpers for the dialogs: toasts, a form POST that reports through NetResultListener, a
 * boolean preference lookup, a login check and starting the float service. startFloat stores its
 * listener in the static loginListener before starting FxService, and MyFloatView reads that field
 * when it is tapped.
 */
package com.yn7725.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.galbevia.game.lib.callback.ResultCallback;
import com.galbevia.game.lib.util.HttpRequest;
import com.galbevia.game.lib.util.SdkUtil;
import com.yn7725.sdk.AppConfig;
import com.yn7725.sdk.listener.LoginListener;
import com.yn7725.sdk.listener.NetResultListener;
import com.yn7725.sdk.service.FxService;

import okhttp3.FormBody;

public class Utils {

	/** 悬浮窗点击时通知的监听 */
	public static LoginListener loginListener;

	public static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 表单 POST，params 为键值交替；结果在主线程回调，失败时为 null
	 */
	public static void post(String url, final NetResultListener listener, String... params) {
		FormBody.Builder builder = new FormBody.Builder();
		// Parameters pair as key then value: post(url, l, "phone", p) adds phone=p. An odd count
		// throws ArrayIndexOutOfBoundsException at the last key.
		for (int i = 0; i < params.length; i += 2) {
			builder.add(params[i], params[i + 1]);
		}
		new HttpRequest().post(url, builder.build(), new ResultCallback() {
			@Override
			public void onSuccess(String response) {
				// Both outcomes call listener, so it must be non-null.
				listener.getResult(response);
			}

			@Override
			public void onFailure() {
				listener.getResult(null);
			}
		});
	}

	/**
	 * 初始化配置保存的开关
	 */
	public static boolean getBooleanData(Context context, String key) {
		// A key that was never stored reads as false.
		return SdkUtil.getPreferences(context).getBoolean(key, false);
	}

	public static boolean isOpen(Context context) {
		// The check is true once AppConfig holds a user, which the login and registration result
		// handlers set on success.
		return AppConfig.getUser() != null;
	}

	public static void startFloat(Context context, LoginListener listener) {
		// Set before startService so the listener is in place by the time the float button can be
		// tapped.
		loginListener = listener;
		context.startService(new Intent(context, FxService.class));
	}
}
