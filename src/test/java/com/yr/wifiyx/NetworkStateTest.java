/*
 * Feeds connectivity broadcasts straight into NetWorkStateReceiver. It checks what the receiver
 * writes to AppConfig.isNetConnected and AppConfig.netType, and which network_state_info events it
 * posts on the default EventBus. The test object subscribes itself only for the length of each
 * broadcast, so posted holds exactly the payloads of those broadcasts.
 */
package com.yr.wifiyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.yr.wifiyx.base.BaseMessageEvent;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.ui.outapp.NetWorkStateReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The network state receiver: Wi-Fi, the mobile generations and offline, into AppConfig and events. */
public class NetworkStateTest extends AppTestBase {
    /**
     * Payloads of the events seen while registered. The list starts empty in each test, because
     * JUnit creates a new instance for every test.
     */
    private final List<Object> posted = new ArrayList<>();

    /**
     * Any other message fails the test, so the receiver may post only network_state_info.
     */
    @Subscribe
    public void onEvent(BaseMessageEvent event) {
        assertEquals("network_state_info", event.getMessage());
        posted.add(event.getObject());
    }

    /**
     * Sets the active network type and registers for the duration of the call. Unregistering in
     * finally stops a failing receiver from leaving this object subscribed. The offline case
     * passes -1.
     */
    private void receive(int network) {
        setNetwork(network);
        EventBus.getDefault().register(this);
        try {
            new NetWorkStateReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sets the radio type reported by TelephonyManager, then broadcasts as a mobile connection.
     */
    private void mobile(int networkType) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkType(networkType);
        receive(ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Wi-Fi connects, sets the type to WiFi and posts once. Going offline clears the connected
     * flag but keeps the last type and posts nothing.
     */
    @Test
    public void wifiAndOffline() {
        receive(ConnectivityManager.TYPE_WIFI);
        assertTrue(AppConfig.isNetConnected);
        assertEquals("WiFi", AppConfig.netType);
        assertEquals(1, posted.size());

        receive(-1);
        assertFalse(AppConfig.isNetConnected);
        assertEquals("the type stays", "WiFi", AppConfig.netType);
        assertEquals("offline posts nothing", 1, posted.size());
    }

    /**
     * EDGE, HSPA, LTE and NR map to 2G, 3G, 4G and 5G, each posted in turn. An unknown radio
     * counts as connected but neither changes the type nor posts.
     */
    @Test
    public void mobileGenerations() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        mobile(TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals("2G", AppConfig.netType);
        mobile(TelephonyManager.NETWORK_TYPE_HSPA);
        assertEquals("3G", AppConfig.netType);
        mobile(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("4G", AppConfig.netType);
        mobile(TelephonyManager.NETWORK_TYPE_NR);
        assertEquals("5G", AppConfig.netType);
        assertEquals(java.util.Arrays.asList("2G", "3G", "4G", "5G"), posted);

        mobile(TelephonyManager.NETWORK_TYPE_UNKNOWN);
        assertTrue(AppConfig.isNetConnected);
        assertEquals("an unknown radio keeps the type", "5G", AppConfig.netType);
        assertEquals(4, posted.size());
    }

    /**
     * Without READ_PHONE_STATE the connected flag is still set, but the type stays empty and
     * nothing is posted.
     */
    @Test
    public void mobileWithoutThePhonePermissionOnlyMarksConnected() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        mobile(TelephonyManager.NETWORK_TYPE_LTE);
        assertTrue(AppConfig.isNetConnected);
        assertEquals("", AppConfig.netType);
        assertTrue(posted.isEmpty());
    }

    /**
     * Wi-Fi is still reported when there is no mobile network info at all. The flags are reset
     * first, so the result must come from this broadcast.
     */
    @Test
    public void aWifiOnlyDeviceReportsItsWifi() {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        AppConfig.isNetConnected = false;
        AppConfig.netType = "";
        EventBus.getDefault().register(this);
        new NetWorkStateReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        EventBus.getDefault().unregister(this);
        assertTrue(AppConfig.isNetConnected);
        assertEquals("WiFi", AppConfig.netType);
        assertEquals(1, posted.size());
    }
}
