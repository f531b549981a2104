/*
 * Helpers for listing installed packages and opening the system Wi-Fi settings screen.
 */
package com.yr.wifiyx.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import java.util.List;

public class AppPhoneMgr {
    /**
     * Created eagerly when the class loads.
     */
    private static final AppPhoneMgr instance = new AppPhoneMgr();

    public static AppPhoneMgr getInstance() {
        return instance;
    }

    /**
     * 手机中已安装的应用
     */
    public List<PackageInfo> getInstalledApp(Context context) {
        // Flag 0 requests no extra package details.
        return context.getPackageManager().getInstalledPackages(0);
    }

    /**
     * 打开WiFi设置页
     */
    public static void toWIFISettingActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // NEW_TASK lets the call start the settings screen from a non-activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
