/*
 * Drives the splash screen's login and tab loading through the contract's Model and View. login
 * builds a request from the saved session token, the channel and the cached or fresh hardware
 * info. It then saves the returned identity, reports register or login events and notifies the
 * View. getTabInfo fetches tabs for one fixed page name and hands only a non-empty list to the
 * View. mContext and mModel are used without checks, so both must be set before either call.
 */
package com.yr.wifiyx.ui.splash.presenter;

import android.text.TextUtils;

import com.yr.wifiyx.api.ApiConstants;
import com.yr.wifiyx.api.RxDefaultObserver;
import com.yr.wifiyx.base.BaseResponse;
import com.yr.wifiyx.ui.outapp.OutAppAdManager;
import com.yr.wifiyx.ui.splash.bean.TabBean;
import com.yr.wifiyx.ui.splash.bean.UserInfoBean;
import com.yr.wifiyx.ui.splash.contract.SplashContract;
import com.yr.wifiyx.utils.AppSysDateMgr;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.utils.UserUtil;
import com.yr.wifiyx.widget.logreport.LogInnerType;
import com.yr.wifiyx.widget.logreport.LogReportManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashPresenter extends SplashContract.Presenter {

    @Override
    public void onStart() {
    }


    public void login() {
        // Read with an empty-string default, so a device with no saved token sends only channel
        // and hardwareInfo.
        final String token = SPUtil.getString(mContext, "user_token", "");
        Map<String, String> map = new HashMap<>();
        map.put("channel", ApiConstants.mChannelId);
        if (!TextUtils.isEmpty(token)) {
            map.put("sessionToken", token);
        }
        // Reuses the hardware info saved by an earlier successful login and computes it again only
        // when none is stored. Once one login has succeeded, every later request sends the same
        // value.
        final String hardwareInfo = TextUtils.isEmpty(SPUtil.getString(mContext, "user_hard_ware_info", null)) ? UserUtil
                .getHardWareInfo(mContext) : SPUtil.getString(mContext, "user_hard_ware_info", null);
        map.put("hardwareInfo", hardwareInfo);
        mModel.login(map)
                .subscribe(new RxDefaultObserver<BaseResponse<UserInfoBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<UserInfoBean> response) {
                        // If the View is already gone when the response arrives, nothing is saved
                        // or reported at all, including the SDK events below.
                        if (mView == null) {
                            return;
                        }
                        if (response != null && response.data != null) {
                            SPUtil.setString(mContext, "user_hard_ware_info", hardwareInfo);
                            SPUtil.setString(mContext, "user_uid", response.data.uid);
                            SPUtil.setString(mContext, "user_token", response.data.token);
                            if ("1".equals(response.data.isRegister)) {
                                SPUtil.setString(mContext, "user_register_time", AppSysDateMgr.getSysDatePattern("yyyy-MM-dd"));
                                LogReportManager.sendInnerEvent(LogInnerType.REGISTER_SUC);
                            }
                            mView.setUserInfo(response.data);
                        } else {
                            // The token read here is still the one from before this request. An
                            // empty value marks a first-time device, so the event counts as a
                            // registration failure.
                            if (TextUtils.isEmpty(SPUtil.getString(mContext, "user_token", null))) {
                                LogReportManager.sendInnerEvent(LogInnerType.REGISTER_FAIL, "用户信息返回为空！");
                            } else {
                                LogReportManager.sendInnerEvent(LogInnerType.LOGIN_FAIL, "用户信息返回为空！");
                            }
                            mView.loginFail();
                        }
                        // These run after either branch. Each stored flag holding any non-empty
                        // text sends its matching SDK event.
                        if (!TextUtils.isEmpty(SPUtil.getString(mContext, "yrys_log_send_request_start", null))) {
                            LogReportManager.sendInnerEvent(LogInnerType.SDK_SEND_REQUEST_START);
                        }
                        if (!TextUtils.isEmpty(SPUtil.getString(mContext, "yrys_log_send_request_fail", null))) {
                            LogReportManager.sendInnerEvent(LogInnerType.SDK_SEND_REQUEST_FAIL);
                        }
                        if (!TextUtils.isEmpty(SPUtil.getString(mContext, "sdk_send_request_suc", null))) {
                            LogReportManager.sendInnerEvent(LogInnerType.SDK_SEND_REQUEST_SUC);
                        }
                        OutAppAdManager.updateUserDevice(mContext, SPUtil.getString(mContext, "user_oaid", null));
                    }

                    @Override
                    protected void onFailure(String message) {
                        if (TextUtils.isEmpty(SPUtil.getString(mContext, "user_token", null))) {
                            LogReportManager.sendInnerEvent(LogInnerType.REGISTER_FAIL, message);
                        } else {
                            LogReportManager.sendInnerEvent(LogInnerType.LOGIN_FAIL, message);
                        }
                        // Failure events are sent even when the View is gone; only the View
                        // callback is skipped.
                        if (mView != null) {
                            mView.loginFail();
                        }
                    }
                });
    }


    public void getTabInfo() {
        // PAGE_NEWS is the only page name this presenter requests.
        mModel.getTabInfo("PAGE_NEWS")
                .subscribe(new RxDefaultObserver<BaseResponse<List<TabBean>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<TabBean>> response) {
                        // A null or empty list is ignored, and onFailure below does nothing, so
                        // the View gets no call on either of these paths.
                        if (mView != null && response != null && response.data != null && response.data.size() > 0) {
                            mView.setTabData(response.data);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                    }
                });
    }

}
