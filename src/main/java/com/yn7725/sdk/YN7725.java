/*
 * Account and payment front end that receives login and registration results as a LoginListener
 * and forwards them to the game listener. login opens the registration dialog with this object as
 * its listener. pay posts the order to the recharge endpoint. logout runs the same path as a
 * logout event: it clears the stored user, hides the floating window and notifies the game.
 * setGameListener must run before any of these results arrive.
 */
package com.yn7725.sdk;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.galbevia.game.bean.GALBEVIAPayInfo;
import com.galbevia.game.lib.callback.GALBEVIAListener;
import com.yn7725.sdk.bean.User;
import com.yn7725.sdk.listener.LoginListener;
import com.yn7725.sdk.service.FxService;
import com.yn7725.sdk.utils.Utils;
import com.yn7725.sdk.widget.RegDialog;

public class YN7725 implements LoginListener {

	/**
	 * Eagerly created singleton, so the game listener set here is shared by every caller.
	 */
	private static final YN7725 instance = new YN7725();

	private GALBEVIAListener gameListener;

	public static YN7725 getInstance() {
		return instance;
	}

	public void setGameListener(GALBEVIAListener listener) {
		this.gameListener = listener;
	}

	/**
	 * Static accessor that lets other classes in this package read the game listener of a given
	 * instance.
	 */
	static GALBEVIAListener getPayListener(YN7725 owner) {
		return owner.gameListener;
	}

	public void login(Context context) {
		RegDialog.Builder builder = new RegDialog.Builder(context, this);
		builder.setNegativeButton(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The negative button only closes the dialog and reports nothing to the game.
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	public void logout(Context context) {
		onLogout();
	}

	public void pay(Context context, GALBEVIAPayInfo payInfo) {
		User user = AppConfig.getUser();
		// Without a logged-in user the player sees a toast and no request is sent.
		if (user == null) {
			Utils.toast(context, "请先登录");
			return;
		}
		// The request body is built from alternating name and value arguments. The amount is sent
		// as its float text, for example "6.0".
		Utils.post(AppConfig.rechargeUrl, new RechargeResultListener(this, context),
				"uid", user.getUid(), "token", user.getToken(), "orderid", payInfo.getOrderId(),
				"amount", String.valueOf(payInfo.getAmount()), "productname", payInfo.getProductName(),
				"serverid", payInfo.getServerId(), "rolename", payInfo.getRoleName(), "extra", payInfo.getExtra());
	}

	@Override
	public void onRegSuccess(User user) {
		// Registration reports to the game exactly as a login does, with uid and token.
		gameListener.onLoginSuccess(user.getUid(), user.getToken());
	}

	@Override
	public void onLoginSuccess(User user) {
		gameListener.onLoginSuccess(user.getUid(), user.getToken());
	}

	@Override
	public void onLogout() {
		// The user is cleared before the game listener runs, so the listener already sees a
		// logged-out state.
		AppConfig.setUser(null);
		if (FxService.mFloatLayout != null) {
			FxService.mFloatLayout.setVisibility(View.GONE);
		}
		gameListener.onLogout();
	}
}
