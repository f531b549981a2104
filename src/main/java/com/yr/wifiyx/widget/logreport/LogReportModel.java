/*
 * Wraps the two log uploads, building each call with Api.getDefault(1) and
 * RxSchedulers.rxSchedulerHelper, and returns it unsubscribed for LogReportManager to subscribe.
 */
package com.yr.wifiyx.widget.logreport;

import com.yr.wifiyx.api.Api;
import com.yr.wifiyx.api.RxSchedulers;
import com.yr.wifiyx.base.BaseModel;
import com.yr.wifiyx.base.BaseResponse;

import io.reactivex.ObservableSource;

import java.util.Map;

public class LogReportModel implements BaseModel {
    public static ObservableSource<BaseResponse> reportInnerLog(Map<String,String> param){
        return Api.getDefault(1).innerLog(param).compose(RxSchedulers.<BaseResponse>rxSchedulerHelper());
    }

    /**
     * Same as reportInnerLog but posts to the ad log endpoint.
     */
    public static ObservableSource<BaseResponse> reportAdLog(Map<String,String> param){
        return Api.getDefault(1).adLog(param).compose(RxSchedulers.<BaseResponse>rxSchedulerHelper());
    }
}
