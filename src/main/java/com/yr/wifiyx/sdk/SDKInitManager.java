/*
 * Starts the ad SDK, analytics, the out-of-app ad manager and login, in that order. A repeated
 * call with the same Application does nothing.
 */
package com.yr.wifiyx.sdk;

import android.app.Application;

import com.anythink.core.api.ATSDK;
import com.yr.wifiyx.base.BaseConstants;
import com.yr.wifiyx.sdk.umeng.UMManager;
import com.yr.wifiyx.ui.outapp.OutAppAdManager;
import com.yr.wifiyx.ui.splash.manager.LoginManager;

public class SDKInitManager {
    private static Application initedApp;

    /**
     * 同意隐私协议后初始化，每个进程（即每个 Application）只执行一次
     */
    public static void init(Application app) {
        // Identity check against the stored Application; a different instance passes and runs
        // every step again.
        if (initedApp == app) {
            return;
        }
        // Recorded before the SDK calls, so if a later step throws, the next call with this app
        // still returns early.
        initedApp = app;
        ATSDK.init(app, BaseConstants.TOPON_APP_ID, BaseConstants.TOPON_APP_KEY);
        UMManager.init(app);
        OutAppAdManager.init(app);
        LoginManager.login(app);
    }
}
