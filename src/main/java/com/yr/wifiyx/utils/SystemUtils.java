/*
 * Helpers for converting dp to pixels and for reading this app's version and package name.
 */
package com.yr.wifiyx.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class SystemUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The +0.5f rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, truncated
        // to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // This null becomes "" or 0 in the getters below.
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Reads the int versionCode field of PackageInfo.
        return info == null ? 0 : info.versionCode;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
