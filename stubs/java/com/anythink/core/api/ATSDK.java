/*
 * Stand-in for the AnyThink (TopOn) ad SDK entry point, which no registry serves. Written from the
 * app's callers only: init readies the stand-in for the calling application; before that every load
 * fails. The helpers below are shared by the stand-in ad classes: callbacks go to the main looper,
 * never inside the caller's own call, and every show gets a fresh showId.
 */
package com.anythink.core.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.UUID;
import java.util.function.Consumer;

public class ATSDK {
    /** Delay before a requested ad reports loaded. */
    public static final long LOAD_DELAY_MS = 300;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Context initedApp;

    public static void init(Context context, String appId, String appKey) {
        initedApp = context.getApplicationContext();
    }

    /**
     * A load as every ad type does it: before init it fails at once; after init it fills after
     * LOAD_DELAY_MS. Both are called back on the main looper.
     */
    public static void load(Context context, Runnable loaded, Consumer<AdError> failed) {
        if (initedApp == null || initedApp != context.getApplicationContext()) {
            post(() -> failed.accept(new AdError("2001", "SDK not initialized")), 0);
        } else {
            post(loaded, LOAD_DELAY_MS);
        }
    }

    public static void post(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }

    public static ATAdInfo newShow(String placementId, String format) {
        return new ATAdInfo(UUID.randomUUID().toString(), placementId, format);
    }

    /** A plain block with the word 广告 on it. */
    public static TextView adBlock(Context context, int color) {
        TextView block = new TextView(context);
        block.setText("广告");
        block.setTextSize(28);
        block.setTextColor(Color.WHITE);
        block.setBackgroundColor(color);
        block.setGravity(Gravity.CENTER);
        return block;
    }

    /** A full-screen placeholder dialog: the ad block, and a 关闭 control under it. */
    public static Dialog adDialog(Activity activity, int color, View.OnClickListener onAd, View.OnClickListener onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView block = adBlock(activity, color);
        block.setOnClickListener(onAd);
        root.addView(block, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextSize(18);
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(onClose);
        root.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (56 * activity.getResources().getDisplayMetrics().density)));
        dialog.setContentView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
