/*
 * Holds shared compile-time constants: one integer channel number, keys and IDs for external ad
 * and analytics services, ad type tags, and many string keys. The shown BaseHeadInfo passes three
 * of them (USER_TOKEN, USER_OAID, SM_DID) to SPUtil.getString to read stored user values. Most
 * keys come in families that share a stem, such as a flag key beside a _TIME key for the same tool
 * or ad trigger. Three int fields give delays in milliseconds for the cold-start ad flow. The
 * class holds no state; every member is a public static final value.
 */
package com.yr.wifiyx.base;

public class BaseConstants {
    /**
     * A static final primitive with a constant initializer is inlined into each class that reads
     * it at compile time, so a change to 1022 only takes effect in classes that are recompiled.
     */
    public static final int mChannelId = 1022;

    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String BDLM_APP_KEY = "YOUR_BDLM_APP_KEY";
    public static final String UMENG_APP_CHANNL = "Umeng";
    public static final String SM_KEY = "YOUR_SM_KEY";
    public static final String TRACK_APP_KEY = "YOUR_TRACK_APP_KEY";
    /**
     * These two hold literal parameter names rather than values, so any code that writes and any
     * code that reads such a parameter must agree on these exact spellings.
     */
    public static final String PARAMS_KEY_TIMESTAMP = "timestamp";
    public static final String PARAMS_KEY_SIGN = "sign";
    public static final String TMP_EN = "YOUR_TMP_EN_KEY";

    public static final String TOPON_APP_ID = "YOUR_TOPON_APP_ID";
    public static final String TOPON_APP_KEY = "YOUR_TOPON_APP_KEY";

    /**
     * The five tags below are the short strings "xxl", "jl", "kp", "cp_video" and "cp_img".
     * AD_TYPE_CP and AD_TYPE_CP_IMG share the "cp_" stem but are different values, so code that
     * tells them apart must compare whole strings, not prefixes.
     */
    public static final String AD_TYPE = "ad_type";
    public static final String AD_TYPE_XXL = "xxl";
    public static final String AD_TYPE_JL = "jl";
    public static final String AD_TYPE_KP = "kp";
    public static final String AD_TYPE_CP = "cp_video";
    public static final String AD_TYPE_CP_IMG = "cp_img";

    public static final String AD_TYPE_SHOW = "ad_type_show";

    public static final String ICON_MIS = "icon_mis";
    public static final String ICON_DIS = "icon_dis";

    public static final String TRACK_IS_INIT_FIRST = "track_is_init_first";
    public static final String TRACK_IS_INIT = "track_is_init";
    public static final String TRACK_EVENT_IS_UPLOAD = "track_event_is_upload";
    public static final String APP_UPDATE = "app_update";
    public static final String APP_UPDATE_TIP_TIME = "app_update_tip_time";
    public static final String LOG_CRASH_INNER = "log_crash_inner";
    public static final String LOG_CRASH_AD = "log_crash_ad";

    public static final String USER_GUIDE = "user_guide";
    public static final String USER_PERMISSION = "user_permission";
    public static final String FIRST_TIME_ENTER_APP = "first_time_enter_app";

    public static final String XY = "xy";
    public static final String XY_CONFIRM = "xy_confirm";


    /**
     * One completion key per tool; the two groups that follow use the same six stems with
     * _FINISH_TIME and _VIEW_STATE, so a new tool needs an entry in each group.
     */
    public static final String PRIVACY_RISKS_FINISH = "privacy_risks_finish";
    public static final String SUPER_POWER_FINISH = "super_power_finish";
    public static final String VIRUS_SCAN_FINISH = "virus_scan_finish";
    public static final String PHONE_SPEED_FINISH = "phone_speed_finish";
    public static final String C_CLEANER_FINISH = "c_cleaner_finish";
    public static final String PHONE_COOL_FINISH = "phone_cool_finish";

