/*
 * Stand-in for the AnyThink extended native event listener (ad SDK, not served).
 */
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeEventExListener extends ATNativeEventListener {
    void onDeeplinkCallback(ATNativeAdView view, ATAdInfo atAdInfo, boolean isSuccess);
}
