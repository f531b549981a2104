/*
 * Thin wrapper over the analytics library: one-time configuration plus event logging keyed by each
 * event type's name.
 */
package com.yr.wifiyx.sdk.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yr.wifiyx.base.BaseConstants;
import com.yr.wifiyx.widget.logreport.LogInnerType;

public class UMManager {

    public static void init(Context context) {
        // The final null argument passes no push secret.
        UMConfigure.init(context, BaseConstants.UMENG_APP_KEY, BaseConstants.UMENG_APP_CHANNL, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static void onEvent(Context context, LogInnerType type) {
        MobclickAgent.onEvent(context, type.getName());
    }

    /**
     * Overload that attaches a single string value to the event.
     */
    public static void onEvent(Context context, LogInnerType type, String value) {
        MobclickAgent.onEvent(context, type.getName(), value);
    }
}
