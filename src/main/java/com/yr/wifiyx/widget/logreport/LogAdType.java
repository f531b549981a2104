/*
 * Lists each ad placement the app reports on, pairing a placement code string with one of the
 * BaseConstants ad-type values, which callers read back through the getters.
 */
package com.yr.wifiyx.widget.logreport;

import com.yr.wifiyx.base.BaseConstants;

/**
 * 广告打点位置：adcode 为广告位编码，adtype 为广告类型（开屏、插屏视频、信息流）
 */
public enum LogAdType {

    /**
     * Each adcode string repeats its constant's name, but it is stored separately, so renaming a
     * constant leaves the reported code unchanged.
     */
    SPLASH("SPLASH", BaseConstants.AD_TYPE_KP),
    /**
     * The only MAIN_ placement typed AD_TYPE_XXL without an AD_TYPE_CP entry before it.
     */
    MAIN_TAB_BD_NEWS("MAIN_TAB_BD_NEWS", BaseConstants.AD_TYPE_XXL),
    /**
     * Each feature has an AD_TYPE_CP entry followed by a _RESULT entry typed AD_TYPE_XXL, and
     * features with an _OK step repeat the pair as _OK and _OK_RESULT.
     */
    MAIN_SPEED("MAIN_SPEED", BaseConstants.AD_TYPE_CP),
    MAIN_SPEED_RESULT("MAIN_SPEED_RESULT", BaseConstants.AD_TYPE_XXL),
    MAIN_NET_TEST("MAIN_NET_TEST", BaseConstants.AD_TYPE_CP),
    MAIN_NET_TEST_RESULT("MAIN_NET_TEST_RESULT", BaseConstants.AD_TYPE_XXL),
    MAIN_SAFETY("MAIN_SAFETY", BaseConstants.AD_TYPE_CP),
    MAIN_SAFETY_RESULT("MAIN_SAFETY_RESULT", BaseConstants.AD_TYPE_XXL),
    MAIN_VIRUS("MAIN_VIRUS", BaseConstants.AD_TYPE_CP),
    MAIN_VIRUS_RESULT("MAIN_VIRUS_RESULT", BaseConstants.AD_TYPE_XXL),
    MAIN_PRIVACY("MAIN_PRIVACY", BaseConstants.AD_TYPE_CP),
    MAIN_PRIVACY_RESULT("MAIN_PRIVACY_RESULT", BaseConstants.AD_TYPE_XXL),
    MAIN_PRIVACY_OK("MAIN_PRIVACY_OK", BaseConstants.AD_TYPE_CP),
    MAIN_PRIVACY_OK_RESULT("MAIN_PRIVACY_OK_RESULT", BaseConstants.AD_TYPE_XXL),
    MAIN_TEMP("MAIN_TEMP", BaseConstants.AD_TYPE_CP),
    MAIN_TEMP_RESULT("MAIN_TEMP_RESULT", BaseConstants.AD_TYPE_XXL),
    MAIN_TEMP_OK("MAIN_TEMP_OK", BaseConstants.AD_TYPE_CP),
    MAIN_TEMP_OK_RESULT("MAIN_TEMP_OK_RESULT", BaseConstants.AD_TYPE_XXL),
    MAIN_CLEAN("MAIN_CLEAN", BaseConstants.AD_TYPE_CP),
    MAIN_CLEAN_RESULT("MAIN_CLEAN_RESULT", BaseConstants.AD_TYPE_XXL),
    MAIN_CLEAN_OK("MAIN_CLEAN_OK", BaseConstants.AD_TYPE_CP),
    MAIN_CLEAN_OK_RESULT("MAIN_CLEAN_OK_RESULT", BaseConstants.AD_TYPE_XXL),
    MAIN_PHONE("MAIN_PHONE", BaseConstants.AD_TYPE_CP),
    MAIN_PHONE_RESULT("MAIN_PHONE_RESULT", BaseConstants.AD_TYPE_XXL),
    MAIN_PHONE_OK("MAIN_PHONE_OK", BaseConstants.AD_TYPE_CP),
    MAIN_PHONE_OK_RESULT("MAIN_PHONE_OK_RESULT", BaseConstants.AD_TYPE_XXL),
    MAIN_POWER("MAIN_POWER", BaseConstants.AD_TYPE_CP),
    MAIN_POWER_RESULT("MAIN_POWER_RESULT", BaseConstants.AD_TYPE_XXL),
    MAIN_POWER_OK("MAIN_POWER_OK", BaseConstants.AD_TYPE_CP),
    MAIN_POWER_OK_RESULT("MAIN_POWER_OK_RESULT", BaseConstants.AD_TYPE_XXL),
    /**
     * OUT_ placements come in numbered pairs: the entry ending in 1 is AD_TYPE_CP and the one
     * ending in 2 is AD_TYPE_XXL.
     */
    OUT_CHARGE1("OUT_CHARGE1", BaseConstants.AD_TYPE_CP),
    OUT_CHARGE2("OUT_CHARGE2", BaseConstants.AD_TYPE_XXL),
    OUT_INSTALL1("OUT_INSTALL1", BaseConstants.AD_TYPE_CP),
    OUT_INSTALL2("OUT_INSTALL2", BaseConstants.AD_TYPE_XXL),
    OUT_UNINSTALL1("OUT_UNINSTALL1", BaseConstants.AD_TYPE_CP),
    OUT_UNINSTALL2("OUT_UNINSTALL2", BaseConstants.AD_TYPE_XXL),
    OUT_RANDOM_CACHE1("OUT_RANDOM_CACHE1", BaseConstants.AD_TYPE_CP),
    OUT_RANDOM_CACHE2("OUT_RANDOM_CACHE2", BaseConstants.AD_TYPE_XXL),
    OUT_SCREEN_UNLOCK_RANDOM_CLEAN_AD1("OUT_SCREEN_UNLOCK_RANDOM_CLEAN_AD1", BaseConstants.AD_TYPE_CP),
    OUT_SCREEN_UNLOCK_RANDOM_CLEAN_AD2("OUT_SCREEN_UNLOCK_RANDOM_CLEAN_AD2", BaseConstants.AD_TYPE_XXL),
    OUT_LOWPOWER1("OUT_LOWPOWER1", BaseConstants.AD_TYPE_CP),
    OUT_LOWPOWER2("OUT_LOWPOWER2", BaseConstants.AD_TYPE_XXL),
    OUT_RANDOM_MEMORY1("OUT_RANDOM_MEMORY1", BaseConstants.AD_TYPE_CP),
    OUT_RANDOM_MEMORY2("OUT_RANDOM_MEMORY2", BaseConstants.AD_TYPE_XXL),
    OUT_RANDOM_NET1("OUT_RANDOM_NET1", BaseConstants.AD_TYPE_CP),
    OUT_RANDOM_NET2("OUT_RANDOM_NET2", BaseConstants.AD_TYPE_XXL),
    OUT_RANDOM_TEMP1("OUT_RANDOM_TEMP1", BaseConstants.AD_TYPE_CP),
    OUT_RANDOM_TEMP2("OUT_RANDOM_TEMP2", BaseConstants.AD_TYPE_XXL),
    OUT_WIFION1("OUT_WIFION1", BaseConstants.AD_TYPE_CP),
    OUT_WIFION2("OUT_WIFION2", BaseConstants.AD_TYPE_XXL),
    OUT_WIFIOFF1("OUT_WIFIOFF1", BaseConstants.AD_TYPE_CP),
    OUT_WIFIOFF2("OUT_WIFIOFF2", BaseConstants.AD_TYPE_XXL);

    /**
     * Equals name() for every constant declared here.
     */
    private final String adcode;
    /**
     * Only AD_TYPE_KP, AD_TYPE_CP and AD_TYPE_XXL appear among these constants.
     */
    private final String adtype;

    /**
     * Enum constructors are private, so both values are fixed per constant once the class loads.
     */
    LogAdType(String adcode, String adtype) {
        this.adcode = adcode;
        this.adtype = adtype;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getAdtype() {
        return adtype;
    }
}
