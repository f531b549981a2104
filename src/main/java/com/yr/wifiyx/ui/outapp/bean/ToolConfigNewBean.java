/*
 * Holds one ToolConfig per tool key; a key that is never set stays null, so readers must check
 * each one before use.
 */
package com.yr.wifiyx.ui.outapp.bean;

/**
 * 工具配置项，time 为秒
 */
public class ToolConfigNewBean {
    public ToolConfig TOOL_MOBILE_PHONE_COOLING;
    public ToolConfig TOOL_GARBAGE_CLEAN_TIME;
    public ToolConfig TOOL_ONE_KEY_ACCELERATION;
    public ToolConfig TOOL_MOBILE_ACCELERATION;
    public ToolConfig TOOL_SUPER_POWER_SAVING;

    public static class ToolConfig {
        /**
         * Like every int field here, this defaults to 0 when it is never set.
         */
        public int time;
        public int max;
        public int min;
        public int electricityMax;
        public int electricityMin;
        public int useTimeMax;
        public int useTimeMin;
    }
}
