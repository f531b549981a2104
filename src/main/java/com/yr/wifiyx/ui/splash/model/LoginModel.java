/*
 * Offers login as a static call, so code without a presenter, such as LoginManager, can log in. It
 * applies RxSchedulers.rxSchedulerHelper() to Api.getDefault(1).login.
 */
package com.yr.wifiyx.ui.splash.model;

import com.yr.wifiyx.api.Api;
import com.yr.wifiyx.api.RxSchedulers;
import com.yr.wifiyx.base.BaseModel;
import com.yr.wifiyx.base.BaseResponse;
import com.yr.wifiyx.ui.splash.bean.UserInfoBean;

import io.reactivex.ObservableSource;

import java.util.Map;

public class LoginModel implements BaseModel {

    public static ObservableSource<BaseResponse<UserInfoBean>> login(Map<String, String> map) {
        return Api.getDefault(1)
                .login(map)
                .compose(RxSchedulers.rxSchedulerHelper());
    }
}
