/*
 * Implements the splash Model by forwarding each call to Api.getDefault(1) and composing the
 * result with RxSchedulers.rxSchedulerHelper(). Its login matches LoginModel.login step for step,
 * and getTabInfo passes the page name straight through.
 */
package com.yr.wifiyx.ui.splash.model;

import com.yr.wifiyx.api.Api;
import com.yr.wifiyx.api.RxSchedulers;
import com.yr.wifiyx.base.BaseResponse;
import com.yr.wifiyx.ui.splash.bean.TabBean;
import com.yr.wifiyx.ui.splash.bean.UserInfoBean;
import com.yr.wifiyx.ui.splash.contract.SplashContract;

import io.reactivex.ObservableSource;

import java.util.List;
import java.util.Map;

public class SplashModel implements SplashContract.Model {

    @Override
    public ObservableSource<BaseResponse<UserInfoBean>> login(Map<String, String> map) {
        return Api.getDefault(1)
                .login(map)
                .compose(RxSchedulers.rxSchedulerHelper());
    }

    @Override
    public ObservableSource<BaseResponse<List<TabBean>>> getTabInfo(String name) {
        return Api.getDefault(1)
                .getTabInfo(name)
                .compose(RxSchedulers.rxSchedulerHelper());
    }
}
