/*
 * Stand-in for the AnyThink rewarded video ad (ad SDK, not served). After ATSDK.init a load fills;
 * show opens a placeholder dialog. Kept open for its play time, it reports play end and the reward;
 * 关闭 reports close (after the reward, if earned).
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

public class ATRewardVideoAd {
    public static final long PLAY_TIME_MS = 5000;
    private final Context context;
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready = false;

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATSDK.load(context, () -> {
            ready = true;
            listener.onRewardedVideoAdLoaded();
        }, listener::onRewardedVideoAdFailed);
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        ATAdInfo info = ATSDK.newShow(placementId, "RewardedVideo");
        boolean[] closed = {false};
        Dialog[] dialog = new Dialog[1];
        dialog[0] = ATSDK.adDialog(activity, Color.rgb(0x6A, 0x1B, 0x9A),
                v -> listener.onRewardedVideoAdPlayClicked(info),
                v -> {
                    closed[0] = true;
                    dialog[0].dismiss();
                    listener.onRewardedVideoAdClosed(info);
                });
        ATSDK.post(() -> listener.onRewardedVideoAdPlayStart(info), 0);
        ATSDK.post(() -> {
            if (!closed[0]) {
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onReward(info);
            }
        }, PLAY_TIME_MS);
    }
}
