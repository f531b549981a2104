/*
 * Robolectric tests that run each tool screen from launch until its result view shows. Each run
 * first sets the network type and starts OutAppAdManager, then waits for
 * AppConfig.mToolConfigBean, because the screens read that config. Results are checked through
 * view visibility and the finish flags and times the screens store in SPUtil. The interstitial
 * tests also init the ATSDK stub so that ad loads fill, then close the placeholder dialog early
 * and check which views remain. One test registers on EventBus only around a network change, to
 * catch exceptions thrown by subscribers.
 */
package com.yr.wifiyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.anythink.core.api.ATSDK;
import com.yr.wifiyx.base.BaseConstants;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.ui.home.activity.CCleanerActivity;
import com.yr.wifiyx.ui.home.activity.ChargeSpeedActivity;
import com.yr.wifiyx.ui.home.activity.NetworkSpeedActivity;
import com.yr.wifiyx.ui.home.activity.OneKeySpeedActivity;
import com.yr.wifiyx.ui.home.activity.PhoneCoolingActivity;
import com.yr.wifiyx.ui.home.activity.PhoneSpeedActivity;
import com.yr.wifiyx.ui.home.activity.PrivacyRisksActivity;
import com.yr.wifiyx.ui.home.activity.SafeCheckActivity;
import com.yr.wifiyx.ui.home.activity.SuperPowerActivity;
import com.yr.wifiyx.ui.home.activity.VirusScanActivity;
import com.yr.wifiyx.ui.outapp.OutAppAdManager;
import com.yr.wifiyx.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;

/** Each tool screen runs its animations to its result, with the tool config from the backend. */
public class ToolScreensTest extends AppTestBase {
    /**
     * Collects the throwables EventBus reports through SubscriberExceptionEvent, which it posts
     * when a subscriber method throws; it is filled only while this test is registered.
     */
    private final java.util.List<Throwable> subscriberFailures = new java.util.ArrayList<>();

    @Subscribe
    public void onSubscriberFailure(SubscriberExceptionEvent event) {
        subscriberFailures.add(event.throwable);
    }

    /**
     * The network type is set before init so that AppConfig.isNetConnected matches it; the test
     * with no network passes -1 and then expects isNetConnected to be false.
     */
    private void configured(int network) {
        setNetwork(network);
        OutAppAdManager.init(app);
        assertTrue(idleUntil(3000, () -> AppConfig.mToolConfigBean != null));
    }

    /**
     * The result view is looked up once and the same instance is polled for up to 60000; a null
     * finishFlag skips the flag check, and any other flag must read 1.
     */
    private <T extends Activity> T runsToResult(Class<T> cls, Intent intent, int resultId, String finishFlag) {
        configured(ConnectivityManager.TYPE_WIFI);
        T tool = launch(cls, intent);
        View result = tool.findViewById(resultId);
        assertTrue(cls.getSimpleName() + " reaches its result",
                idleUntil(60000, () -> result.getVisibility() == View.VISIBLE));
        if (finishFlag != null) {
            assertEquals(1, SPUtil.getInt(app, finishFlag, 0));
        }
        return tool;
    }

    @Test
    public void oneKeySpeed() {
        // Besides the result view, one-key speed stores "use_one_key_speed" and its speed text
        // must start with "已加速".
        OneKeySpeedActivity tool = runsToResult(OneKeySpeedActivity.class, new Intent(), R.id.ll_dh_c, null);
        assertTrue(SPUtil.getBoolean(app, "use_one_key_speed", false));
        assertTrue(((TextView) tool.findViewById(R.id.tv_speed_num)).getText().toString().startsWith("已加速"));
    }

    @Test
    public void phoneCleaner() {
        runsToResult(CCleanerActivity.class, new Intent().putExtra("trash", 700), R.id.rl_clear_finish, "c_cleaner_finish");
    }

