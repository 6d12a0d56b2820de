/*
 * Sends form-encoded POSTs with OkHttp and delivers each outcome on the main thread through a
 * ResultCallback.
 */
package com.galbevia.game.lib.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galbevia.game.lib.callback.ResultCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 表单 POST 请求，结果在主线程回调
 */
public class HttpRequest {

    /**
     * Shared by all instances so requests reuse one connection pool. The handler is per instance
     * but always bound to the main looper.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 初始化类请求：gameid、channel、版本、时间与签名
     */
    public void request(Context context, String url, String appKey, ResultCallback callback) {
        String gameId = SdkUtil.getGameId(context);
        String channelId = SdkUtil.getChannelId(context);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        FormBody formBody = new FormBody.Builder()
                .add("gameid", gameId)
                .add("channel", channelId)
                .add("sdkVersion", String.valueOf(SdkUtil.getString(context, "sdkVersion")))
                .add("jarVersion", String.valueOf(SdkUtil.getString(context, "jarVersion")))
                .add("time", time)
                .add("sign", SignUtil.sign(gameId + channelId + time + appKey))
                .build();
        post(url, formBody, callback);
    }

    public void post(String url, FormBody formBody, final ResultCallback callback) {
        Request request = new Request.Builder().url(url).post(formBody).build();
        // The request is queued asynchronously, and OkHttp calls back on a worker thread, which is
        // why both paths post to the handler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and the response closed on the worker thread before switching
                // threads. A non-2xx status leaves body null.
                final String body = response.isSuccessful() ? response.body().string() : null;
                response.close();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null body, meaning an unsuccessful status, is turned into onFailure,
                        // so callers see only success with text or failure.
                        if (body == null) {
                            callback.onFailure();
                        } else {
                            callback.onSuccess(body);
                        }
                    }
                });
            }
        });
    }
}
