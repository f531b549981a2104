/*
 * Process-wide settings kept in public static fields, which other classes read and write directly
 * without synchronization.
 */
package com.yr.wifiyx.config;

import com.yr.wifiyx.ui.outapp.bean.ToolConfigNewBean;

public class AppConfig {
    /** 网络是否连接，由 NetWorkStateReceiver 更新 */
    public static boolean isNetConnected = false;
    /** 网络类型：WiFi / 5G / 4G / 3G / 2G */
    public static String netType = "";
    /** 工具配置，OutAppAdManager 获取后写入 */
    public static ToolConfigNewBean mToolConfigBean;
    /** 是否显示资讯tab */
    public static boolean newsTab = false;

    /** 首页工具状态每天切换的时间点（HH:mm:ss） */
    public static String phoneCoolDDTimeOne = "09:00:00";
    public static String phoneCoolDDTimeTwo = "15:00:00";
    public static String cCleanerDDTimeOne = "10:00:00";
    public static String cCleanerDDTimeTwo = "16:00:00";
    public static String privacyRisksDDTime = "11:00:00";
    public static String phoneSpeedDDTime = "12:00:00";
    public static String virusScanDDTimeOne = "13:00:00";
    public static String virusScanDDTimeTwo = "19:00:00";
    /**
     * Like the times above, this is kept as an HH:mm:ss string.
     */
    public static String superPowerDDTime = "14:00:00";

    /** 间隔时间（毫秒） */
    public static long privacyRisksJGTime = 30 * 60 * 1000L;
    /**
     * 30 * 60 * 1000 evaluates to 1800000 ms, which is 30 minutes, the same as the interval above.
     */
    public static long virusScanJGTime = 30 * 60 * 1000L;
}