    @Test
    public void privacyRisksFixedByItsButton() {
        configured(ConnectivityManager.TYPE_WIFI);
        PrivacyRisksActivity tool = launch(PrivacyRisksActivity.class, new Intent());
        View fix = tool.findViewById(R.id.tv_btn);
        // The fix button appears only after the scan, and only a tap on it leads to the result and
        // the "privacy_risks_finish" flag.
        assertTrue(idleUntil(12000, () -> fix.getVisibility() == View.VISIBLE));
        fix.performClick();
        View result = tool.findViewById(R.id.ll_dh_c);
        assertTrue(idleUntil(20000, () -> result.getVisibility() == View.VISIBLE));
        assertEquals(1, SPUtil.getInt(app, "privacy_risks_finish", 0));
    }

    @Test
    public void phoneSpeed() {
        runsToResult(PhoneSpeedActivity.class, new Intent().putExtra("ram", 50), R.id.ll_dh_c, "phone_speed_finish");
    }

    @Test
    public void virusScan() {
        runsToResult(VirusScanActivity.class, new Intent(), R.id.ll_dh_b, "virus_scan_finish");
    }

    @Test
    public void superPower() {
        SuperPowerActivity tool = runsToResult(SuperPowerActivity.class, new Intent().putExtra("power_time", 12),
                R.id.rl_super_power, "super_power_finish");
        // The "power_time" extra of 12 shows up in the result text as 12 minutes.
        assertEquals("已延长使用时间12分钟", ((TextView) tool.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void phoneCooling() {
        runsToResult(PhoneCoolingActivity.class, new Intent(), R.id.ll_dh_c, "phone_cool_finish");
    }

    @Test
    public void networkSpeed() {
        runsToResult(NetworkSpeedActivity.class, new Intent(), R.id.ll_cs_finish_ad, null);
    }

    @Test
    public void safeCheck() {
        runsToResult(SafeCheckActivity.class, new Intent(), R.id.ll_safe_check_finish, null);
    }

    @Test
    public void chargeSpeedEndsWithItsAnimation() {
        ChargeSpeedActivity tool = runsToResult(ChargeSpeedActivity.class, new Intent(), R.id.ll_title, null);
        // The regex requires a whole-number percentage after the fixed text, for example
        // "充电已加速35%".
        assertTrue(((TextView) tool.findViewById(R.id.tv_charge_speed)).getText().toString().matches("充电已加速\\d+%"));
    }

    @Test
    public void networkToolsWithoutANetworkOfferTheWifiSettings() {
        for (Class<? extends Activity> cls : java.util.Arrays.asList(OneKeySpeedActivity.class, NetworkSpeedActivity.class, SafeCheckActivity.class)) {
            // The config is loaded again with no network on each pass, so every screen starts from
            // the disconnected state.
            configured(-1);
            assertEquals(false, AppConfig.isNetConnected);
            Activity tool = launch(cls, new Intent());
            assertEquals(View.VISIBLE, tool.findViewById(R.id.fl_no_net).getVisibility());
            Dialog dialog = latestDialog();
            assertNotNull(findText(dialog.getWindow().getDecorView(), "网络未连接"));
            dialog.findViewById(R.id.ll_confirm).performClick();
            // The confirm control must open the system Wi-Fi settings by action, and cancel must
            // then close the dialog.
            assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
            dialog.findViewById(R.id.ll_cancel).performClick();
            assertTrue(!dialog.isShowing());
            // The registration covers only the switch to Wi-Fi, so a subscriber that throws while
            // handling the new network is recorded and fails the check below.
            EventBus.getDefault().register(this);
            setNetwork(ConnectivityManager.TYPE_WIFI);
            idle(100);
            EventBus.getDefault().unregister(this);
            assertEquals("a network that comes later is taken in", java.util.Collections.emptyList(), subscriberFailures);
        }
    }

    /** The tool opened with a ready ad service; its interstitial is closed a second after it shows. */
    private <T extends Activity> T closesItsInterstitialEarly(Class<T> cls, Intent intent) {
        configured(ConnectivityManager.TYPE_WIFI);
        // The ATSDK stub fills loads only for the application it was initialised with, so this
        // call is what lets the tool's interstitial load and show.
        ATSDK.init(app, BaseConstants.TOPON_APP_ID, BaseConstants.TOPON_APP_KEY);
        T tool = launch(cls, intent);
        assertTrue(idleUntil(1000, () -> latestDialog() != null));
        idle(700);
        findText(latestDialog().getWindow().getDecorView(), "关闭").performClick();
        // The long idle lets any timers still pending after the close run out before the views are
        // checked.
        idle(25000);
        assertEquals(cls.getSimpleName() + "'s load tip stays hidden", View.GONE, tool.findViewById(R.id.ll_ad_load_tip).getVisibility());
        return tool;
    }

    /**
     * The failure message for each hidden view is its resource entry name, so a failed check names
     * the view that is still visible.
     */
    private static void showsOnly(Activity tool, int shown, int... gone) {
        assertEquals(View.VISIBLE, tool.findViewById(shown).getVisibility());
        for (int id : gone) {
            assertEquals(tool.getResources().getResourceEntryName(id), View.GONE, tool.findViewById(id).getVisibility());
        }
    }

    @Test
    public void closingTheInterstitialEarlyEndsTheRunOnItsResultAlone() {
        showsOnly(closesItsInterstitialEarly(PhoneSpeedActivity.class, new Intent().putExtra("ram", 50)), R.id.ll_dh_c, R.id.fl_dh_a);
        assertEquals(1, SPUtil.getInt(app, "phone_speed_finish", 0));
        assertTrue(SPUtil.getLong(app, "phone_speed_finish_time", 0) > 0);

        // Privacy risks is checked only through its finish time, which a later launch uses to show
        // the result.
        showsOnly(closesItsInterstitialEarly(PrivacyRisksActivity.class, new Intent()), R.id.ll_dh_c, R.id.rl_dh_a, R.id.ll_dh_b);
        assertTrue("the next open shows the result", SPUtil.getLong(app, "privacy_risks_finish_time", 0) > 0);

        showsOnly(closesItsInterstitialEarly(PhoneCoolingActivity.class, new Intent()), R.id.ll_temp, R.id.fl_phone_cool_a, R.id.ll_finish);
        assertTrue(SPUtil.getLong(app, "phone_cool_finish_time", 0) > 0);

        showsOnly(closesItsInterstitialEarly(NetworkSpeedActivity.class, new Intent()), R.id.ll_cs_finish_ad, R.id.ll_cs, R.id.ll_cs_finish);
        showsOnly(closesItsInterstitialEarly(SafeCheckActivity.class, new Intent()), R.id.ll_safe_check_finish, R.id.fl_dh_a, R.id.ll_dh_b);
    }

    @Test
    public void closingTheInterstitialInTheCooldownKeepsTheCooldownResult() {
        // A finish time of now puts phone cooling in its cooldown, so after the close ll_finish
        // must show and ll_temp stay hidden.
        SPUtil.setLong(app, "phone_cool_finish_time", System.currentTimeMillis());
        showsOnly(closesItsInterstitialEarly(PhoneCoolingActivity.class, new Intent()), R.id.ll_finish, R.id.ll_temp);

        // The stored time is one second old; closing the interstitial must leave it unchanged, so
        // the cooldown still counts from that run.
        long powered = System.currentTimeMillis() - 1000;
        SPUtil.setLong(app, "super_power_finish_time", powered);
        closesItsInterstitialEarly(SuperPowerActivity.class, new Intent().putExtra("power_time", 12));
        assertEquals("the cooldown still counts from the last run", powered, SPUtil.getLong(app, "super_power_finish_time", 0));
    }
}
