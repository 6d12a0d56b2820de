/*
 * Looks up a drawable resource id by name within the app's own package.
 */
package com.yn7725.sdk.utils;

import android.content.Context;

public class ResourceUtil {

	public static int getDrawableId(Context context, String name) {
		// Android returns 0 here when no drawable has that name.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
