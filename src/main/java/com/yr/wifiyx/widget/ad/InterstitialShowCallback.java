/*
 * Lets callers react to an interstitial ad being shown, clicked or closed.
 */
package com.yr.wifiyx.widget.ad;

import com.anythink.core.api.ATAdInfo;

public interface InterstitialShowCallback {
    void show(ATAdInfo atAdInfo);

    void adClick(ATAdInfo atAdInfo);

    void adClose(ATAdInfo atAdInfo);
}
