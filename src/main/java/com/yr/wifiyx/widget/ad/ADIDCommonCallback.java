/*
 * Callback that reports an ad id on success, or a failure without details.
 */
package com.yr.wifiyx.widget.ad;

public interface ADIDCommonCallback {

    /**
     * 成功回调
     */
    void onSuccess(String adId);

    /**
     * 失败回调
     */
    void onFailure();
}
