package com.galbevia.game.lib.callback;

/**
 * 游戏实现的回调
 */
public interface GALBEVIAListener {

	void onLoginSuccess(String uid, String token);

	void onLogout();

	void onPaySuccess(String orderId);

	void onPayFailed(String orderId);

	void onExit();
}
