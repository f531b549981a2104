/*
 * Builds the RxJava observables for the out-of-app endpoints: popup rules, tool configuration,
 * alive time, icon information and device upload. Each method takes the API instance from
 * Api.getDefault(1), calls the matching endpoint and applies RxSchedulers.rxSchedulerHelper,
 * leaving callers only to subscribe, as OutAppAdManager does.
 */
package com.yr.wifiyx.ui.outapp;

import com.yr.wifiyx.api.Api;
import com.yr.wifiyx.api.RxSchedulers;
import com.yr.wifiyx.base.BaseModel;
import com.yr.wifiyx.base.BaseResponse;
import com.yr.wifiyx.ui.outapp.bean.PopupRuleBean;
import com.yr.wifiyx.ui.outapp.bean.ToolConfigNewBean;
import com.yr.wifiyx.ui.splash.bean.AliveBean;

import io.reactivex.ObservableSource;

import java.util.List;
import java.util.Map;

public class OutAppAdModel implements BaseModel{

    /**
     * The popup rules come back as a list inside BaseResponse.
     */
    public static ObservableSource<BaseResponse<List<PopupRuleBean>>> getAdPopupRule() {
        return Api.getDefault(1)
                .getAdPopupRule()
                .compose(RxSchedulers.<BaseResponse<List<PopupRuleBean>>>rxSchedulerHelper());
    }

    /**
     * 获取工具配置项
     */
    public static ObservableSource<BaseResponse<ToolConfigNewBean>> getToolConfig() {
        return Api.getDefault(1)
                .getToolConfig()
                .compose(RxSchedulers.<BaseResponse<ToolConfigNewBean>>rxSchedulerHelper());
    }

    /**
     * 获取存活时间
     */
    public static ObservableSource<BaseResponse<List<AliveBean>>> getAliveTime(String params) {
        // params is handed to the endpoint as given, and the result is a list of AliveBean.
        return Api.getDefault(1)
                .getAliveTime(params)
                .compose(RxSchedulers.<BaseResponse<List<AliveBean>>>rxSchedulerHelper());
    }

    /**
     * 获取图标
     */
    public static ObservableSource<BaseResponse<String>> getIconInfo(Map<String, String> params) {
        // The params map is handed to the endpoint as given; the result is a single string inside
        // BaseResponse.
        return Api.getDefault(1)
                .getIconInfo(params)
                .compose(RxSchedulers.<BaseResponse<String>>rxSchedulerHelper());
    }

    /**
     * 上传设备信息
     */
    public static ObservableSource<BaseResponse> updateUserDevice() {
        // Takes no arguments; both the OAID and the IMEI upload paths in OutAppAdManager subscribe
        // to this same request.
        return Api.getDefault(1)
                .updateUserDevice()
                .compose(RxSchedulers.<BaseResponse>rxSchedulerHelper());
    }

}
