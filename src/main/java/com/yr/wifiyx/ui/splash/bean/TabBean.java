/*
 * A single boolean flag that defaults to false when unset.
 */
package com.yr.wifiyx.ui.splash.bean;

public class TabBean {
    public boolean open;
}
