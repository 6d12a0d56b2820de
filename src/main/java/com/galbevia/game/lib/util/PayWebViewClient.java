/*
 * Keeps the payment page's progress bar in step with page loads and hands certificate errors to
 * the activity. It shows the bar when a page starts and hides it when the page finishes.
 */
package com.galbevia.game.lib.util;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面加载时显示进度条，证书错误时询问
 */
class PayWebViewClient extends WebViewClient {
    final WebViewActivity activity;

    PayWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The SslErrorHandler is passed along, so whether the load proceeds or is cancelled
        // depends entirely on the activity's dialog.
        activity.showSslDialog(activity, handler);
    }
}
