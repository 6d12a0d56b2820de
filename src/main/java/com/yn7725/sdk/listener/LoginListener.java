/*
 * Callbacks through which the dialogs and the float button report registration, login and logout.
 */
package com.yn7725.sdk.listener;

import com.yn7725.sdk.bean.User;

public interface LoginListener {

	void onRegSuccess(User user);

	void onLoginSuccess(User user);

	void onLogout();
}
