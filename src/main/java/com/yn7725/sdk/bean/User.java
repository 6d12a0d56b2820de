/*
 * Holds the account fields the server returns after login or registration. parse builds an
 * instance from the datas JSON text, and after that only phone and idcard can change, through
 * their setters.
 */
package com.yn7725.sdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
	private String uid;
	private String username;
	private String token;
	private String phone;
	private String idcard;

	/**
	 * 从登录、注册结果的 datas 解析用户
	 */
	public static User parse(String datas) throws JSONException {
		JSONObject obj = new JSONObject(datas);
		User user = new User();
		// optString gives an empty string for a missing key, so each getter is non-null right
		// after parse; datas that is not a JSON object throws JSONException instead.
		user.uid = obj.optString("uid");
		user.username = obj.optString("username");
		user.token = obj.optString("token");
		user.phone = obj.optString("phone");
		user.idcard = obj.optString("idcard");
		return user;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getToken() {
		return token;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
}
