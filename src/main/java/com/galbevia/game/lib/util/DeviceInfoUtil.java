package com.galbevia.game.lib.util;

import android.content.Context;
import android.os.Build;

public class DeviceInfoUtil {

    /**
     * 设备信息：厂商、型号、系统版本与包名
     */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + "," + Build.MODEL + ",Android " + Build.VERSION.RELEASE + ","
                + context.getPackageName();
    }
}
