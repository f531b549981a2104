/*
 * Tells callers whether a native ad loaded or failed, with the SDK error.
 */
package com.yr.wifiyx.widget.ad;

import com.anythink.core.api.AdError;

public interface NativeLoadCallback {
    void adLoaded();

    void adLoadedFail(AdError adError);
}
