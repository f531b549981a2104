/*
 * Loads and displays one native ad in a reused ATNativeAdView kept in static fields. loadAD builds
 * the close button, a renderer and a new ATNative request sized to the screen. showAD takes the
 * loaded ad from that request, moves the shared view into the caller's container and renders into
 * it. It also wires impression, click and close events to logs and the caller's callback. loadAD
 * must run before showAD, because showAD reads atNatives and the sizes computed during load.
 */
package com.yr.wifiyx.widget.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.yr.wifiyx.R;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.utils.SystemUtils;
import com.yr.wifiyx.widget.logreport.LogAdType;
import com.yr.wifiyx.widget.logreport.LogReportManager;

import java.util.HashMap;
import java.util.Map;

public class ADNativeManager {
    // 关闭按钮
    private static ImageView mCloseView;
    /**
     * Read when events fire, so the log type from the latest loadAD or showAD applies to every
     * pending event.
     */
    private static LogAdType mLogAdType;
    private static NativeAd mNativeAd;
    /**
     * 横向内边距
     */
    private static int widthPadding;
    /**
     * 纵向内边距
     */
    private static int heightPadding;
    /**
     * 广告容器高度
     */
    private static int containerHeight;
    private static int adViewWidth;
    private static int adViewHeight;
    private static NativeDemoRender anyThinkRender;
    private static ATNative atNatives;
    /**
     * Created once and reused by every load and show, moving between containers.
     */
    private static ATNativeAdView anyThinkNativeAdView;
    private static boolean isLoad = false;

    public static boolean getLoadState() {
        return isLoad;
    }

    public static void loadAD(Activity activity, String adId, LogAdType logAdType, String adType, NativeLoadCallback callback) {
        mLogAdType = logAdType;
        initNativeAd(activity, adId, adType, callback);
    }

    public static void showAD(Activity activity, FrameLayout container, LogAdType logAdType, String adType, NativeShowCallback callback) {
        mLogAdType = logAdType;

        // If the request has no ad ready, showAD does nothing.
        NativeAd nativeAd = atNatives.getNativeAd();
        if (nativeAd != null) {
            // The shared view may still sit in a previous container, so it is detached and emptied
            // first. Adding a view that already has a parent throws IllegalStateException. The
            // view is then added at full screen width and containerHeight.
            if (anyThinkNativeAdView != null) {
                anyThinkNativeAdView.removeAllViews();
                if (anyThinkNativeAdView.getParent() == null) {
                    container.addView(anyThinkNativeAdView,
                            new FrameLayout.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels, containerHeight));
                } else {
                    ((ViewGroup) anyThinkNativeAdView.getParent()).removeView(anyThinkNativeAdView);
                    anyThinkNativeAdView.removeAllViews();
                    container.addView(anyThinkNativeAdView,
                            new FrameLayout.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels, containerHeight));
                }
            }

            // The old ad is destroyed before the new one replaces it, so each show releases the
            // previous ad.
            if (mNativeAd != null) {
                mNativeAd.destory();
            }
            mNativeAd = nativeAd;

