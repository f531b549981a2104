/*
 * Lets callers react to a native ad being shown, clicked or closed.
 */
package com.yr.wifiyx.widget.ad;

import com.anythink.core.api.ATAdInfo;

public interface NativeShowCallback {
    void show(ATAdInfo atAdInfo);

    void adClick(ATAdInfo atAdInfo);

    void adClose(ATAdInfo atAdInfo);
}
