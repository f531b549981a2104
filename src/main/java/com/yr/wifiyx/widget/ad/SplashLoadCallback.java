/*
 * ADSplashManager calls these from its listener on load success, a no-ad error or a load timeout.
 */
package com.yr.wifiyx.widget.ad;

import com.anythink.core.api.AdError;

public interface SplashLoadCallback {

    void adLoaded();

    void adLoadedFail(AdError adError);

    void adLoadTimeout();
}
