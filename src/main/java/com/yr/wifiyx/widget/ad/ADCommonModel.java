/*
 * Queries ad group info through the shared Api client and applies RxSchedulers' helper transform,
 * so callers get the response on the threads that helper chooses.
 */
package com.yr.wifiyx.widget.ad;

import com.yr.wifiyx.api.Api;
import com.yr.wifiyx.api.RxSchedulers;
import com.yr.wifiyx.base.BaseResponse;
import com.yr.wifiyx.ui.splash.bean.AdGroupInfoBean;

import io.reactivex.ObservableSource;

import java.util.Map;

public class ADCommonModel {

    //查询广告组
    public static ObservableSource<BaseResponse<AdGroupInfoBean>>
    getAdGroupInfo(Map<String, String> map) {
        return Api.getDefault(1)
                .getAdGroupInfo(map)
                .compose(RxSchedulers.<BaseResponse<AdGroupInfoBean>>rxSchedulerHelper());
    }
}