    public static final String PRIVACY_RISKS_FINISH_TIME = "privacy_risks_finish_time";
    public static final String SUPER_POWER_FINISH_TIME = "super_power_finish_time";
    public static final String VIRUS_SCAN_FINISH_TIME = "virus_scan_finish_time";
    public static final String PHONE_SPEED_FINISH_TIME = "phone_speed_finish_time";
    public static final String C_CLEANER_FINISH_TIME = "c_cleaner_finish_time";
    public static final String PHONE_COOL_FINISH_TIME = "phone_cool_finish_time";


    public static final String PRIVACY_RISKS_VIEW_STATE = "privacy_risks_view_state";
    public static final String SUPER_POWER_VIEW_STATE = "super_power_view_state";
    public static final String VIRUS_SCAN_VIEW_STATE = "virus_scan_view_state";
    public static final String PHONE_SPEED_VIEW_STATE = "phone_speed_view_state";
    public static final String C_CLEANER_VIEW_STATE = "c_cleaner_view_state";
    public static final String PHONE_COOL_VIEW_STATE = "phone_cool_view_state";

    /**
     * Only four of the six tools have a _FIVE_TIME key: PRIVACY_RISKS and VIRUS_SCAN have none.
     * Code that loops over all six tools cannot assume this key exists for each one.
     */
    public static final String SUPER_POWER_VIEW_STATE_FIVE_TIME = "super_power_view_state_five_time";
    public static final String PHONE_SPEED_VIEW_STATE_FIVE_TIME = "phone_speed_view_state_five_time";
    public static final String C_CLEANER_VIEW_STATE_FIVE_TIME = "c_cleaner_view_state_five_time";
    public static final String PHONE_COOL_VIEW_STATE_FIVE_TIME = "phone_cool_view_state_five_time";




    //广告id
    public static final String AD_INTERSTITIAL_IMG_PLACEMEN_ID = "YOUR_AD_INTERSTITIAL_IMG_PLACEMENT_ID";
    /**
     * Every placement ID in this block has a _B twin with its own value except
     * AD_REWARD_PLACEMEN_ID, which has only one. A caller choosing between the A and B sets needs
     * a single ID for the reward case.
     */
    public static final String AD_INTERSTITIAL_IMG_PLACEMEN_ID_B = "YOUR_AD_INTERSTITIAL_IMG_PLACEMENT_ID_B";

    public static final String AD_INTERSTITIAL_PLACEMEN_ID = "YOUR_AD_INTERSTITIAL_PLACEMENT_ID";
    public static final String AD_INTERSTITIAL_PLACEMEN_ID_B = "YOUR_AD_INTERSTITIAL_PLACEMENT_ID_B";


    public static final String AD_NATIVE_PLACEMEN_ID = "YOUR_AD_NATIVE_PLACEMENT_ID";
    public static final String AD_NATIVE_PLACEMEN_ID_B = "YOUR_AD_NATIVE_PLACEMENT_ID_B";

    public static final String AD_REWARD_PLACEMEN_ID = "YOUR_AD_REWARD_PLACEMENT_ID";


    //白名单开屏 穿山甲广告id
    public static final String AD_SPLASH_APP_ID = "YOUR_AD_SPLASH_APP_ID";             //穿山甲ID
    /**
     * All four splash identifiers (app, slot, placement, source) have a _B twin. Picking the B
     * variant of one and the A variant of another mixes two different configurations.
     */
    public static final String AD_SPLASH_APP_ID_B = "YOUR_AD_SPLASH_APP_ID_B";             //穿山甲ID

    public static final String AD_SPLASH_SLOT_ID = "YOUR_AD_SPLASH_SLOT_ID";          //穿山甲代码位ID
    public static final String AD_SPLASH_SLOT_ID_B = "YOUR_AD_SPLASH_SLOT_ID_B";          //穿山甲代码位ID

    public static final String AD_SPLASH_PLACEMEN_ID = "YOUR_AD_SPLASH_PLACEMENT_ID";  //开屏广告id
    public static final String AD_SPLASH_PLACEMEN_ID_B = "YOUR_AD_SPLASH_PLACEMENT_ID_B";  //开屏广告id

