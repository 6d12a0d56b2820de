/*
 * Puts the classes of a downloaded jar in front of the app's own classes by rewriting the app
 * class loader's dexElements array through reflection.
 */
package com.galbevia.game.inject;

import android.content.Context;

import com.galbevia.game.Logger;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.DexClassLoader;

/**
 * 把热更 jar 的 dexElements 放到应用类加载器之前
 */
public class JarInjector {

	/**
	 * Builds a DexClassLoader for the jar, reads both loaders' element arrays, and stores a merged
	 * array with the jar's elements first. For example, 1 jar element plus 2 app elements give a
	 * 3-slot array with the jar at index 0. Lookups walk the array in order, so a class found in
	 * both comes from the jar. Any Throwable is logged and swallowed. Because the array is
	 * replaced only in the last step, a failure leaves the app loader as it was.
	 */
	public static void inject(Context context, String jarPath) {
		try {
			ClassLoader appLoader = context.getClassLoader();
			// The optimized-dex output goes to the app-private "dex" directory (mode 0 is
			// MODE_PRIVATE).
			DexClassLoader dexLoader = new DexClassLoader(jarPath, context.getDir("dex", 0).getAbsolutePath(), null,
					appLoader);
			// pathList is declared on BaseDexClassLoader itself, and getDeclaredField does not
			// search superclasses, so the declaring class is passed explicitly.
			Object appPathList = getField(appLoader, Class.forName("dalvik.system.BaseDexClassLoader"), "pathList");
			Object dexPathList = getField(dexLoader, Class.forName("dalvik.system.BaseDexClassLoader"), "pathList");
			Object appElements = getField(appPathList, appPathList.getClass(), "dexElements");
			Object dexElements = getField(dexPathList, dexPathList.getClass(), "dexElements");
			int dexLength = Array.getLength(dexElements);
			int appLength = Array.getLength(appElements);
			// The new array uses the app array's component type, so it can be stored back into the
			// same field.
			Object elements = Array.newInstance(appElements.getClass().getComponentType(), dexLength + appLength);
			System.arraycopy(dexElements, 0, elements, 0, dexLength);
			System.arraycopy(appElements, 0, elements, dexLength, appLength);
			Field field = appPathList.getClass().getDeclaredField("dexElements");
			field.setAccessible(true);
			field.set(appPathList, elements);
			Logger.log("热更资源注入成功");
		} catch (Throwable e) {
			Logger.log("热更资源注入失败：" + e);
		}
	}

	/**
	 * Reads a possibly private field declared on type from owner, after making it accessible.
	 */
	private static Object getField(Object owner, Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
