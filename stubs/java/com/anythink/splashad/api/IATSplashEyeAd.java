/*
 * Stand-in for the AnyThink splash-eye ad type (ad SDK, not served); only passed through.
 */
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