    public static final String AD_SPLASH_SOURCE_ID = "YOUR_AD_SPLASH_SOURCE_ID";          //优量汇来源ID
    public static final String AD_SPLASH_SOURCE_ID_B = "YOUR_AD_SPLASH_SOURCE_ID_B";          //优量汇来源ID



    //结果页更新相关
    public static final String WIFI_SSID = "wifi_ssid";
    public static final String TIME_LEAVE = "time_leave";
    //一键加速
    public static final String USE_ONE_KEY_SPEED = "use_one_key_speed";
    /**
     * Three keys share the ONE_KEY_SPEED stem: a use flag, a time and a rest time. Keep them
     * together if the feature is renamed.
     */
    public static final String TIME_ONE_KEY_SPEED = "time_one_key_speed";
    public static final String TIME_REST_ONE_KEY_SPEED = "time_rest_one_key_speed";
    //手机降温
    public static final String USE_PHONE_COOL = "use_phone_cool";


    public static final String TIME_START_APP = "time_start_app";
    public static final String APP_START = "app_start";  /*app首次启动的标志*/
    public static final String APP_IN_OPEN = "app_in_open";     /*app已经打开，类加载已结束的标志*/


    /**
     * Read by BaseHeadInfo through SPUtil.getString with a null default to fill the WZ_TOKEN
     * header, so renaming this value loses any token already stored under the old key.
     */
    public static final String USER_TOKEN = "user_token";

    public static final String APP_AD_SPLASH_SHOW_TIME = "app_ad_splash_show_time";

    public static final String OUTER_ID = "outer_id";

    /**
     * These three values are milliseconds: 7 * 1000 = 7000 for enterTime and outReceiverTime, and
     * 10 * 1000 = 10000 for outOPenTime. The products are constant expressions, evaluated at
     * compile time and inlined into callers.
     */
    public static final int enterTime = 7 * 1000;    //冷启动，应用类加载之后，多久才显示广告
    public static final int outReceiverTime = 7 * 1000;   //冷启动，触发开屏到广告加载出来的时间
    public static final int outOPenTime = 10 * 1000;   //冷启动，广告加载出来之后，多久才展示广告

    /**
     * Ad-trigger keys below mostly come in pairs of a short id key and a _SHOW_TIME key. The
     * show-time spelling is not uniform: some extend the value ("home_show_time",
     * "callOff_show_time") and others extend the field name ("out_app_ad_lock_splash_show_time").
     * Never build one from the other by concatenation.
     */
    public static final String OUT_APP_AD_RANDOM = "random";    //随机广告ID
    public static final String OUT_APP_AD_RANDOM_SHOW_TIME = "random_show_time"; //随机广告show
    public static final String OUT_APP_AD_RANDOM_PAGE = "random_page";


    public static final String OUT_APP_AD_HOME = "home";            //home键广告id
    public static final String OUT_APP_AD_HOME_SHOW_TIME = "home_show_time";

    public static final String OUT_APP_AD_LOCK_SPLASH = "out_splash";  //锁屏开屏广告id
    public static final String OUT_APP_AD_LOCK_SPLASH_SHOW_TIME = "out_app_ad_lock_splash_show_time";

    public static final String OUT_APP_AD_LOCK_INTERSTITIAL = "out_interstitial";  //解锁置顶插屏广告id
    public static final String OUT_APP_AD_LOCK_INTERSTITIAL_SHOW_TIME = "out_app_ad_lock_interstitial_show_time";

    /**
     * Unlike its neighbours, this key has no matching _SHOW_TIME constant.
     */
    public static final String OUT_APP_AD_LOCK_RANDOM = "userPresentRandom";   //解锁随机广告id

    public static final String OUT_APP_AD_LOCK_INTERSTITIAL_VIDEO = "userPresentAllInt";  //解锁全屏插屏广告id
    public static final String OUT_APP_AD_LOCK_INTERSTITIAL_VIDEO_SHOW_TIME = "out_app_ad_lock_interstitial_video_show_time";

