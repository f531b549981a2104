/*
 * Stand-in for the AnyThink native ad loader (ad SDK, not served). After ATSDK.init a request
 * fills; getNativeAd hands the loaded ad once.
 */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATSDK;

import java.util.Map;

public class ATNative {
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd loaded;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        ATSDK.load(context, () -> {
            loaded = new NativeAd(context, placementId);
            listener.onNativeAdLoaded();
        }, listener::onNativeAdLoadFail);
    }

    public NativeAd getNativeAd() {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }
}
