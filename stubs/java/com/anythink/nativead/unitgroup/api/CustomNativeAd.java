/*
 * Stand-in for the AnyThink native ad material handed to a renderer (ad SDK, not served): its
 * texts, and notifyAdDislikeClick, which the renderer's close control calls.
 */
package com.anythink.nativead.unitgroup.api;

public class CustomNativeAd {
    private final String title;
    private final String description;
    private final Runnable onDislike;

    public CustomNativeAd(String title, String description, Runnable onDislike) {
        this.title = title;
        this.description = description;
        this.onDislike = onDislike;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return description;
    }

    public void notifyAdDislikeClick() {
        onDislike.run();
    }
}
