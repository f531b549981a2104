/*
 * Declares the splash screen's contract: the Model hands back reactive sources for a login call
 * and a tab lookup, the View receives user info, a login failure or tab data, and the Presenter
 * ties View and Model types to BasePresenter.
 */
package com.yr.wifiyx.ui.splash.contract;

import com.yr.wifiyx.base.BaseModel;
import com.yr.wifiyx.base.BasePresenter;
import com.yr.wifiyx.base.BaseResponse;
import com.yr.wifiyx.base.BaseView;
import com.yr.wifiyx.ui.splash.bean.TabBean;
import com.yr.wifiyx.ui.splash.bean.UserInfoBean;

import io.reactivex.ObservableSource;

import java.util.List;
import java.util.Map;

public interface SplashContract {

    interface Model extends BaseModel {

        ObservableSource<BaseResponse<UserInfoBean>> login(Map<String, String> map);

        ObservableSource<BaseResponse<List<TabBean>>> getTabInfo(String name);

    }

    interface View extends BaseView {

        void setUserInfo(UserInfoBean mUserInfoBean);

        void loginFail();

        void setTabData(List<TabBean> mTabBeans);

    }

    abstract class Presenter extends BasePresenter<SplashContract.View, SplashContract.Model> {
    }
}
