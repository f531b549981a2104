/*
 * Declares no fields or methods.
 */
package com.yr.wifiyx.ui.splash.bean;

public class AdGroupInfoBean {
}
