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

import org.junit.Test;

/** Each tool screen runs its animations to its result, with the tool config from the backend. */
public class ToolScreensTest extends AppTestBase {

    private void configured(int network) {
        setNetwork(network);
        OutAppAdManager.init(app);
        assertTrue(idleUntil(3000, () -> AppConfig.mToolConfigBean != null));
    }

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
        assertTrue(((TextView) tool.findViewById(R.id.tv_charge_speed)).getText().toString().matches("充电已加速\\d+%"));
    }

    @Test
    public void networkToolsWithoutANetworkOfferTheWifiSettings() {
        for (Class<? extends Activity> cls : java.util.Arrays.asList(OneKeySpeedActivity.class, NetworkSpeedActivity.class, SafeCheckActivity.class)) {
            configured(-1);
            assertEquals(false, AppConfig.isNetConnected);
            Activity tool = launch(cls, new Intent());
            assertEquals(View.VISIBLE, tool.findViewById(R.id.fl_no_net).getVisibility());
            Dialog dialog = latestDialog();
            assertNotNull(findText(dialog.getWindow().getDecorView(), "网络未连接"));
            dialog.findViewById(R.id.ll_confirm).performClick();
            assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
            dialog.findViewById(R.id.ll_cancel).performClick();
            assertTrue(!dialog.isShowing());
        }
    }
}
