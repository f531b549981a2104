/*
 * Holds one image interstitial at a time in static fields. loadAD records the log type and builds
 * a fresh ad object with a listener. showAD displays that ad if the SDK reports it ready. The
 * listener turns SDK events into log reports and caller callbacks, and it reads mLogAdType and
 * mShowCallback only when each event arrives. So a later showAD changes which log type and show
 * callback later events use, while load results still go to the callback given to loadAD.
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

public class ADInterstitialImgManager {
    /**
     * 广告展示上报
     */
    private static LogAdType mLogAdType;
    /**
     * True from a successful load until a load failure or the ad being shown; a new loadAD call
     * does not reset it.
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
        // If nothing is loaded or ready, the call is silent: no show callback or event follows.
        if (mInterstitialAd != null && mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(activity);
        }

    }

    private static void initInterstitialAD(Activity activity, String adId,
                                           String adType, InterstitialLoadCallback callback) {
        // Each load replaces the previous ad object, so an ad loaded earlier can no longer be
        // shown through showAD.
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
                // A click counts once per show id. The flag stored through SPUtil under that id is
                // checked here and set after reporting, so a second click on the same show is
                // dropped.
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
                // Cleared on show so the load flag reads false until the next load succeeds.
                isLoad = false;
                LogReportManager.sendAdEvent(mLogAdType, "B0102", atAdInfo, adType);
                if (mShowCallback != null) {
                    mShowCallback.show(atAdInfo);
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {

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
