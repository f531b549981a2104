/*
 * Stand-in for the AnyThink splash ad (ad SDK, not served). After ATSDK.init a load fills; show
 * puts a placeholder (a solid block with 广告 and a 跳过 control) into the container. A tap on the
 * block reports a click; 跳过, or 5 s, reports dismiss.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

import java.util.Map;

public class ATSplashAd {
    public static final long SHOW_TIME_MS = 5000;
    private final Context context;
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready = false;

    /**
     * requestInfo and fetchTimeout are dropped, so this stub never calls onAdLoadTimeout and
     * always passes false to onAdLoaded, while the AnyThink SDK times a slow load against
     * fetchTimeout.
     */
    public ATSplashAd(Context context, String placementId, Object requestInfo, ATSplashAdListener listener, int fetchTimeout) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * The body is empty, so local extras are discarded here, whereas the AnyThink SDK hands them
     * on to the load.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void loadAd() {
        ATSDK.load(context, () -> {
            ready = true;
            listener.onAdLoaded(false);
        }, listener::onNoAdError);
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container) {
        ready = false;
        ATAdInfo info = ATSDK.newShow(placementId, "Splash");
        FrameLayout ad = new FrameLayout(activity);
        TextView block = ATSDK.adBlock(activity, Color.rgb(0x2E, 0x7D, 0x32));
        block.setOnClickListener(v -> listener.onAdClick(info));
        ad.addView(block, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(activity);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        skip.setPadding(pad * 2, pad, pad * 2, pad);
        FrameLayout.LayoutParams skipLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        skipLp.setMargins(pad * 2, pad * 5, pad * 2, 0);
        ad.addView(skip, skipLp);
        container.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        boolean[] dismissed = {false};
        Runnable dismiss = () -> {
            if (!dismissed[0]) {
                dismissed[0] = true;
                listener.onAdDismiss(info, null);
            }
        };
        skip.setOnClickListener(v -> dismiss.run());
        ATSDK.post(() -> listener.onAdShow(info), 0);
        ATSDK.post(dismiss, SHOW_TIME_MS);
    }
}
