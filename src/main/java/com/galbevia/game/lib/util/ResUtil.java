/*
 * Looks up resource ids by name in the app's own package. Android returns 0 when no resource with
 * that name and type exists.
 */
package com.galbevia.game.lib.util;

import android.content.Context;

public class ResUtil {

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
