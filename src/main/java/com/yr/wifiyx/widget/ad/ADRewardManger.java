/*
 * Wraps a single rewarded video ad behind static methods. loadAD and showAD each store the
 * caller's callback and clear the reward flag. The listener sets that flag when the SDK grants a
 * reward, and on close it tells the callback whether the reward was earned.
 */
package com.yr.wifiyx.widget.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.yr.wifiyx.base.BaseConstants;

/**
 * The placement id comes from BaseConstants; the ad object is created once and then reused for
 * later loads.
 */
public class ADRewardManger {
    private static RewardCallback mCallback;
    private static ATRewardVideoAd mRewardVideoAd;
    /**
     * Reset at each load and show, set by onReward, and read only when the ad closes.
     */
    private static boolean mReward;
    private static boolean isLoad = false;

    public static boolean getLoadState() {
        return isLoad;
    }

    public static void loadAD(Activity activity, RewardCallback callback) {
        mCallback = callback;
        mReward = false;
        if (mRewardVideoAd == null) {
            initATRewardAd(activity);
        } else {
            // Reloads reuse the first listener, which keeps the activity passed on the first load
            // for its click check.
            mRewardVideoAd.load();
        }
    }

    public static void showAD(Activity activity, RewardCallback callback) {
        mCallback = callback;
        mReward = false;
        if (mRewardVideoAd != null && mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(activity);
            // The flag drops as soon as show is called on a ready ad, not when playback starts.
            isLoad = false;
        }
    }

    private static void initATRewardAd(Activity activity) {
        mRewardVideoAd = new ATRewardVideoAd(activity, BaseConstants.AD_REWARD_PLACEMEN_ID);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Only the flag changes here; the callback gets no load notice, so readiness is
                // seen only through getLoadState.
                isLoad = true;
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                isLoad = false;
                if (mCallback != null) {
                    mCallback.adLoadedFail(adError);
                }

            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                // A playback failure reuses adLoadedFail, so the callback cannot tell it apart
                // from a load failure.
                if (mCallback != null) {
                    mCallback.adLoadedFail(adError);
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                // With a callback set, exactly one of reward or rewardNo runs, then adClose
                // follows. For example, closing after onReward gives reward and then adClose.
                if (mReward) {
                    if (mCallback != null) {
                        mCallback.reward(atAdInfo);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.rewardNo(atAdInfo);
                    }
                }
                if (mCallback != null) {
                    mCallback.adClose(atAdInfo);
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                // Each click with an activity, info and non-empty show id reaches adClick,
                // including repeats on the same show.
                if (activity == null || atAdInfo == null ||
                        TextUtils.isEmpty(atAdInfo.getShowId())) {
                    return;
                }
                if (mCallback != null) {
                    mCallback.adClick(atAdInfo);
                }
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                mReward = true;
            }
        });
        mRewardVideoAd.load();
    }
}
