/*
 * Handles the init-config reply. It stores the isShowBind switch in preferences, then downloads
 * the plugin jar when the server offers one whose version differs from the stored one. Nothing is
 * saved unless result is 1 and a datas object is present. A malformed body only prints a stack
 * trace.
 */
package com.galbevia.game.lib.util;

import android.content.Context;
import android.text.TextUtils;

import com.galbevia.game.Logger;
import com.galbevia.game.SdkConstants;
import com.galbevia.game.lib.callback.ResultCallback;
import com.galbevia.game.lib.download.FileDownloader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化配置回调：保存开关，有新插件时下载
 */
class InitConfigCallback implements ResultCallback {
    final InitResultHandler caller;
    private final Context context;

    InitConfigCallback(InitResultHandler caller, Context context) {
        this.caller = caller;
        this.context = context;
    }

    @Override
    public void onSuccess(String response) {
        Logger.log("初始化配置：" + response);
        try {
            JSONObject info = new JSONObject(response);
            JSONObject datas = info.optJSONObject("datas");
            // Both conditions guard everything below, so a reply with result 0 or no datas changes
            // no stored state.
            if (1 != info.optInt("result") || datas == null) {
                return;
            }
            // commit writes synchronously, so the flag is on disk before any download starts.
            SdkUtil.getPreferences(context).edit().putBoolean("isShowBind", datas.optBoolean("isShowBind")).commit();
            String jarUrl = datas.optString("jarUrl");
            String jarVersion = datas.optString("jarVersion");
            // If no jarVersion is stored yet, getString returns null, the equals check is false,
            // and the download goes ahead.
            if (!TextUtils.isEmpty(jarUrl) && !jarVersion.equals(SdkUtil.getString(context, "jarVersion"))) {
                // The file name is the URL's last path segment, for example "a/b/p.jar" gives
                // "p.jar". A URL with no slash uses the whole string, because lastIndexOf returns
                // -1 and adding 1 gives 0.
                FileDownloader.download(jarUrl, context.getDir(SdkConstants.FOLDER_NAME, Context.MODE_PRIVATE).getPath(), jarUrl.substring(jarUrl.lastIndexOf("/") + 1),
                        new PluginDownloadCallback(datas, context, jarUrl));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
        Logger.log("初始化配置失败");
    }
}
