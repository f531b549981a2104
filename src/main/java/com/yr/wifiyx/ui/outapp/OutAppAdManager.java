/*
 * Holds process-wide static state and helpers for out-of-app ads: a stored phone time, an app
 * package, battery percentages, an installed-package list, a main-thread handler and a runnable
 * slot. init first fetches the tool configuration into AppConfig, then registers
 * NetWorkStateReceiver for connectivity changes, then refreshes the installed-package list. The
 * two device-upload methods send one device update request, each guarded by its own stored flag
 * that is set only on success, so a failure is retried on a later call. restartApp sends the task
 * to the background when the activity was entered from outside the app.
 */
package com.yr.wifiyx.ui.outapp;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.yr.wifiyx.api.RxDefaultObserver;
import com.yr.wifiyx.base.BaseApplication;
import com.yr.wifiyx.base.BaseHeadInfo;
import com.yr.wifiyx.base.BaseResponse;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.ui.outapp.bean.ToolConfigNewBean;
import com.yr.wifiyx.utils.AppPhoneMgr;
import com.yr.wifiyx.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 外部插屏广告
 */
public class OutAppAdManager {
    private static long mPhoneTime;

    public static long getmPhoneTime() {
        return mPhoneTime;
    }

    public static void setmPhoneTime(long mPhoneTime) {
        OutAppAdManager.mPhoneTime = mPhoneTime;
    }

    private static long lastShowTime;

    /**
     * Runs on the looper it is given; message 101 cancels the notification with tag XX_TAG1 and id
     * 10101, and other codes are ignored.
     */
    private static class HandlerOutAppAd extends Handler {

        public HandlerOutAppAd(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101: //取消通知
                    NotificationManager notification = (NotificationManager) (BaseApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE));
                    notification.cancel("XX_TAG1", 10101);
                    break;
            }
        }
    }

    /**
     * Created at class load on the main looper, so messages sent from any thread are handled on
     * the main thread.
     */
    public static Handler outAppAdHandler = new HandlerOutAppAd(Looper.getMainLooper());

    public static Runnable splashRunnable;
    /**
     * One second expressed in milliseconds, i.e. 1000.
     */
    public static long delayTime = TimeUnit.SECONDS.toMillis(1);
    /**
     * app列表
     */
    private static String mAppPackage  = "";
    /**
     * Filled by getAppInfoList, which clears it first so that repeated init calls do not duplicate
     * entries.
     */
    public static List<PackageInfo> packageInfoList = new ArrayList<>();

    public static String getmAppPackage() {
        return mAppPackage;
    }

    public static void setmAppPackage(String mAppPackage) {
        OutAppAdManager.mAppPackage = mAppPackage;
    }

    /**
     * 当前手机电量值
     */
    private static int mCurrentPowerPercent = 0;
    /**
     * 前一次电量值
     */
    private static int mLastPowerPercent = 0;

    public static int getmCurrentPowerPercent() {
        return mCurrentPowerPercent;
    }

    public static void setmCurrentPowerPercent(int mCurrentPowerPercent) {
        OutAppAdManager.mCurrentPowerPercent = mCurrentPowerPercent;
    }

    public static int getmLastPowerPercent() {
        return mLastPowerPercent;
    }

    public static void setmLastPowerPercent(int mLastPowerPercent) {
        OutAppAdManager.mLastPowerPercent = mLastPowerPercent;
    }

    /**
     * 从外部广告进入时将任务退至后台
     */
    public static void restartApp(Activity activity){
        // moveTaskToBack(true) moves the whole task to the back even when this activity is not the
        // task's root.
        if(activity!=null && SPUtil.getBoolean(activity, "enter_activity_from_out_app", false)){
            if (activity != null) {
                activity.moveTaskToBack(true);
            }
        }
    }
    /**
     * 外部广告接口的初始化
     */
    public static void init(Context context) {

        //工具配置
        getToolConfig(context);
        //注册广告广播
        registerOutsideReceiver(context);
        //获取手机中所有app
        getAppInfoList(context);

    }

    /**
     * The receiver is registered dynamically for CONNECTIVITY_ACTION on the context passed to
     * init.
     */
    private static void registerOutsideReceiver(Context context) {
        NetWorkStateReceiver netWorkStateReceiver = new NetWorkStateReceiver();
        IntentFilter networkFilter = new IntentFilter();
        //监听网络状态
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(netWorkStateReceiver, networkFilter);
    }
    /**
     * 上传OAID
     */
    public static void updateUserDevice(final Context context, String oaid) {
        // The upload runs only while the flag is unset and both a user token and a non-empty OAID
        // exist; onFailure leaves the flag unset, so a later call tries again.
        if (!SPUtil.getBoolean(context, "user_oaid_is_upload", false)) {
            if (!TextUtils.isEmpty(SPUtil.getString(context, "user_token", null)) && !TextUtils.isEmpty(oaid)) {
                OutAppAdModel.updateUserDevice().subscribe(new RxDefaultObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse response) {
                        SPUtil.setBoolean(context, "user_oaid_is_upload", true);
                    }

                    @Override
                    protected void onFailure(String message) {
                    }
                });
            }
        }
    }

    /**
     * 上传IMEI
     */
    public static void updateUserDeviceImei(final Context context) {
        if (!SPUtil.getBoolean(context, "user_imei_is_upload", false)) {
            // Skipped while the IMEI from BaseHeadInfo is empty; as with the OAID path, only
            // success sets the flag.
            if (!TextUtils.isEmpty(BaseHeadInfo.getPhoneImei(context))) {
                OutAppAdModel.updateUserDevice().subscribe(new RxDefaultObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse response) {
                        SPUtil.setBoolean(context, "user_imei_is_upload", true);
                    }

                    @Override
                    protected void onFailure(String message) {
                    }
                });
            }
        }
    }
    /**
     * 获取手机内所有app
     */
    private static void getAppInfoList(Context context) {
        packageInfoList.clear();
        packageInfoList.addAll(AppPhoneMgr.getInstance().getInstalledApp(context));
    }
    /**
     * 获取工具设置项
     */
    private static void getToolConfig(final Context context) {

        OutAppAdModel.getToolConfig().subscribe(new RxDefaultObserver<BaseResponse<ToolConfigNewBean>>() {
            @Override
            protected void onSuccess(BaseResponse<ToolConfigNewBean> response) {
                // A null response or null data keeps the previous AppConfig.mToolConfigBean, and
                // failures are ignored.
                if (response != null && response.data != null) {
                    AppConfig.mToolConfigBean = response.data;
                }
            }

            @Override
            protected void onFailure(String message) {
            }
        });
    }



}
