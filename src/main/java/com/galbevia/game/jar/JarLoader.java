/*
 * Implements ILoader by passing each call to YN7725 for accounts and payment, to SdkUtil for init
 * and data reports, to the floating-window service for lifecycle events, and to YaYaWan for
 * intents and permission results. Role events share one reporting path that signs and posts the
 * role data with a numeric type code. enterGame stores the entry time that roleExit later uses to
 * compute play time. The listener set through setYNGameListener receives the exit confirmation and
 * is also handed to YN7725 for login, logout and pay results.
 */
package com.galbevia.game.jar;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.galbevia.game.ILoader;
import com.galbevia.game.Logger;
import com.galbevia.game.bean.GALBEVIAPayInfo;
import com.galbevia.game.bean.GALBEVIARoleInfo;
import com.galbevia.game.lib.callback.GALBEVIAListener;
import com.galbevia.game.lib.util.GALBEVIASplashActivity;
import com.galbevia.game.lib.util.SdkUtil;
import com.galbevia.game.lib.util.SignUtil;
import com.yayawan.main.YaYaWan;
import com.yn7725.sdk.AppConfig;
import com.yn7725.sdk.YN7725;
import com.yn7725.sdk.bean.User;
import com.yn7725.sdk.service.FxService;
import com.yn7725.sdk.utils.Utils;

/**
 * 内置加载器：把 GALBEVIA 的接口交给 yn7725 与 SDK 工具
 */
public class JarLoader implements ILoader {

	/**
	 * Eagerly created singleton, so every caller shares the stored listener and enterTime.
	 */
	private static final JarLoader instance = new JarLoader();

	/**
	 * Kept here so the exit dialog can call onExit. It stays null until setYNGameListener runs.
	 */
	private GALBEVIAListener listener;

	/** 角色进入游戏的时间（秒） */
	private long enterTime;

	public static JarLoader getInstance() {
		return instance;
	}

	@Override
	public void application(Application application) {
		Logger.log("JarLoader application " + application.getPackageName());
	}

	@Override
	public String getSdkVersion() {
		return "1.0.0";
	}

	@Override
	public String getJarVersion() {
		return "1";
	}

	@Override
	public void splash(Context context, boolean active) {
		if (active) {
			// When active is false, nothing is started and the caller stays on its current screen.
			context.startActivity(new Intent(context, GALBEVIASplashActivity.class));
		}
	}

	@Override
	public void initSDK(Context context) {
		SdkUtil.init(context);
	}

	@Override
	public void login(Context context) {
		YN7725.getInstance().login(context);
	}

	@Override
	public void logout(Context context) {
		YN7725.getInstance().logout(context);
	}

	@Override
	public void changeAccount(Context context) {
		// Logs out first: YN7725.logout clears the stored user and notifies the listener, and only
		// then does the login dialog open.
		logout(context);
		login(context);
	}

	@Override
	public void setYNGameListener(GALBEVIAListener listener) {
		this.listener = listener;
		// Also handed to YN7725, which delivers login and logout results to the same listener.
		YN7725.getInstance().setGameListener(listener);
	}

	@Override
	public void enterGame(Context context, GALBEVIARoleInfo roleInfo) {
		// Stored in whole seconds so it can be subtracted from a later seconds timestamp in
		// roleExit.
		enterTime = System.currentTimeMillis() / 1000;
		// Report type 2 marks entering the game. The other callers use 1 for create, 3 for exit
		// and 4 for level change.
		report(context, roleInfo, 2, 0);
	}

	@Override
	public void createRole(Context context, GALBEVIARoleInfo roleInfo) {
		report(context, roleInfo, 1, 0);
	}

	@Override
	public void levelChange(Context context, GALBEVIARoleInfo roleInfo) {
		report(context, roleInfo, 4, 0);
	}

	@Override
	public void roleExit(Context context, GALBEVIARoleInfo roleInfo) {
		// Duration is the number of seconds since the last enterGame. For example, entering at
		// 1000 and exiting at 1600 reports 600. If enterGame never ran, enterTime is 0 and the
		// duration equals the current epoch seconds.
		report(context, roleInfo, 3, System.currentTimeMillis() / 1000 - enterTime);
	}

	/**
	 * When no user is logged in, uid and token are sent as empty strings. The sign is an MD5 hex
	 * of appId, channelId, uid, serverId, time and the app key joined in that order, and the same
	 * time value is sent, so the server can rebuild the string.
	 */
	private void report(Context context, GALBEVIARoleInfo roleInfo, int type, long duration) {
		User user = AppConfig.getUser();
		String uid = user == null ? "" : user.getUid();
		String token = user == null ? "" : user.getToken();
		long time = System.currentTimeMillis() / 1000;
		String appId = SdkUtil.getGameId(context);
		String channelId = SdkUtil.getChannelId(context);
		String sign = SignUtil.sign(appId + channelId + uid + roleInfo.getServerId() + time + SdkUtil.getAppKey(context));
		SdkUtil.reportData(context, appId, channelId, uid, roleInfo.getServerId(), roleInfo.getRoleName(),
				roleInfo.getLevel(), token, roleInfo.getExtra(), sign, type, time, duration);
	}

	@Override
	public void pay(Context context, GALBEVIAPayInfo payInfo) {
		YN7725.getInstance().pay(context, payInfo);
	}

	@Override
	public void exitGame(Context context) {
		new AlertDialog.Builder(context).setMessage("确定退出游戏吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Uses the listener stored by setYNGameListener, so that call must come
						// before the dialog's confirm button is pressed.
						listener.onExit();
					}
				}).setNegativeButton("取消", null).show();
	}

	@Override
	public void onBackPressed(Context context) {
		// Back is routed to the same confirmation dialog as exitGame, so back alone never closes
		// the game.
		exitGame(context);
	}

	@Override
	public void onResume(Context context) {
		// The floating-window service is started only when Utils.isOpen allows it for this
		// context.
		if (Utils.isOpen(context)) {
			context.startService(new Intent(context, FxService.class));
		}
	}

	@Override
	public void onPause(Context context) {
		// The float layout is a static field that exists only while the service has created it,
		// hence the null check.
		if (FxService.mFloatLayout != null) {
			FxService.mFloatLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy(Context context) {
		// Stopping the service here pairs with the start in onResume.
		context.stopService(new Intent(context, FxService.class));
	}

	@Override
	public void onNewIntent(Intent intent, Context context) {
		YaYaWan.getInstance().launchActivityonOnNewIntent(intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		YaYaWan.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onStart(Context context) {
		Logger.log("onStart");
	}

	@Override
	public void onRestart(Context context) {
		Logger.log("onRestart");
	}

	@Override
	public void onStop(Context context) {
		Logger.log("onStop");
	}

	@Override
	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		Logger.log("onActivityResult " + requestCode + " " + resultCode);
	}

	@Override
	public void onConfigurationChanged(Context context, Configuration newConfig) {
		Logger.log("onConfigurationChanged");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Logger.log("onWindowFocusChanged " + hasFocus);
	}
}
