/*
 * Shows short toasts from any thread. Each call posts the toast to a handler bound to the main
 * looper, so even a caller already on the main thread sees it on a later loop turn.
 */
package com.yr.wifiyx.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yr.wifiyx.base.BaseApplication;

public class ToastUtil {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 任意线程调用，都在主线程显示
     */
    public static void showShort(String msg) {
        mainHandler.post(() -> Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show());
    }
}
