/*
 * Stand-in for the Baidu content-feed landing page font size (content feed SDK, not served).
 */
package com.baidu.mobads.sdk.api;

public enum CpuLpFontSize {
    REGULAR
}
