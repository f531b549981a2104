/*
 * Stand-in for the AnyThink native close listener (ad SDK, not served).
 */
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public abstract class ATNativeDislikeListener {
    public abstract void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo);
}
