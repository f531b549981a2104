/*
 * Stand-in for Umeng analytics events (analytics SDK, not served): each event is written to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i("MobclickAgent", "onEvent " + eventId + " " + label);
    }
}
