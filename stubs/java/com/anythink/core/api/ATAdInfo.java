/*
 * Stand-in for the AnyThink ad info handed to show, click and close callbacks (ad SDK, not served).
 */
package com.anythink.core.api;

public class ATAdInfo {
    private final String showId;
    private final String placementId;
    private final String adFormat;

    public ATAdInfo(String showId, String placementId, String adFormat) {
        this.showId = showId;
        this.placementId = placementId;
        this.adFormat = adFormat;
    }

    public String getShowId() {
        return showId;
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public String getAdsourceId() {
        return placementId;
    }

    public int getAdsourceIndex() {
        return 0;
    }

    /**
     * Fixed at 0 in this stub, whereas the SDK reports the filled ad source's eCPM here.
     */
    public double getEcpm() {
        return 0;
    }

    public String getEcpmPrecision() {
        return "exact";
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public String getTopOnAdFormat() {
        return adFormat;
    }

    public int getSegmentId() {
        return 0;
    }

    public String getScenarioId() {
        return "";
    }
}
