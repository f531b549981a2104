/*
 * Logs in without any screen attached. It builds a request map from the device's hardware info and
 * the channel id, then subscribes to LoginModel.login. When the result arrives, it saves identity
 * values through SPUtil, records the outcome in a static flag and sends log events. Both callbacks
 * pick a register event or a login event by whether a token is already stored.
 */
package com.yr.wifiyx.ui.splash.manager;

import android.content.Context;
import android.text.TextUtils;

import com.yr.wifiyx.api.ApiConstants;
import com.yr.wifiyx.api.RxDefaultObserver;
import com.yr.wifiyx.base.BaseResponse;
import com.yr.wifiyx.ui.outapp.OutAppAdManager;
import com.yr.wifiyx.ui.splash.bean.UserInfoBean;
import com.yr.wifiyx.ui.splash.model.LoginModel;
import com.yr.wifiyx.utils.AppSysDateMgr;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.utils.UserUtil;
import com.yr.wifiyx.widget.logreport.LogInnerType;
import com.yr.wifiyx.widget.logreport.LogReportManager;

import java.util.HashMap;
import java.util.Map;

public class LoginManager {
    // 1 = logged in, 2 = login failed
    public static int loginState = 0;

    public static void login(Context context) {
        // Computed once and captured by onSuccess, so the value saved afterwards is the same one
        // that was sent.
        String hardwareInfo = UserUtil.getHardWareInfo(context);
        Map<String, String> map = new HashMap<>();
        map.put("hardwareInfo", hardwareInfo);
        map.put("channel", ApiConstants.mChannelId);

        LoginModel.login(map)
                .subscribe(new RxDefaultObserver<BaseResponse<UserInfoBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<UserInfoBean> response) {
                        // A null response or a null payload counts as a failure even though the
                        // request itself completed.
                        if (response != null && response.data != null) {
                            loginState = 1;
                            SPUtil.setString(context, "user_hard_ware_info", hardwareInfo);
                            SPUtil.setString(context, "user_uid", response.data.uid);
                            SPUtil.setString(context, "user_token", response.data.token);
                            // When isRegister is exactly "1", the current system date is stored in
                            // yyyy-MM-dd form as the registration time.
                            if ("1".equals(response.data.isRegister)) {
                                SPUtil.setString(context, "user_register_time", AppSysDateMgr.getSysDatePattern("yyyy-MM-dd"));
                                LogReportManager.sendInnerEvent(LogInnerType.REGISTER_SUC);
                            }
                        } else {
                            loginState = 2;
                            // Nothing in this branch writes the token, so it still holds the value
                            // from before this request. An empty token means this device has never
                            // logged in, and the event is counted as a registration failure.
                            if (TextUtils.isEmpty(SPUtil.getString(context, "user_token", null))) {
                                LogReportManager.sendInnerEvent(LogInnerType.REGISTER_FAIL, "用户信息返回为空！");
                            } else {
                                LogReportManager.sendInnerEvent(LogInnerType.LOGIN_FAIL, "用户信息返回为空！");
                            }
                        }
                        // These three checks run after either branch. Each stored flag key holding
                        // any non-empty text sends its matching SDK event.
                        if (!TextUtils.isEmpty(SPUtil.getString(context, "yrys_log_send_request_start", null))) {
                            LogReportManager.sendInnerEvent(LogInnerType.SDK_SEND_REQUEST_START);
                        }
                        if (!TextUtils.isEmpty(SPUtil.getString(context, "yrys_log_send_request_fail", null))) {
                            LogReportManager.sendInnerEvent(LogInnerType.SDK_SEND_REQUEST_FAIL);
                        }
                        if (!TextUtils.isEmpty(SPUtil.getString(context, "sdk_send_request_suc", null))) {
                            LogReportManager.sendInnerEvent(LogInnerType.SDK_SEND_REQUEST_SUC);
                        }
                        // The oaid is read with a null default and passed on as is.
                        OutAppAdManager.updateUserDevice(context, SPUtil.getString(context, "user_oaid", null));
                    }

                    @Override
                    protected void onFailure(String message) {
                        loginState = 2;
                        if (TextUtils.isEmpty(SPUtil.getString(context, "user_token", null))) {
                            LogReportManager.sendInnerEvent(LogInnerType.REGISTER_FAIL, message);
                        } else {
                            LogReportManager.sendInnerEvent(LogInnerType.LOGIN_FAIL, message);
                        }

                    }
                });
    }


}
