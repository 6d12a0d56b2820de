/*
 * Starts an asynchronous download of url and passes the saving and reporting to DownloadCallback.
 */
package com.galbevia.game.lib.download;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class FileDownloader {

    /**
     * A single shared OkHttpClient, so every download uses one connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void download(String url, String cacheKey, String fileName, DownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once. Results reach listener through DownloadCallback on OkHttp's
        // worker threads, not the main thread.
        client.newCall(request).enqueue(new DownloadCallback(new DownloadStorage(), listener, cacheKey, fileName));
    }
}
