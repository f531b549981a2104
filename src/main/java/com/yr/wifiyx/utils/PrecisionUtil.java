/*
 * Formats doubles with a fixed number of decimals; Locale.US keeps the dot separator, so 3.456
 * gives "3.46" and "3.5".
 */
package com.yr.wifiyx.utils;

import java.util.Locale;

public class PrecisionUtil {

    /** 保留两位小数 */
    public static String doubleToString(double num) {
        return String.format(Locale.US, "%.2f", num);
    }

    /** 保留一位小数 */
    public static String oneToString(double num) {
        return String.format(Locale.US, "%.1f", num);
    }
}
