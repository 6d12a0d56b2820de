/*
 * Shared SDK helpers. They cover the preferences file named after the SDK folder, manifest
 * meta-data lookups for game id, channel and app key, a toast, the init request, and posting role
 * reports. Version strings saved here are read back by HttpRequest and InitConfigCallback. init
 * and reportData start asynchronous requests whose results are handled by InitResultHandler and
 * ReportCallback.
 */
package com.galbevia.game.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.galbevia.game.SdkConstants;
import com.galbevia.game.lib.config.ApiConfig;

import okhttp3.FormBody;

public class SdkUtil {

    /** 数据上报的请求次数，上报成功后清零 */
    public static int reportRequestCount = 0;

    public static SharedPreferences getPreferences(Context context) {
        // One private preferences file holds every SDK key, including the versions and isShowBind.
        return context.getSharedPreferences(SdkConstants.FOLDER_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Returns null for a key that was never stored.
        return getPreferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes synchronously, so a value is on disk before the next read.
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static void saveVersions(Context context, String sdkVersion, String jarVersion) {
        putString(context, "sdkVersion", sdkVersion);
        putString(context, "jarVersion", jarVersion);
    }

    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * application 的 meta-data，数字值也按字符串返回
     */
    private static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // String.valueOf turns a numeric value such as 123 into "123", and a missing key into
            // the text "null". The method returns null only when the package cannot be found.
            return String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getGameId(Context context) {
        return getMetaData(context, "GALBEVIA_GAMEID");
    }

    public static String getChannelId(Context context) {
        return getMetaData(context, "GALBEVIA_CHANNEL");
    }

    public static String getAppKey(Context context) {
        return getMetaData(context, "GALBEVIA_APPKEY");
    }

    public static void init(Context context) {
        String appKey = getAppKey(context);
        // The app key is read once and given to both the request signer and the result handler.
        new HttpRequest().request(context, ApiConfig.initUrl, appKey, new InitResultHandler(context, appKey));
    }

    public static void reportData(Context context, String appId, String channelId, String userId, String serverId,
                                  String roleName, int level, String token, String extra, String sign, int reportType,
                                  long timestamp, long duration) {
        // Counted before the request is built, so the counter includes reports whose requests
        // later fail.
        reportRequestCount++;
        FormBody formBody = new FormBody.Builder()
                .add("appid", appId)
                .add("channel", channelId)
                .add("uid", userId)
                .add("serverid", serverId)
                .add("rolename", roleName)
                .add("level", String.valueOf(level))
                .add("token", token)
                .add("extra", extra)
                .add("sign", sign)
                .add("type", String.valueOf(reportType))
                .add("time", String.valueOf(timestamp))
                .add("duration", String.valueOf(duration))
                .build();
        // Every field value is passed again to ReportCallback, so it has the full report on hand
        // without rebuilding it.
        new HttpRequest().post(ApiConfig.reportUrl, formBody, new ReportCallback(reportType, context, appId, channelId,
                userId, serverId, roleName, level, token, extra, sign, timestamp, duration));
    }
}
