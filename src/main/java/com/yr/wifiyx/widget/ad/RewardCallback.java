/*
 * Callbacks for a reward flow, passing ad info on each event and the SDK error on load failure.
 */
package com.yr.wifiyx.widget.ad;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface RewardCallback {
    void reward(ATAdInfo atAdInfo);

    void rewardNo(ATAdInfo atAdInfo);
    void adLoadedFail(AdError adError);

    void adClick(ATAdInfo atAdInfo);

    void adClose(ATAdInfo atAdInfo);

}
