/*
 * Formats the current time with a given pattern in the default locale; getSysDate uses the pattern
 * yyyy-MM-dd.
 */
package com.yr.wifiyx.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppSysDateMgr {

    public static String getSysDate() {
        return getSysDatePattern("yyyy-MM-dd");
    }

    public static String getSysDatePattern(String pattern) {
        // A new SimpleDateFormat is built on each call, so callers never share formatter state.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
