/*
 * Handles connectivity broadcasts by reading the Wi-Fi and mobile connection states and writing
 * the result to the shared AppConfig fields isNetConnected and netType. It also posts a
 * network_state_info event with the network label on the default EventBus. Wi-Fi takes priority
 * when both are connected, and then the current SSID is saved under wifi_ssid. For mobile-only,
 * the generation comes from TelephonyManager's network type, which needs READ_PHONE_STATE; without
 * that permission, or for an unlisted type, only isNetConnected is updated and no event is posted.
 * With no connection the flag is cleared and no event is sent.
 */
package com.yr.wifiyx.ui.outapp;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.yr.wifiyx.base.BaseMessageEvent;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.utils.NetWorkUtils;
import com.yr.wifiyx.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络状态广播监听
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    /**
     * These labels are stored in AppConfig.netType and sent as the event payload.
     */
    public static final String NETWORK_WIFI = "WiFi";
    public static final String NETWORK_5G = "5G";
    public static final String NETWORK_4G = "4G";
    public static final String NETWORK_3G = "3G";
    public static final String NETWORK_2G = "2G";

    //监听手机的网络状态 有网/无网
    @Override
    public void onReceive(final Context context, Intent intent) {
        // Without the service the broadcast is ignored and AppConfig keeps its last values.
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager==null){
            return;
        }
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  //获取wifi连接状态
        NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);   //获取移动网络连接状态
        // A device lacking one of the two network types has no info for it: that type counts as
        // not connected.
        boolean wifiConnected = wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
        boolean mobileConnected = mobileNetworkInfo != null && mobileNetworkInfo.isConnected();
        // Both connected is handled exactly like Wi-Fi only: the flag, the label, the saved SSID
        // and the event are the same.
        if (wifiConnected && mobileConnected) {
            AppConfig.isNetConnected = true;
            AppConfig.netType = NETWORK_WIFI;
            // The SSID is stored only when the connection info is non-null and its SSID non-empty;
            // otherwise a previously saved SSID stays in preferences.
            if (NetWorkUtils.getWifiConnectionInfo(context) != null && !TextUtils.isEmpty(NetWorkUtils.getWifiConnectionInfo(context).getSSID())) {
                SPUtil.setString(context, "wifi_ssid", NetWorkUtils.getWifiConnectionInfo(context).getSSID());
            }
            BaseMessageEvent baseMessageEvent = new BaseMessageEvent("network_state_info", NETWORK_WIFI);
            EventBus.getDefault().post(baseMessageEvent);
        } else if (!wifiConnected && !mobileConnected) {  //无网络
            // netType keeps its previous label and no event is posted here.
            AppConfig.isNetConnected = false;
        } else if (wifiConnected && !mobileConnected) {  //wifi连接
            AppConfig.isNetConnected = true;
            AppConfig.netType = NETWORK_WIFI;
            if (NetWorkUtils.getWifiConnectionInfo(context) != null && !TextUtils.isEmpty(NetWorkUtils.getWifiConnectionInfo(context).getSSID())) {
                SPUtil.setString(context, "wifi_ssid", NetWorkUtils.getWifiConnectionInfo(context).getSSID());
            }
            BaseMessageEvent baseMessageEvent = new BaseMessageEvent("network_state_info", NETWORK_WIFI);
            EventBus.getDefault().post(baseMessageEvent);

        } else if (!wifiConnected && mobileConnected) {    //移动网络连接
            // The flag is set before the checks below, so it stays true even when they return
            // early.
            AppConfig.isNetConnected = true;
            TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (mTelephonyManager == null)return;
            // getNetworkType needs READ_PHONE_STATE; without it netType keeps its old value and no
            // event is posted.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) return;
            int networkType = mTelephonyManager.getNetworkType();
            // The radio type is mapped to a generation, for example NETWORK_TYPE_LTE (13) gives 4G
            // and NETWORK_TYPE_HSPAP (15) gives 3G. Types not listed, such as
            // NETWORK_TYPE_UNKNOWN, leave netType unchanged and post nothing.
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_IDEN: //11
                case TelephonyManager.NETWORK_TYPE_CDMA: //4
                case TelephonyManager.NETWORK_TYPE_EDGE: //2
                case TelephonyManager.NETWORK_TYPE_GPRS: //1
                case TelephonyManager.NETWORK_TYPE_1xRTT: //7
                    AppConfig.netType = NETWORK_2G;
                    BaseMessageEvent baseMessageEvent = new BaseMessageEvent("network_state_info", NETWORK_2G);
                    EventBus.getDefault().post(baseMessageEvent);
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:  //14
                case TelephonyManager.NETWORK_TYPE_HSPAP:  //15
                case TelephonyManager.NETWORK_TYPE_EVDO_0: //5
                    AppConfig.netType = NETWORK_3G;
                    BaseMessageEvent baseMessageEvent1 = new BaseMessageEvent("network_state_info", NETWORK_3G);
                    EventBus.getDefault().post(baseMessageEvent1);
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE: //13
                    AppConfig.netType = NETWORK_4G;
                    BaseMessageEvent baseMessageEvent2 = new BaseMessageEvent("network_state_info", NETWORK_4G);
                    EventBus.getDefault().post(baseMessageEvent2);
                    break;
                case TelephonyManager.NETWORK_TYPE_NR: //20
                    AppConfig.netType = NETWORK_5G;
                    BaseMessageEvent baseMessageEvent3 = new BaseMessageEvent("network_state_info", NETWORK_5G);
                    EventBus.getDefault().post(baseMessageEvent3);
                    break;
            }
        }
    }
}
