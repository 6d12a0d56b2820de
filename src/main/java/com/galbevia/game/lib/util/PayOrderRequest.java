/*
 * Posts a pending-order request and then always reports payment failure and closes the payment
 * page, whether the post worked or not.
 */
package com.galbevia.game.lib.util;

import com.galbevia.game.Logger;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 提交未完成的订单，然后通知支付失败并关闭页面
 */
class PayOrderRequest implements Runnable {
    final WebViewActivity activity;
    private final OkHttpClient client;
    private final Request request;

    PayOrderRequest(WebViewActivity activity, OkHttpClient client, Request request) {
        this.activity = activity;
        this.client = client;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            // execute blocks until the server answers, so this runnable must run off the main
            // thread. The response is closed at once because only delivery matters.
            client.newCall(request).execute().close();
        } catch (IOException e) {
            Logger.log("订单提交失败：" + e.getMessage());
        }
        // Runs after both the success and the IOException path, so the game is told about a
        // failure either way.
        WebViewActivity.listener.onPayFailed(activity.orderId);
        activity.finishOnUiThread(activity);
    }
}
