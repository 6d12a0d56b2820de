/*
 * Shared by the SMS, bind and real-name posts. A null response, which comes from a failed request,
 * shows nothing, and msg is toasted even when result is not 1.
 */
package com.yn7725.sdk.widget;

import android.content.Context;

import com.yn7725.sdk.listener.NetResultListener;
import com.yn7725.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提示结果的 msg，result 为 1 时执行 onSuccess
 */
class ResultToastListener implements NetResultListener {
	private final Context context;
	private final Runnable onSuccess;

	ResultToastListener(Context context, Runnable onSuccess) {
		this.context = context;
		this.onSuccess = onSuccess;
	}

	public void getResult(String response) {
		if (response == null) {
			return;
		}
		try {
			JSONObject obj = new JSONObject(response);
			// A body without msg toasts an empty string.
			Utils.toast(context, obj.optString("msg"));
			if (1 == obj.optInt("result") && onSuccess != null) {
				onSuccess.run();
			}
		} catch (JSONException e) {
			Utils.toast(context, "json数据异常");
		}
	}
}
