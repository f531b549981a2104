/*
 * Maps a host type to its base URL: type 1 returns HOST_BASE, every other type an empty string.
 */
package com.yr.wifiyx.api;

public class ApiConstants {
    public static String HOST_BASE = "https://api.wifi.example/mobile-server/";
    public static String mChannelId = "wifiyx_top";
    public static String getHost(int type){
        String host="";
        switch (type){
            case 1:
                host=HOST_BASE;
                break;
        }
        return host;
    }
}
