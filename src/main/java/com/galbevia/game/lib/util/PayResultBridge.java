/*
 * JavaScript bridge for the payment page. Each method passes the page's verdict to the game
 * listener with the activity's orderId, or asks for a reload.
 */
package com.galbevia.game.lib.util;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * 支付页面的 JS 接口 "payResult"
 */
class PayResultBridge {
    final WebViewActivity activity;
    private final Context context;

    PayResultBridge(WebViewActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Bridge methods run on a WebView background thread, so closing and reloading go through the
     * activity's UI-thread helpers.
     */
    @JavascriptInterface
    public void paySuccess() {
        // The listener is notified before the page closes, using the orderId held by the activity.
        WebViewActivity.listener.onPaySuccess(activity.orderId);
        activity.finishOnUiThread(context);
    }

    @JavascriptInterface
    public void payFail() {
        WebViewActivity.listener.onPayFailed(activity.orderId);
        activity.finishOnUiThread(context);
    }

    @JavascriptInterface
    public void reload() {
        activity.reloadOnUiThread(context);
    }
}
