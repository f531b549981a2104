/*
 * Builds the request for the latest app version from the API client and applies the shared
 * RxSchedulers transformer before UpdateManager subscribes.
 */
package com.yr.wifiyx.widget.update;

import com.yr.wifiyx.api.Api;
import com.yr.wifiyx.api.RxSchedulers;
import com.yr.wifiyx.base.BaseModel;
import com.yr.wifiyx.base.BaseResponse;

import io.reactivex.ObservableSource;

public class UpdateModel implements BaseModel {
    public static ObservableSource<BaseResponse<VersionBean>> updateApp() {
        return Api.getDefault(1).updateApp()
                .compose(RxSchedulers.rxSchedulerHelper());
    }
}
