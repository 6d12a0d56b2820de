/*
 * Server endpoints for init, init configuration, role reports and order reports. They are
 * non-final so they can be reassigned at runtime.
 */
package com.galbevia.game.lib.config;

/**
 * 服务器地址，测试时指向本机
 */
public class ApiConfig {
    public static String initUrl = "https://sdk.galbevia.com/api/init";
    public static String initConfigUrl = "https://sdk.galbevia.com/api/initConfig";
    public static String reportUrl = "https://sdk.galbevia.com/api/report";
    public static String orderReportUrl = "https://sdk.galbevia.com/api/orderReport";
}
