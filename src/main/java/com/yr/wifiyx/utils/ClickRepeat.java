/*
 * Listener wrapper that forwards a click only if at least 500 ms of uptime have passed since the
 * last forwarded click.
 */
package com.yr.wifiyx.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击：间隔内的再次点击被丢弃
 */
public class ClickRepeat implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private final View.OnClickListener mListener;
    /**
     * 0 means no click has been forwarded yet, so the first click always passes.
     */
    private long lastClickTime;

    public ClickRepeat(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        // Example: clicks at 1000 and 1300 ms give a gap of 300, which is under 500, so the second
        // click is dropped and lastClickTime stays 1000.
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL) {
            return;
        }
        lastClickTime = now;
        mListener.onClick(v);
    }
}
