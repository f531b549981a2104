/*
 * Builds a per-device identifier from the build fingerprint, model and ANDROID_ID, hashes them
 * into a name-based UUID, and caches the result for the life of the process.
 */
package com.yr.wifiyx.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public class UserUtil {
    private static String hardWareInfo;

    /**
     * 设备标识：由设备指纹和 ANDROID_ID 得出，同一台设备每次相同
     */
    public static String getHardWareInfo(Context context) {
        if (hardWareInfo == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String seed = Build.FINGERPRINT + "|" + Build.MODEL + "|" + androidId;
            // nameUUIDFromBytes is deterministic, so the same seed gives the same value; stripping
            // the dashes leaves 32 hex characters, and a null ANDROID_ID enters the seed as the
            // text "null".
            hardWareInfo = UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
        }
        return hardWareInfo;
    }
}
