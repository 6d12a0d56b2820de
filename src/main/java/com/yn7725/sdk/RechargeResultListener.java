/*
 * Turns a recharge server reply into either a payment web page or a toast. A result of 1 opens
 * WebViewActivity on the jump_url inside the nested datas object, wired to the owner's pay
 * listener; any other result shows the server's msg.
 */
package com.yn7725.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galbevia.game.lib.util.WebViewActivity;
import com.yn7725.sdk.listener.NetResultListener;
import com.yn7725.sdk.utils.Log;
import com.yn7725.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值的结果监听
 * 
 * @ClassName: RechargeResultListener
 */
class RechargeResultListener implements NetResultListener {

	private final Context context;

	final YN7725 owner;

	RechargeResultListener(YN7725 yn, Context context) {
		owner = yn;
		this.context = context;
	}

	public void getResult(String response) {
		// A null or empty reply is dropped silently, with no toast.
		if ((response != null) && !TextUtils.isEmpty(response))
			try {
				Log.i(response);
				JSONObject json = new JSONObject(response);
				int result = json.optInt("result");
				String msg = json.optString("msg");
				if (1 == result) {
					String datas = json.optString("datas");
					// datas holds a JSON string, so it is parsed a second time; if it is
					// malformed, the catch below runs.
					JSONObject obj = new JSONObject(datas);
					String url = obj.optString("jump_url");
					Intent intent = new Intent(context, WebViewActivity.class);
					// Set statically before the start, so the page reports back to the owner's
					// listener.
					WebViewActivity.setListener(YN7725.getPayListener(owner));
					// Needed because the context may not be an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("name", "充值中心");
					intent.putExtra("url", url);
					intent.putExtra("orderId", obj.optString("order_id"));
					context.startActivity(intent);
				} else {
					Utils.toast(context, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Utils.toast(context, "json数据异常");
			}

	}
}