            mNativeAd.setNativeEventListener(new ATNativeEventExListener() {

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {

                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {

                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {

                }

                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    isLoad = false;
                    LogReportManager.sendAdEvent(mLogAdType, "B0102", atAdInfo, adType);
                    if (callback != null) {
                        callback.show(atAdInfo);
                    }
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    // Clicks are reported once per show id through a flag stored with SPUtil.
                    // Later clicks on the same show, or clicks without an activity, info or show
                    // id, are ignored.
                    if (activity == null || atAdInfo == null ||
                            TextUtils.isEmpty(atAdInfo.getShowId()) ||
                            SPUtil.getBoolean(activity, atAdInfo.getShowId(), false)) {
                        return;
                    }
                    LogReportManager.sendAdEvent(mLogAdType, "B0103", atAdInfo, adType);
                    if (callback != null) {
                        callback.adClick(atAdInfo);
                    }
                    SPUtil.setBoolean(activity, atAdInfo.getShowId(), true);
                }

                @Override
                public void onDeeplinkCallback(ATNativeAdView nativeAdView, ATAdInfo atAdInfo, boolean isSuccess) {

                }
            });


            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView nativeAdView, ATAdInfo entity) {
                    // The close button removes the view from its container and clears it, so the
                    // next showAD finds it without a parent and adds it again.
                    if (nativeAdView.getParent() != null) {
                        ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
                        nativeAdView.removeAllViews();
                    }
                    if (callback != null) {
                        callback.adClose(entity);
                    }
                }

            });

            // A render failure is only printed; the close button and prepare still run afterwards.
            try {
                mNativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Added after rendering so it is the last child and draws on top in the top-right
            // corner. The earlier removeAllViews has detached any previous close view, so it can
            // be added again.
            anyThinkNativeAdView.addView(mCloseView);
            anyThinkNativeAdView.setVisibility(View.VISIBLE);
            mNativeAd.prepare(anyThinkNativeAdView, anyThinkRender.getClickView(), null);

        }
    }

    private static void initNativeAd(Activity activity, String adId,
                                     String adType, NativeLoadCallback callback) {
        // Each load builds a new close button and renderer, which the next showAD adds and renders
        // with.
        initCloseView(activity);

        anyThinkRender = new NativeDemoRender(activity);
        anyThinkRender.setCloseView(mCloseView);
        atNatives = new ATNative(activity, adId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                isLoad = true;
                LogReportManager.sendAdEvent(mLogAdType, "B0106",
                        adType, adId);
                if (callback != null) {
                    callback.adLoaded();
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                isLoad = false;
                LogReportManager.sendAdEvent(mLogAdType, "B0105", adError);
                if (callback != null) {
                    callback.adLoadedFail(adError);
                }
            }
        });

        // The ad view survives reloads, so a view already shown elsewhere is reused rather than
        // replaced.
        if (anyThinkNativeAdView == null) {
            anyThinkNativeAdView = new ATNativeAdView(activity);
        }
        widthPadding = SystemUtils.dip2px(activity, 15);
        heightPadding = SystemUtils.dip2px(activity, 10);
        containerHeight = SystemUtils.dip2px(activity, 340);

        // Worked sizes, if dip2px scales by a density of 3 on a 1080 px wide screen: padding is 45
        // px and 30 px and the container is 1020 px. The ad area is then 1080 − 90 = 990 px wide
        // and 1020 − 60 = 960 px high.
        adViewWidth = activity.getResources().getDisplayMetrics().widthPixels - widthPadding * 2;
        adViewHeight = containerHeight - heightPadding * 2;
        anyThinkNativeAdView.setPadding(widthPadding, heightPadding, widthPadding, heightPadding);

        Map<String, Object> localMap = new HashMap<>();

        localMap.put("key_width", adViewWidth);
        localMap.put("key_height", adViewHeight);
        // The size hints are set before makeAdRequest so the request carries them.
        atNatives.setLocalExtra(localMap);
        atNatives.makeAdRequest();
    }


    /**
     * Builds a 30dp square close icon with 5dp padding, pinned to the top-right of the FrameLayout
     * ad view with 2dp margins.
     */
    private static void initCloseView(Activity activity) {
        mCloseView = new ImageView(activity);
        mCloseView.setImageResource(R.drawable.ad_close);
        int padding = SystemUtils.dip2px(activity, 5);
        mCloseView.setPadding(padding, padding, padding, padding);
        int iconWH = SystemUtils.dip2px(activity, 30);
        int margin = SystemUtils.dip2px(activity, 2);
        FrameLayout.LayoutParams iconLP = new FrameLayout.LayoutParams(iconWH, iconWH);
        iconLP.topMargin = margin;
        iconLP.rightMargin = margin;
        iconLP.gravity = Gravity.TOP | Gravity.RIGHT;
        mCloseView.setLayoutParams(iconLP);
    }


}
