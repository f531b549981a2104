/*
 * Loads and shows one AnyThink splash ad through static state. loadAD builds a fresh ATSplashAd
 * whose listener reports events to LogReportManager, and showAD later draws it into a container.
 * Load outcomes go to the callback given at load time, while show, click and dismiss go to
 * whichever show callback showAD stored last.
 */
package com.yr.wifiyx.widget.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.widget.logreport.LogAdType;
import com.yr.wifiyx.widget.logreport.LogReportManager;

import java.util.HashMap;
import java.util.Map;

public class ADSplashManager {
    private static ATSplashAd splashAd;
    /**
     * True from a successful load until the ad is shown; a failed load, a timeout or the ad
     * showing resets it to false.
     */
    private static boolean isLoad = false;
    private static SplashShowCallback mShowCallback;
    /**
     * Overwritten by both loadAD and showAD and read by the listener when each event fires, so
     * every event is tagged with the most recent value, not the one in force when loading began.
     */
    private static LogAdType mLogAdType;


    public static boolean getLoadState() {
        return isLoad;
    }

    public static void loadAD(Activity activity, String splashID, LogAdType logAdType, String adType, SplashLoadCallback callback) {
        mLogAdType = logAdType;
        initATSplashAd(activity, splashID, adType, callback);
    }

    /**
     * Does nothing and fires no callback when no ad exists or the SDK reports it not ready, though
     * the show callback is stored either way.
     */
    public static void showAD(Activity activity, FrameLayout containerView, LogAdType logAdType, SplashShowCallback callback) {
        mLogAdType = logAdType;
        mShowCallback = callback;
        if (splashAd != null && splashAd.isAdReady()) {
            splashAd.show(activity, containerView);
        }
    }

    /**
     * Each call replaces the shared ad object; the load callback, adType and adId are captured by
     * the listener rather than kept in static fields.
     */
    public static void initATSplashAd(Activity activity, String adId, String adType, SplashLoadCallback callback) {
        splashAd = new ATSplashAd(activity, adId, null, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean b) {
                isLoad = true;
                LogReportManager.sendAdEvent(mLogAdType, "B0106", adType, adId);

                if (callback != null)
                    callback.adLoaded();
            }

            @Override
            public void onAdLoadTimeout() {
                isLoad = false;
                if (callback != null)
                    callback.adLoadTimeout();
            }

            @Override
            public void onNoAdError(AdError adError) {
                isLoad = false;
                LogReportManager.sendAdEvent(mLogAdType, "B0105", adError);
                if (callback != null)
                    callback.adLoadedFail(adError);
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                isLoad = false;
                // 广告展示成功日志
                LogReportManager.sendAdEvent(mLogAdType, "B0102", atAdInfo, adType);

                if (mShowCallback != null)
                    mShowCallback.show(atAdInfo);

            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                // 广告点击日志, 每次开屏执行一次即可

                if (activity != null && atAdInfo != null && !TextUtils.isEmpty(atAdInfo.getShowId())
                        && !SPUtil.getBoolean(activity, atAdInfo.getShowId(), false)) {

                    // Reached only for the first click with a given non-empty show id; the flag
                    // written below through SPUtil makes repeat clicks skip both the report and
                    // the callback.
                    LogReportManager.sendAdEvent(mLogAdType, "B0103", atAdInfo, adType);
                    if (mShowCallback != null) {
                        mShowCallback.adClick(atAdInfo);
                    }
                    SPUtil.setBoolean(activity, atAdInfo.getShowId(), true);

                }
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
                if (mShowCallback != null) {
                    mShowCallback.jump(atAdInfo);
                }
            }
        }, 20000);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The screen width replaces MATCH_PARENT, and the height takes 85% of the screen, so a
        // 1080x2400 screen gives 1080x2040.
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.85);

        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", layoutParams.width);
        localMap.put("key_height", layoutParams.height);

        localMap.put("ad_click_confirm_status", true);

        splashAd.setLocalExtra(localMap);
        splashAd.loadAd();
    }

}