    /**
     * The value "userPresent" is also the prefix of OUT_APP_AD_LOCK_RANDOM and
     * OUT_APP_AD_LOCK_INTERSTITIAL_VIDEO. Code that matches by prefix would confuse these three;
     * match whole values.
     */
    public static final String OUT_APP_AD_USER_PRESENT = "userPresent";
    public static final String OUT_APP_AD_USER_PRESENT_SHOW_TIME = "userPresent_show_time";


    public static final String OUT_APP_AD_INSTALL = "install"; //安装后展示的广告id
    public static final String OUT_APP_AD_INSTALL_SHOW_TIME = "install_show_time";

    public static final String OUT_APP_AD_UNINSTALL = "uninstall"; //卸载后展示的广告id
    public static final String OUT_APP_AD_UNINSTALL_SHOW_TIME = "uninstall_show_time";


    public static final String OUT_APP_AD_CALL_OFF = "callOff";  //电话中断
    public static final String OUT_APP_AD_CALL_OFF_SHOW_TIME = "callOff_show_time";

    public static final String OUT_APP_AD_CHARGE_ON = "chargeOn";  //充电后
    public static final String OUT_APP_AD_CHARGE_ON_SHOW_TIME = "chargeOn_show_time";

    public static final String OUT_APP_AD_CHARGE_OFF = "chargeOff";  //拔掉充电线
    public static final String OUT_APP_AD_CHARGE_OFF_SHOW_TIME = "chargeOff_show_time";

    public static final String OUT_APP_AD_CHARGE_FINISH = "chargeComplect";  //充电完成
    public static final String OUT_APP_AD_CHARGE_FINISH_SHOW_TIME = "chargeComplect_show_time";

    public static final String OUT_APP_AD_WIFI_ON = "wifiOn";  //wifi开启
    public static final String OUT_APP_AD_WIFI_ON_SHOW_TIME = "wifiOn_show_time";

    public static final String OUT_APP_AD_WIFI_OFF = "wifiOff";  //wifi网络关闭
    public static final String OUT_APP_AD_WIFI_OFF_SHOW_TIME = "wifiOff_show_time";

    public static final String OUT_APP_AD_LOW_POWER = "lowPower";  //低电量预警
    public static final String OUT_APP_AD_LOW_POWER_SHOW_TIME = "lowPower_show_time";

    public static final String OUT_APP_AD_LOCK_SCREEN = "lockScreen";  //锁屏界面广告ID
    public static final String OUT_APP_AD_LOCK_SCREEN_SHOW_TIME = "lockScreen_show_time";


    public static final String FROM_OUT_TO_TOOL_CP_VIDEO_NUM = "from_out_to_tool_cp_video_num";  //从应用外面跳到工具的焦点视频


    public static final String ENTER_ACTIVITY_FROM_OUT_APP = "enter_activity_from_out_app";  //是否是来自外部app 开屏界面结束，进入主activity

    /**
     * USER_UUID and the USER_* keys below are distinct strings. USER_UID and USER_UUID differ by
     * one letter, so check which one a caller means before reading or writing.
     */
    public static final String USER_UUID = "user_uuid";


    public static final String USER_REGISTER_TIME = "user_register_time";
    public static final String USER_OAID_IS_UPLOAD = "user_oaid_is_upload";
    public static final String USER_IMEI_IS_UPLOAD = "user_imei_is_upload";
    public static final String USER_UID = "user_uid";
    public static final String USER_HARD_WARE_INFO = "user_hard_ware_info";
    /**
     * Read by BaseHeadInfo through SPUtil.getString with a null default to fill the OAID header.
     */
    public static final String USER_OAID = "user_oaid";
    public static final String USER_ACTIVE = "user_active";


    /**
     * Read by BaseHeadInfo through SPUtil.getString with a null default to fill the DID header.
     */
    public static final String SM_DID = "sm_did";

    public static final String ALIVE_TIME = "alive_time";

}
