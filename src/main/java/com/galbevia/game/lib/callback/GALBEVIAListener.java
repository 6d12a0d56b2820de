/*
 * Results that the SDK reports back to the game: login, logout, payment outcome and confirmed
 * exit.
 */
package com.galbevia.game.lib.callback;

public interface GALBEVIAListener {

	void onLoginSuccess(String uid, String token);

	void onLogout();

	void onPaySuccess(String orderId);

	void onPayFailed(String orderId);

	void onExit();
}
