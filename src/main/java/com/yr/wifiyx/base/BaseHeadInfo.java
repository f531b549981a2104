/*
 * Resolves values for named request-header keys. getHeaderValue first checks a shared concurrent
 * map, and on a miss computes the value by key: from stored preferences, Build fields, system
 * services or private helpers. The MAC lookup tries three sources in turn, from the Wi-Fi
 * connection info down to scanning every network interface. Failures are caught, their stack
 * traces are printed, and they yield null or a fixed string rather than an exception.
 */
package com.yr.wifiyx.base;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.yr.wifiyx.api.ApiConstants;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.utils.SystemUtils;
import com.yr.wifiyx.utils.UserUtil;

import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseHeadInfo {


    /**
     * Callers must pass these constants to getHeaderValue, not hand-typed names, because several
     * values differ from their field names: LM_TOKEN is "WZ_TOKEN" and MAC is "WZ-MAC".
     */
    public static final String PKG = "PKG";
    public static final String CHANNEL = "CHANNEL";
    public static final String LM_TOKEN = "WZ_TOKEN";
    public static final String APP_VERSION = "WZ-VERSION";
    public static final String MODULE = "WZ-MODULE";
    public static final String OAID = "OAID";
    public static final String ANDROID_ID = "ANDROID_ID";
    public static final String MAC = "WZ-MAC";
    public static final String DID = "DID";
    public static final String LM_DEVICE_MODEL = "WZ-DEVICE-MODEL";
    public static final String LM_DEVICE_VERSION = "WZ-DEVICE-VERSION";
    public static final String IMEI = "WZ-IMEI";
    public static final String GYRO = "WZ-GYRO";
    public static final String LM_DEVICE_BRAND = "WZ-DEVICE-BRAND";
    public static final String HARDWARE_INFO = "HARDWARE-INFO";

    /**
     * ConcurrentHashMap rejects null keys and values. getHeaderValue treats an empty cached value
     * like a missing one and falls through to computing it.
     */
    private static Map<String, String> headerParamsMap = new ConcurrentHashMap<>();


    /**
     * Returns null for a null or empty key and for any key not matched below. A non-empty cached
     * value wins over computation. A computed value is not stored back in the map, so repeated
     * calls repeat the work; for MAC that can mean scanning network interfaces each time.
     */
    public static String getHeaderValue(String key) {
        String headerLM = null;
        if (TextUtils.isEmpty(key)) {
            return headerLM;
        }

        headerLM = headerParamsMap.get(key);
        if (!TextUtils.isEmpty(headerLM)) {
            return headerLM;
        }

        // Any branch can still yield null: the preference reads default to null, and the IMEI and
        // MAC helpers return null when their sources fail.
        if (CHANNEL.equals(key)) {
            headerLM = ApiConstants.mChannelId;
        } else if (MODULE.equals(key)) {
            headerLM = "wifiyx";
        }else if (LM_TOKEN.equals(key)) {

            headerLM = SPUtil.getString(BaseApplication.getAppContext(), BaseConstants.USER_TOKEN, null);
        } else if (APP_VERSION.equals(key)) {
            headerLM = SystemUtils.getVersionName(BaseApplication.getAppContext());
        }else if (IMEI.equals(key)) {
            headerLM = getPhoneImei(BaseApplication.getAppContext());
        }else if (ANDROID_ID.equals(key)) {
            headerLM = Settings.System.getString(BaseApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } else if (OAID.equals(key)) {

            headerLM = SPUtil.getString(BaseApplication.getAppContext(), BaseConstants.USER_OAID, null);
        }else if (MAC.equals(key)) {

            headerLM = getMAC();
        }else if (LM_DEVICE_MODEL.equals(key)) {

            headerLM = Build.MODEL;
        }else if (LM_DEVICE_VERSION.equals(key)) {

            headerLM = Build.VERSION.RELEASE;
        }else if (GYRO.equals(key)) {
            headerLM = getGYRO();
        } else if (LM_DEVICE_BRAND.equals(key)) {

            headerLM = Build.BRAND;
        } else if (PKG.equals(key)) {

            headerLM = SystemUtils.getPackageName(BaseApplication.getAppContext());
        } else if (DID.equals(key)) {
            headerLM = SPUtil.getString(BaseApplication.getAppContext(), BaseConstants.SM_DID, null);
        }
        else if (HARDWARE_INFO.equals(key)) {
            headerLM = UserUtil.getHardWareInfo(BaseApplication.getAppContext());
        }
        return headerLM;
    }


    //得到手机的imei
    public static String getPhoneImei(Context context) {

        String deviceID = null;

        try {
            TelephonyManager phoneManager = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);

            deviceID = phoneManager.getDeviceId();

        } catch (Exception e) {

            e.printStackTrace();

        }

        return deviceID;
    }

    /**
     * Returns the first acceptable result of three steps. The first two results are rejected when
     * empty or equal to "02:00:00:00:00:00". The third, used only on API 24 and above, is accepted
     * whenever non-empty. If every step fails, API 24 and above returns null, while older versions
     * return the second step's result, which may be that same rejected string.
     */
    private static String getMAC() {

        String mac =null;
        try {
            WifiManager wifi = (WifiManager) BaseApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            mac  = info.getMacAddress();
        }catch (Exception e){
            e.printStackTrace();
        }

        // 如果上面能抓到的话，就返回真实的mac地址
        if (!TextUtils.isEmpty(mac) && !"02:00:00:00:00:00".equals(mac)) {
            return mac;
        }
        mac = getMacWithWlanAddress();
        if (!TextUtils.isEmpty(mac) && !"02:00:00:00:00:00".equals(mac)) {
            return mac;
        }
        if (Build.VERSION.SDK_INT >= 24) {
            mac = getMacWithAllHardwareAddress();
            if (!TextUtils.isEmpty(mac)) {
                return mac;
            }
        }
        return mac;
    }

    private static String getMacWithWlanAddress() {
        // Starting from this value means an exception, or finding neither interface, returns it
        // unchanged. eth1 is preferred over wlan0 when both exist. An interface with no hardware
        // address makes bytesToString return null, and that null is returned instead.
        String mac = "02:00:00:00:00:00";

        try {
            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }
            if (networkInterface != null) {
                byte[] addr = networkInterface.getHardwareAddress();
                mac = bytesToString(addr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * Walks interfaces in enumeration order and stops at the first whose address converts to a
     * non-null string. An exception on one interface is printed and the walk continues. Returns
     * null if enumeration fails or no interface has an address.
     */
    private static String getMacWithAllHardwareAddress() {
        Enumeration<NetworkInterface> nis = null;
        try {
            nis = NetworkInterface.getNetworkInterfaces();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (nis == null) {
            return null;
        }
        String hexAddress = null;
        while (nis.hasMoreElements()) {
            NetworkInterface ni = nis.nextElement();
            try {
                byte[] address = ni.getHardwareAddress();
                hexAddress = bytesToString(address);
                if (hexAddress != null) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hexAddress;
    }

    /**
     * Formats each byte as two uppercase hex digits plus a colon, then deletes the trailing colon;
     * for example, bytes {0x1A, -1} give "1A:FF". For a Byte argument, %02X prints its unsigned
     * form, so negative bytes do not sign-extend. Null or empty input returns null.
     */
    private static String bytesToString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        try {
            for (byte b : bytes) {
                buf.append(String.format("%02X:", b));
            }
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buf.toString();
    }

    /**
     * Returns the fixed string "0" on every call without reading any sensor.
     */
    private static String getGYRO() {
        return "0";
    }


}
