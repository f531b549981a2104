/*
 * Tells callers whether an interstitial ad loaded or failed, with the SDK error.
 */
package com.yr.wifiyx.widget.ad;

import com.anythink.core.api.AdError;

public interface InterstitialLoadCallback {
    void adLoaded();

    void adLoadedFail(AdError adError);
}
