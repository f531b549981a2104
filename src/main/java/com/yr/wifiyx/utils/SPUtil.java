/*
 * Typed wrappers over one private preferences file, looked up through the application context on
 * every call. Getters return the stored value or the given default. Setters and remove write with
 * apply: the in-memory value changes at once, so a read in this process sees it before it reaches
 * disk.
 */
package com.yr.wifiyx.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 所有配置保存在同一个 SharedPreferences 文件里；Context 为 null 时返回默认值或不做任何事
 */
public class SPUtil {
    private static final String FILE_NAME = "wifiyx_sp";

    private static SharedPreferences sp(Context context) {
        return context == null ? null
                : context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = sp(context);
        // If the key holds a value of another type, SharedPreferences throws ClassCastException.
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = sp(context);
        if (sp != null) {
            // apply returns at once and writes to disk in the background.
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sp = sp(context);
        // A stored null or a missing key gives defValue.
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        SharedPreferences sp = sp(context);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences sp = sp(context);
        // Reading a key stored as an int through getLong throws ClassCastException; the getter has
        // to match the setter.
        return sp == null ? defValue : sp.getLong(key, defValue);
    }

    public static void setLong(Context context, String key, long value) {
        SharedPreferences sp = sp(context);
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences sp = sp(context);
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        SharedPreferences sp = sp(context);
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public static void remove(Context context, String key) {
        SharedPreferences sp = sp(context);
        if (sp != null) {
            // Removing a key that is not stored changes nothing.
            sp.edit().remove(key).apply();
        }
    }
}
