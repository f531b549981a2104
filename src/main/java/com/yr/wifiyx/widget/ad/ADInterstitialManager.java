/*
 * Manages one video interstitial slot through static state. loadAD stores the log type and creates
 * a new ad object whose listener reports events and calls back. showAD stores the log type and
 * show callback, then displays the ad only when the SDK says it is ready. Listener methods look up
 * mLogAdType and mShowCallback at event time, so values from the latest showAD apply to show,
 * click and close events. Load results go to the callback captured by loadAD.
 */
package com.yr.wifiyx.widget.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.widget.logreport.LogAdType;
import com.yr.wifiyx.widget.logreport.LogReportManager;

public class ADInterstitialManager {
    /**
     * 广告展示上报
     */
    private static LogAdType mLogAdType;
    /**
     * Set true when a load succeeds and false on load failure or show; callers can check it
     * through getLoadState before calling showAD.
     */
    private static boolean isLoad = false;

    public static boolean getLoadState() {
        return isLoad;
    }

    private static InterstitialShowCallback mShowCallback;

    private static ATInterstitial mInterstitialAd;

    public static void loadAD(Activity activity, String adId, LogAdType logAdType,
                              String adType, InterstitialLoadCallback callback) {
        mLogAdType = logAdType;
        initInterstitialAD(activity, adId, adType, callback);
    }

    public static void showAD(Activity activity, LogAdType logAdType,
                              InterstitialShowCallback callback) {
        mLogAdType = logAdType;
        mShowCallback = callback;
        // Without a ready ad, nothing is shown and nothing is reported.
        if (mInterstitialAd != null && mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(activity);
        }

    }

    private static void initInterstitialAD(Activity activity, String adId,
                                           String adType, InterstitialLoadCallback callback) {
        // A new object per load replaces the field, so only the latest request can be shown.
        mInterstitialAd = new ATInterstitial(activity, adId);
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                isLoad = true;
                LogReportManager.sendAdEvent(mLogAdType, "B0106",
                        adType, adId);
                if (callback != null) {
                    callback.adLoaded();
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                isLoad = false;
                LogReportManager.sendAdEvent(mLogAdType, "B0105", adError);
                if (callback != null) {
                    callback.adLoadedFail(adError);
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                // The show-id flag kept in SPUtil makes each show's click report and callback
                // happen at most once. A null activity, null info or empty show id skips the click
                // entirely.
                if (activity == null || atAdInfo == null ||
                        TextUtils.isEmpty(atAdInfo.getShowId()) ||
                        SPUtil.getBoolean(activity, atAdInfo.getShowId(), false)) {
                    return;
                }
                LogReportManager.sendAdEvent(mLogAdType, "B0103", atAdInfo, adType);
                if (mShowCallback != null) {
                    mShowCallback.adClick(atAdInfo);
                }
                SPUtil.setBoolean(activity, atAdInfo.getShowId(), true);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                isLoad = false;
                LogReportManager.sendAdEvent(mLogAdType, "B0102", atAdInfo, adType);
                if (mShowCallback != null) {
                    mShowCallback.show(atAdInfo);
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {

                // Close only forwards to the callback; no log event is sent, and the load flag is
                // already false from the show.
                if (mShowCallback != null) {
                    mShowCallback.adClose(atAdInfo);
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {

            }
        });
        mInterstitialAd.load();
    }


}
