/*
 * Fullscreen payment page that loads the intent's URL into a WebView with JavaScript on and a
 * payResult bridge, under the given title or a default. The back view and the back key do not
 * close the page directly. Instead they sign the order id, game id, channel id and time in
 * seconds, then post them to the order report URL on a new thread through PayOrderRequest. Helpers
 * let other code reload the page or finish the activity from any thread, and the static listener
 * field is shared by all instances.
 */
package com.galbevia.game.lib.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galbevia.game.lib.callback.GALBEVIAListener;
import com.galbevia.game.lib.config.ApiConfig;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class WebViewActivity extends Activity {

    protected WebView webView;
    /**
     * 标题
     */
    private String title;
    /**
     * 充值地址
     */
    private String url;
    /**
     * 订单号
     */
    String orderId;
    float amount;
    ProgressBar progressBar;
    Context context;
    /**
     * Static, so one listener set through setListener serves every instance and outlives each
     * activity.
     */
    static GALBEVIAListener listener;

    /**
     * Resolves a WebView SSL error by asking the user. Confirming calls proceed so loading
     * continues; cancelling calls cancel so it stops.
     */
    void showSslDialog(final Activity activity, final SslErrorHandler handler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("是否信任该证书？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.proceed();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Posts finish to the UI thread so it can be called from a network thread. The finish called
     * is this activity's; context only chooses the thread and must be an Activity.
     */
    void finishOnUiThread(Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    public static void setListener(GALBEVIAListener listener) {
        WebViewActivity.listener = listener;
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // Views are looked up by resource name through ResUtil, so the layout must define all four
        // ids.
        int tvBackId = ResUtil.getViewId(WebViewActivity.this, "galbevia_pay_black");
        int tvTitleId = ResUtil.getViewId(WebViewActivity.this, "galbevia_pay_title");
        int progressBarId = ResUtil.getViewId(WebViewActivity.this, "galbevia_pay_progressBar");
        int webViewId = ResUtil.getViewId(WebViewActivity.this, "galbevia_pay_webView");

        // 返回
        findViewById(tvBackId).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportOrder();// 提交订单
                    }
                });

        // 设置标题
        TextView tvTitle = findViewById(tvTitleId);
        tvTitle.setText(title);

        progressBar = findViewById(progressBarId);

        //加载WebView
        webView = findViewById(webViewId);

        //不显示滚动条
        webView.setHorizontalScrollBarEnabled(false);
        //设置自适应屏幕，两者合用
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        //开启JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        //支付异步回调JS接口
        webView.addJavascriptInterface(new PayResultBridge(this, context), "payResult");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new PayWebViewClient(this));
    }

    /**
     * Same pattern as finishOnUiThread: the reload acts on this activity's webView, and context
     * only chooses the thread.
     */
    final void reloadOnUiThread(Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.reload();
            }
        });
    }

    /**
     * 充值取消或异常时提交订单
     */
    final void reportOrder() {

        // Time is in whole seconds, so 12345678 ms becomes 12345. The signature input is game id,
        // channel id, order id, this time and the key, concatenated with no separators.
        long time = System.currentTimeMillis() / 1000;
        /*签名原文：
         游戏ID+渠道ID+订单号+时间戳+密钥*/
        String sign = SignUtil.sign(SdkUtil.getGameId(context) + SdkUtil.getChannelId(context) + orderId + time + "YOUR_APP_KEY");

        /* POST传输的参数：
            orderid  订单号
            gameid   游戏ID
            channel  渠道ID
            time     时间戳(单位：秒)
            sign     签名*/

        OkHttpClient client = new OkHttpClient();
        // time is sent as the same seconds value that went into the signature, so both must come
        // from this one read of the clock.
        FormBody formBody = new FormBody.Builder()
                .add("orderid", orderId)
                .add("gameid", SdkUtil.getGameId(context))
                .add("channel", SdkUtil.getChannelId(context))
                .add("time", Long.toString(time))
                .add("sign", sign)
                .build();
        Request request = new Request.Builder()
                .url(ApiConfig.orderReportUrl)
                .post(formBody)
                .build();
        // Keeps the network call off the UI thread. Each reportOrder call starts another thread
        // and another request.
        new Thread(new PayOrderRequest(this, client, request)).start();

    }

    public void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);

    }

    @Override
    public void finish() {
        System.out.println("zhixingle pay result");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResUtil.getLayoutId(WebViewActivity.this, "galbevia_layout_webview"));

        // Must be set before initViews, which hands context to the JavaScript bridge, and before
        // any reportOrder call.
        context = this;

        title = getIntent().getStringExtra("name");
        url = getIntent().getStringExtra("url");
        orderId = getIntent().getStringExtra("orderId");
        // amount defaults to 1 when the extra is missing.
        amount = getIntent().getFloatExtra("amount", 1);
        // An empty or missing title falls back to the default title.
        if (TextUtils.isEmpty(title)) {
            title = "充值中心";
        }

        initViews();

        // With no url extra, the WebView stays blank.
        if (!TextUtils.isEmpty(url))
            loadUrl(webView, url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports the order instead of closing the page. Returning false without calling
        // super.onKeyDown bypasses the activity's default handling of this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            reportOrder();// 提交订单
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
