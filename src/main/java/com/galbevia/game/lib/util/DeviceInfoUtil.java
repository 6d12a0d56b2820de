/*
 * Builds a comma-separated device string of manufacturer, model, "Android " plus the OS release,
 * and the package name, in that order.
 */
package com.galbevia.game.lib.util;

import android.content.Context;
import android.os.Build;

public class DeviceInfoUtil {

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + "," + Build.MODEL + ",Android " + Build.VERSION.RELEASE + ","
                + context.getPackageName();
    }
}
