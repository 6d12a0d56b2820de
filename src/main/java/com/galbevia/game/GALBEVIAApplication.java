/*
 * Application subclass that first injects a hot-update jar named in preferences, if its file
 * exists, and then has the SDK facade load its loader.
 */
package com.galbevia.game;

import android.content.Context;

import com.yayawan.impl.YYApplication;
import com.galbevia.game.inject.JarInjector;
import com.galbevia.game.lib.util.SdkUtil;

import java.io.File;

public class GALBEVIAApplication extends YYApplication {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		
		String jarName = SdkUtil.getString(base, "jarName");
		if (jarName == null) {
			Logger.log("碎片内，热更资源不存在");
			return;
		}

		String jarPath = base.getDir(SdkConstants.FOLDER_NAME, Context.MODE_PRIVATE)
				+ File.separator + jarName;
		
		// A record whose file has gone is cleared, so initSDK later falls back to the loader's own
		// versions.
		if (!new File(jarPath).exists()) {
			Logger.log("热更资源被删除了。jar包信息回到初始值");
			SdkUtil.putString(base, "sdkVersion", null);
			SdkUtil.putString(base, "jarVersion", null);
			SdkUtil.putString(base, "jarName", null);
			return;
		}

		Logger.log("热更资源存在，注入");
		
		JarInjector.inject(base, jarPath);
	}

	@Override
	public void onCreate() {
		GALBEVIA.getInstance().application(this);
		super.onCreate();
	}

}
