/*
 * Lists every call a game makes into the SDK: process setup, version queries, splash, init,
 * account and role events, payment and exit. It also forwards the host Activity's lifecycle,
 * result, permission and intent callbacks. JarLoader is one implementation. Role and pay calls
 * carry the bean objects. setYNGameListener supplies the listener that receives login, logout, pay
 * and exit results, so callers should register it before any call that reports back through it.
 */
package com.galbevia.game;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.galbevia.game.bean.GALBEVIAPayInfo;
import com.galbevia.game.bean.GALBEVIARoleInfo;
import com.galbevia.game.lib.callback.GALBEVIAListener;

public interface ILoader {

	void application(Application application);

	String getSdkVersion();

	String getJarVersion();

	void splash(Context context, boolean active);

	void initSDK(Context context);

	void login(Context context);

	void logout(Context context);

	void enterGame(Context context, GALBEVIARoleInfo roleInfo);

	void levelChange(Context context, GALBEVIARoleInfo roleInfo);

	void createRole(Context context, GALBEVIARoleInfo roleInfo);

	void pay(Context context, GALBEVIAPayInfo payInfo);

	void roleExit(Context context, GALBEVIARoleInfo roleInfo);

	void exitGame(Context context);

	void changeAccount(Context context);

	void setYNGameListener(GALBEVIAListener listener);

	void onStart(Context context);

	void onRestart(Context context);

	void onPause(Context context);

	void onResume(Context context);

	void onStop(Context context);

	void onDestroy(Context context);

	void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

	void onConfigurationChanged(Context context, Configuration newConfig);

	void onWindowFocusChanged(boolean hasFocus);

	void onBackPressed(Context context);

	void onNewIntent(Intent intent, Context context);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
