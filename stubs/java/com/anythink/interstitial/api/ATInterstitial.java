/*
 * Stand-in for the AnyThink interstitial ad (ad SDK, not served). After ATSDK.init a load fills;
 * show opens a placeholder dialog: a tap on the block reports a click, 关闭 reports close.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

public class ATInterstitial {
    private final Context context;
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready = false;

    public ATInterstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATSDK.load(context, () -> {
            ready = true;
            listener.onInterstitialAdLoaded();
        }, listener::onInterstitialAdLoadFail);
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        ATAdInfo info = ATSDK.newShow(placementId, "Interstitial");
        Dialog[] dialog = new Dialog[1];
        dialog[0] = ATSDK.adDialog(activity, Color.rgb(0x15, 0x65, 0xC0),
                v -> listener.onInterstitialAdClicked(info),
                v -> {
                    dialog[0].dismiss();
                    listener.onInterstitialAdVideoEnd(info);
                    listener.onInterstitialAdClose(info);
                });
        ATSDK.post(() -> {
            listener.onInterstitialAdShow(info);
            // This stub never calls onInterstitialAdVideoError, whereas the SDK reports video
            // playback failures through it.
            listener.onInterstitialAdVideoStart(info);
        }, 0);
    }
}
