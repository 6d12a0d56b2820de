/*
 * Holds the account service endpoints and the logged-in user. A null user means no one is logged
 * in: pay refuses in that case, and reports send empty uid and token.
 */
package com.yn7725.sdk;

import com.yn7725.sdk.bean.User;

/**
 * 当前用户与服务器地址，测试时地址指向本机
 */
public class AppConfig {
	public static String registerUrl = "https://sdk.yn7725.com/api/register";
	public static String loginUrl = "https://sdk.yn7725.com/api/login";
	public static String smsUrl = "https://sdk.yn7725.com/api/sms";
	public static String mobileRegUrl = "https://sdk.yn7725.com/api/mobileReg";
	public static String bindMobileUrl = "https://sdk.yn7725.com/api/bindMobile";
	public static String realNameUrl = "https://sdk.yn7725.com/api/realName";
	public static String rechargeUrl = "https://sdk.yn7725.com/api/recharge";

	/**
	 * Static, so it is shared process-wide. onLogout clears it by setting it to null.
	 */
	private static User user;

	public static User getUser() {
		return user;
	}

	public static void setUser(User user) {
		AppConfig.user = user;
	}
}
