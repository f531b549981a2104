/*
 * Stand-in for a loaded AnyThink native ad (ad SDK, not served). renderAdView builds the view
 * through the app's renderer; prepare reports the impression and makes the click views report
 * clicks; the renderer's close control reports onAdCloseButtonClick.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

public class NativeAd {
    private final Context context;
    private final ATAdInfo info;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private ATNativeAdView adView;
    private boolean destroyed = false;

    NativeAd(Context context, String placementId) {
        this.context = context;
        this.info = ATSDK.newShow(placementId, "Native");
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        adView = view;
        View content = renderer.createView(context, 0);
        // The title and text are fixed here, whereas the SDK renders the filled ad's own creative.
        renderer.renderAdView(content, new CustomNativeAd("广告标题", "这是一条广告", () -> {
            if (!destroyed && dislikeListener != null) {
                dislikeListener.onAdCloseButtonClick(adView, info);
            }
        }));
        view.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        if (clickViews != null) {
            for (View clickView : clickViews) {
                clickView.setOnClickListener(v -> {
                    if (!destroyed && eventListener != null) {
                        eventListener.onAdClicked(view, info);
                    }
                });
            }
        }
        ATSDK.post(() -> {
            if (!destroyed && eventListener != null) {
                eventListener.onAdImpressed(view, info);
            }
        }, 0);
    }

    /**
     * Here destory only silences later callbacks and leaves the rendered view in place, whereas
     * the SDK releases the ad.
     */
    public void destory() {
        destroyed = true;
    }
}
