/*
 * A process-wide singleton facade. `application()` resolves the loader by reflection, calling the
 * static `getInstance()` of `com.galbevia.game.jar.JarLoader` and casting the result to `ILoader`.
 * Every other public method, including the SDK calls and the activity lifecycle callbacks,
 * forwards its arguments unchanged to that loader. `application()` must therefore run first. If it
 * fails, the loader stays null, and every later call here throws a NullPointerException instead of
 * reaching the SDK.
 */
package com.galbevia.game;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.galbevia.game.bean.GALBEVIAPayInfo;
import com.galbevia.game.bean.GALBEVIARoleInfo;
import com.galbevia.game.lib.callback.GALBEVIAListener;
import com.galbevia.game.lib.util.SdkUtil;

import java.lang.reflect.Method;

public class GALBEVIA{

	/**
	 * Created eagerly when the class is initialised, so `getInstance()` always returns this one
	 * object.
	 */
	private static GALBEVIA instance = new GALBEVIA();

	/**
	 * Set only by a successful `application()`. No method here checks it for null before use.
	 */
	private ILoader loader;

	private GALBEVIA() {
		
	}

	public static GALBEVIA getInstance() {
		return instance;
	}

	/**
	 * 激活热更资源运行
	 * 
	 * @param application
	 */
	public void application(Application application) {
		// Any failure is caught by the one `catch (Exception)`: a missing class, a missing
		// `getInstance`, an exception thrown inside it, or a result that is not an `ILoader`. The
		// method then logs and returns without assigning the loader.
		try {
			Class<?> loaderClass = Class.forName("com.galbevia.game.jar.JarLoader");
			Method getInstanceMethod = loaderClass.getMethod("getInstance");
			// The receiver is null because `getInstance` is looked up as a static method.
			loader = (ILoader) getInstanceMethod.invoke(null);
		} catch (Exception e) {
			Logger.log(e.getMessage() + " " + e.getLocalizedMessage());
			return;
		}

		// Reached only when the reflective lookup succeeded, so the loader is non-null here.
		loader.application(application);

		Logger.log("SdkVERSION = " + loader.getSdkVersion() + ";JarVERSION = "
				+ loader.getJarVersion());
	}

	/**
	 * 是否需要显示splash界面
	 * 
	 * @param context
	 * @param active 为true时显示splash界面
	 */
	@Deprecated
	public void splash(Context context, boolean active) {
		loader.splash(context, active);
	}

	/**
	 * 初始化 SDK
	 * 
	 * @param context
	 */
	public void initSDK(Context context) {
		// Values already stored under "sdkVersion" and "jarVersion" take priority. The loader's
		// own versions are used only for a key whose stored value comes back null.
		String sdkVersion =  SdkUtil.getString(context, "sdkVersion");
		String jarVersion =  SdkUtil.getString(context, "jarVersion");
		
		SdkUtil.saveVersions(context,
				sdkVersion == null ? loader.getSdkVersion() : sdkVersion,
				jarVersion == null ? loader.getJarVersion() : jarVersion);
		
		Logger.log(SdkConstants.FOLDER_NAME);
		
		// Runs after the versions are saved, so the loader's initialisation sees them already in
		// place.
		loader.initSDK(context);
	}

	/**
	 * 游戏角色登录
	 */
	public void login(Context context) {
		loader.login(context);
	}
	/**
	 * 游戏角色注销
	 */
	public void logout(Context context) {
		loader.logout(context);
	}

	/**
	 * 推送角色信息,角色进入游戏时调用
	 * 
	 * @param roleInfo
	 */
	public void enterGame(Context context,GALBEVIARoleInfo roleInfo) {
		loader.enterGame(context,roleInfo);
	}

	/**
	 * 推送角色信息,角色升级时调用
	 * 
	 * @param roleInfo
	 */
	public void levelChange(Context context,GALBEVIARoleInfo roleInfo) {
		loader.levelChange(context,roleInfo);
	}

	/**
	 * 游戏角色创建
	 * 
	 * @param roleInfo
	 */
	public void createRole(Context context,GALBEVIARoleInfo roleInfo) {
		loader.createRole(context,roleInfo);
	}

	/**
	 * 支付接口
	 * 
	 * @param payInfo
	 */
	public void pay(Context context,GALBEVIAPayInfo payInfo) {
		loader.pay(context,payInfo);
	}

	/**
	 * 退出游戏角色
	 * 
	 * @param roleInfo
	 */
	public void roleExit(Context context,GALBEVIARoleInfo roleInfo) {
		loader.roleExit(context,roleInfo);
	}

	/**
	 * 退出游戏接口
	 */
	public void exitGame(Context context) {
		loader.exitGame(context);
	}

	/**
	 * 游戏角色切换账号
	 * 
	 */
	@Deprecated
	public void changeAccount(Context context) {
		loader.changeAccount(context);
	}

	/**
	 * 设置游戏回调监听
	 */
	public void setYNGameListener(GALBEVIAListener galbeViaListener) {
		// Installs the game's callback listener on the loader.
		loader.setYNGameListener(galbeViaListener);
	}

	/*******************************
	 * 
	 * activity life
	 * 
	 *******************************/

	public void onStart(Context context) {
		// The hosting activity must call each of these from its matching lifecycle method, because
		// nothing here registers for them.
		loader.onStart(context);
	}

	public void onRestart(Context context) {
		loader.onRestart(context);
	}

	public void onPause(Context context) {
		loader.onPause(context);
	}

	public void onResume(Context context) {
		loader.onResume(context);
	}

	public void onStop(Context context) {
		loader.onStop(context);
	}

	public void onDestroy(Context context) {
		loader.onDestroy(context);
	}

	public void onActivityResult(Context context,int requestCode, int resultCode, Intent data) {
		loader.onActivityResult(context,requestCode, resultCode, data);
	}

	public void onConfigurationChanged(Context context,Configuration newConfig) {
		loader.onConfigurationChanged(context,newConfig);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		loader.onWindowFocusChanged(hasFocus);
	}

	public void onBackPressed(Context context) {
		loader.onBackPressed(context);
	}

	public void onNewIntent(Intent intent, Context context) {
		loader.onNewIntent(intent,context);
	}
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// Permission results are forwarded without a context, unlike most other callbacks.
		loader.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
