/*
 * Static facade over the per-format ad managers. Each load method hands its format's manager a
 * fixed placement id, the caller's log type and a format label. Each show method forwards to the
 * same manager once a log type is present. The managers keep their own static state, so a format
 * must be loaded through this class before its show call can display anything. getADLoadState
 * reads the managers' load flags by short code.
 */
package com.yr.wifiyx.widget.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.yr.wifiyx.widget.logreport.LogAdType;

/**
 * <p>
 * 广告管理类
 */
public class ADCommonManager {

    /**
     * Format labels passed to the managers and carried into their log events; the video and image
     * interstitials both use INTERSTITIAL.
     */
    private static final String SPLASH = "Splash";//开屏
    private static final String NATIVE = "Native";//信息流
    private static final String INTERSTITIAL = "Interstitial";//插屏
    private static final String REWARDEDVIDEO = "RewardedVideo";//激励视频

    /**
     * 加载开屏广告
     *
     * @param activity
     * @param logAdType
     * @param callback
     */
    public static void loadSplashAD(Activity activity, LogAdType logAdType,
                                    SplashLoadCallback callback) {
        ADSplashManager.loadAD(activity, "YOUR_SPLASH_PLACEMENT_ID",
                logAdType, SPLASH, callback);
    }

    /**
     * 显示开屏广告
     *
     * @param activity
     * @param container
     * @param logAdType
     * @param callback
     */
    public static void showSplashAD(Activity activity, FrameLayout container, LogAdType logAdType,
                                    SplashShowCallback callback) {
        // With a null log type the call does nothing and the callback never fires; every show
        // method in this class has the same guard.
        if (logAdType != null) {
            ADSplashManager.showAD(activity, container, logAdType, callback);
        }
    }

    /**
     * 加载信息流广告
     *
     * @param activity
     * @param logAdType
     * @param callback
     */
    public static void loadNativeAD(Activity activity, LogAdType logAdType,
                                    NativeLoadCallback callback) {
        ADNativeManager.loadAD(activity, "YOUR_NATIVE_PLACEMENT_ID",
                logAdType, NATIVE, callback);
    }

    /**
     * 显示信息流广告
     *
     * @param activity
     * @param container
     * @param logAdType
     * @param callback
     */
    public static void showNativeAD(Activity activity, FrameLayout container,
                                    LogAdType logAdType, NativeShowCallback callback) {

        if (logAdType != null) {
            ADNativeManager.showAD(activity, container, logAdType, NATIVE, callback);
        }

    }

    /**
     * 加载插屏视频
     *
     * @param activity
     * @param logAdType
     * @param callback
     */
    public static void loadInterstitialAD(Activity activity, LogAdType logAdType,
                                          InterstitialLoadCallback callback) {
        // Video and image interstitials use separate managers and placement ids but the same
        // label, so the label alone does not tell them apart in log events.
        ADInterstitialManager.loadAD(activity, "YOUR_INTERSTITIAL_PLACEMENT_ID",
                logAdType, INTERSTITIAL, callback);
    }


    /**
     * 显示插屏视频
     *
     * @param activity
     * @param logAdType
     * @param callback
     */
    public static void showInterstitialAD(Activity activity, LogAdType logAdType,
                                          InterstitialShowCallback callback) {
        if (logAdType != null) {
            ADInterstitialManager.showAD(activity, logAdType, callback);
        }
    }

    /**
     * 加载插屏广告
     *
     * @param activity
     * @param logAdType
     * @param callback
     */
    public static void loadInterstitialImgAD(Activity activity, LogAdType logAdType,
                                             InterstitialLoadCallback callback) {
        ADInterstitialImgManager.loadAD(activity, "YOUR_INTERSTITIAL_IMG_PLACEMENT_ID",
                logAdType, INTERSTITIAL, callback);
    }


    /**
     * 显示插屏广告
     *
     * @param activity
     * @param logAdType
     * @param callback
     */
    public static void showInterstitialImgAD(Activity activity, LogAdType logAdType,
                                             InterstitialShowCallback callback) {
        if (logAdType != null) {
            ADInterstitialImgManager.showAD(activity, logAdType, callback);
        }
    }

    /**
     * 获取所有广告加载状态
     * @param adType 广告类型
     * @return 该类型广告是否已加载
     */
    public static boolean getADLoadState(String adType) {
        // adType must be non-null, since switching on a null String throws NullPointerException.
        // Each code maps to one manager's flag. For example, "cp_img" returns the image
        // interstitial flag, which becomes true after a load succeeds and false again after a
        // failure or a show.
        switch (adType) {
            case "jl": //激励视频
                return ADRewardManger.getLoadState();
            case "kp": //开屏
                return ADSplashManager.getLoadState();
            case "xxl": //信息流
                return ADNativeManager.getLoadState();
            case "cp_video": //插屏视频
                return ADInterstitialManager.getLoadState();
            case "cp_img": //插屏图片
                return ADInterstitialImgManager.getLoadState();
        }
        // Any code not listed reports not loaded.
        return false;
    }

}
