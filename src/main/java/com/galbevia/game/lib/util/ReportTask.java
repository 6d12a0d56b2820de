/*
 * Runnable run on the UI thread that resends one data report by calling SdkUtil.reportData with
 * values captured from the retry task. It reuses the original timestamp, duration and sign rather
 * than computing new ones.
 */
package com.galbevia.game.lib.util;

import android.content.Context;

/**
 * 数据上报任务
 */
class ReportTask implements Runnable {
    /**
     * The retry task that created this one, kept as a back reference.
     */
    final ReportRetryTask caller;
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

    ReportTask(ReportRetryTask caller, Context context, String appId, String channelId, String userId, String serverId, String roleName, int level, String token, String extra, String sign, int reportType, long timestamp, long duration) {
        this.caller = caller;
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
        this.reportType = reportType;
        this.timestamp = timestamp;
        this.duration = duration;
    }

    @Override
    public void run() {
        // Every field is forwarded unchanged, in the same order as the constructor parameters.
        SdkUtil.reportData(this.context, this.appId, this.channelId, this.userId, this.serverId, this.roleName, this.level, this.token, this.extra, this.sign, this.reportType, this.timestamp, this.duration);
    }
}
