/*
 * Result handler for a data report that keeps every report parameter so the same report can be
 * sent again. Success resets the shared SdkUtil.reportRequestCount. A failed type 3 report
 * schedules one ReportRetryTask on a shared timer after 10 seconds; that task replays the report
 * on the UI thread through ReportTask and SdkUtil.reportData.
 */
package com.galbevia.game.lib.util;

import android.content.Context;

import com.galbevia.game.Logger;
import com.galbevia.game.lib.callback.ResultCallback;

import java.util.Timer;

class ReportCallback implements ResultCallback {
    /**
     * One daemon timer thread serves all instances, so retries run one after another and do not
     * keep the process alive.
     */
    private static final Timer RETRY_TIMER = new Timer(true);
    private final Context context;
    private final String appId;
    private final String channelId;
    private final String userId;
    private final String serverId;
    private final String roleName;
    private final int level;
    private final String token;
    private final String extra;
    private final String sign;
    private final int reportType;
    private final long timestamp;
    private final long duration;

    ReportCallback(int reportType, Context context, String appId, String channelId, String userId, String serverId, String roleName, int level, String token, String extra, String sign, long timestamp, long duration) {
        this.reportType = reportType;
        this.context = context;
        this.appId = appId;
        this.channelId = channelId;
        this.userId = userId;
        this.serverId = serverId;
        this.roleName = roleName;
        this.level = level;
        this.token = token;
        this.extra = extra;
        this.sign = sign;
        this.timestamp = timestamp;
        this.duration = duration;
    }

    @Override
    public void onSuccess(String response) {
        Logger.log("数据上报成功");
        // The counter is static, so a success from any report resets it.
        SdkUtil.reportRequestCount = 0;
    }

    @Override
    public void onFailure() {
        Logger.log("数据上报失败");
        try {
            // Only report type 3 is retried; failures of other types are logged and dropped.
            if (this.reportType == 3) {
                // reportType moves from first position to after sign in the task's constructor.
                // Swapping it with level, also an int, would still compile, so keep the order
                // exact.
                RETRY_TIMER.schedule(new ReportRetryTask(this, this.context, this.appId, this.channelId, this.userId, this.serverId, this.roleName, this.level, this.token, this.extra, this.sign, this.reportType, this.timestamp, this.duration), 10000);
            }
        } catch (Exception e) {
            // Timer.schedule throws if the timer was cancelled; such errors are printed and that
            // retry is lost.
            e.printStackTrace();
        }
    }
}
