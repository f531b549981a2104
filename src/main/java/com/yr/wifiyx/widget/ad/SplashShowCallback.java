/*
 * ADSplashManager calls show on display, adClick once per show id, and jump on dismissal.
 */
package com.yr.wifiyx.widget.ad;

import com.anythink.core.api.ATAdInfo;

public interface SplashShowCallback {

    void show(ATAdInfo atAdInfo);

    void adClick(ATAdInfo atAdInfo);

    /**
     * 开屏广告关闭时回调
     */
    void jump(ATAdInfo atAdInfo);

}
