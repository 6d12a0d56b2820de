/*
 * Download listener that, once a plugin file is downloaded, stores the sdkVersion and jarVersion
 * from the JSON object and the file name taken from the URL, all through SdkUtil.putString.
 * Progress is ignored and failure is only logged, so the stored values change only on success.
 */
package com.galbevia.game.lib.util;

import android.content.Context;

import com.galbevia.game.Logger;
import com.galbevia.game.lib.download.DownloadListener;

import org.json.JSONObject;

class PluginDownloadCallback implements DownloadListener {
    private final JSONObject info;
    private final Context context;
    private final String jarUrl;

    PluginDownloadCallback(JSONObject info, Context context, String jarUrl) {
        this.info = info;
        this.context = context;
        this.jarUrl = jarUrl;
    }

    @Override
    public void onComplete() {
        Logger.log("插件下载成功");
        // optString yields an empty string for a missing key, so an absent version is stored as
        // empty rather than skipped.
        String sdkVersion = this.info.optString("sdkVersion");
        String jarVersion = this.info.optString("jarVersion");
        SdkUtil.putString(this.context, "sdkVersion", sdkVersion);
        SdkUtil.putString(this.context, "jarVersion", jarVersion);
        // The stored name is the text after the last slash, so a/b/p.jar gives p.jar. A URL with
        // no slash is stored whole, since lastIndexOf returns -1 and the substring starts at 0.
        SdkUtil.putString(this.context, "jarName", this.jarUrl.substring(this.jarUrl.lastIndexOf("/") + 1));
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFailure() {
        Logger.log("插件下载失败");
    }
}
