/*
 * A plain holder for an update check's version, force flag, notes and download link.
 */
package com.yr.wifiyx.widget.update;

public class VersionBean {
    public int versioncode;
    /** 1 为强制升级 */
    public int forceupgrade;
    public String version;
    public String upgradeDesc;
    public String upgradeUrl;
}
