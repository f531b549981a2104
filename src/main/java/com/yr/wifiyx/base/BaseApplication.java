/*
 * Application class that keeps a static reference to itself, so code without a Context can reach
 * the application context.
 */
package com.yr.wifiyx.base;

import android.app.Application;
import android.content.Context;

import com.yr.wifiyx.sdk.SDKInitManager;
import com.yr.wifiyx.utils.SPUtil;

public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        // Throws NullPointerException if called before onCreate has set instance.
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance already returns non-null during the SDK initialization
        // that follows.
        instance = this;
        // 已同意隐私协议的用户直接初始化sdk
        if (SPUtil.getBoolean(this, "xy_confirm", false)) {
            SDKInitManager.init(this);
        }
    }
}
