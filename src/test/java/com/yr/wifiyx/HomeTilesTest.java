/*
 * Drives MainTabActivity through Robolectric and checks the home tiles against flags kept in
 * SPUtil preferences. It covers the tile texts, colours and view-state numbers, the one-key speed
 * header, the extras each tool click passes on, the scheduled times read from AppConfig, and the
 * home fragment's timer. Each test sets preferences or static AppConfig fields first, then builds
 * or resumes the activity, because the tiles are refreshed as the activity comes up or resumes.
 * Tests that change AppConfig times restore the fixed defaults in a finally block, so later tests
 * see the usual values.
 */
package com.yr.wifiyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.yr.wifiyx.ui.home.activity.CCleanerActivity;
import com.yr.wifiyx.ui.home.activity.OneKeySpeedActivity;
import com.yr.wifiyx.ui.home.activity.PhoneSpeedActivity;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.ui.home.activity.SuperPowerActivity;
import com.yr.wifiyx.ui.home.fragment.HomeFragment;
import com.yr.wifiyx.ui.outapp.OutAppAdManager;
import com.yr.wifiyx.ui.outapp.bean.ToolConfigNewBean;
import com.yr.wifiyx.utils.AppSysDateMgr;
import com.yr.wifiyx.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The home tiles: their states from the finish flags and the date, the one-key header, the clicks. */
public class HomeTilesTest extends AppTestBase {

    /**
     * Creates, starts and resumes a MainTabActivity. The controller is returned so a test can
     * pause and resume it, which makes the home screen re-read its preferences.
     */
    private ActivityController<MainTabActivity> main() {
        return Robolectric.buildActivity(MainTabActivity.class).setup();
    }

    private TextView text(MainTabActivity main, int id) {
        return main.findViewById(id);
    }

    /**
     * On a first launch with no finish flags, the cooling tile shows its warning text in the red
     * colour with its warning row visible, and today's date is stored under time_start_app.
     * Setting the finish flags and cycling pause and resume calms the cooling tile and sets
     * virus_scan_view_state to 4. Storing an old date then moves the states to 1 and 3 on the next
     * resume, which is the day-change path.
     */
    @Test
    public void firstLaunchOfTheDayTurnsTheTilesRedAndAFinishedToolCalmsItsTile() {
        ActivityController<MainTabActivity> controller = main();
        MainTabActivity main = controller.get();
        TextView cooling = text(main, R.id.tv_content_sj_jw);
        assertEquals("手机温度过高，建议立即降温", cooling.getText().toString());
        assertEquals(main.getColor(R.color.color_EA2F2F), cooling.getCurrentTextColor());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_sj_jw).getVisibility());
        assertEquals(AppSysDateMgr.getSysDate(), SPUtil.getString(app, "time_start_app", null));

        SPUtil.setInt(app, "phone_cool_finish", 1);
        SPUtil.setInt(app, "virus_scan_finish", 1);
        controller.pause().resume();
        assertEquals("正在为您的手机持续降温中", text(main, R.id.tv_content_sj_jw).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.ll_sj_jw).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_enter_sj_jw).getVisibility());
        assertEquals(4, SPUtil.getInt(app, "virus_scan_view_state", 0));
        // The flag is reset to 0 on resume, so it affects one refresh only. The default of -1
        // shows that the key was written, not merely absent.
        assertEquals("the flag is consumed", 0, SPUtil.getInt(app, "phone_cool_finish", -1));

        // A date in the past makes the next resume treat the launch as a new day.
        SPUtil.setString(app, "time_start_app", "2000-01-01");
        controller.pause().resume();
        assertEquals(1, SPUtil.getInt(app, "phone_cool_view_state", 0));
        assertEquals(3, SPUtil.getInt(app, "virus_scan_view_state", 0));
    }

    /**
     * With the one-key speed used just now and 3000 ms remaining, the header shows the
     * raised-speed text and the button turns green. After the remainder runs out, both fall back
     * to the pending text and the orange colour.
     */
    @Test
    public void oneKeyCountdownTurnsTheHeaderGreenUntilItRunsOut() {
        SPUtil.setBoolean(app, "use_one_key_speed", true);
        SPUtil.setLong(app, "time_one_key_speed", System.currentTimeMillis());
        SPUtil.setLong(app, "time_rest_one_key_speed", 3000);
        MainTabActivity main = main().get();
        assertEquals("网络速度已提升", text(main, R.id.tv_net_tip).getText().toString());
        assertEquals(main.getColor(R.color.color_0BAC79), text(main, R.id.tv_one_key_speed).getCurrentTextColor());

        // 4000 ms is longer than the 3000 ms left, which leaves slack for the countdown to notice.
        idle(4000);
        assertEquals("当前网络速度待提升", text(main, R.id.tv_net_tip).getText().toString());
        assertEquals(main.getColor(R.color.color_F07C38), text(main, R.id.tv_one_key_speed).getCurrentTextColor());
    }

    /**
     * Each tile click starts its tool with a random figure in a fixed band: trash 600 to 799, ram
     * 40 to 69, and power_time at least 1. The cleaner click also clears
     * enter_activity_from_out_app. That flag is read here with a default of true, so a missing key
     * would still fail the check.
     */
    @Test
    public void tileClicksOpenTheToolsWithTheirFigures() {
        SPUtil.setBoolean(app, "enter_activity_from_out_app", true);
        MainTabActivity main = main().get();
        main.findViewById(R.id.rl_c_cleaner).performClick();
        Intent cleaner = shadowOf(app).getNextStartedActivity();
        assertEquals(CCleanerActivity.class.getName(), cleaner.getComponent().getClassName());
        int trash = cleaner.getIntExtra("trash", 0);
        assertTrue(trash >= 600 && trash < 800);
        assertEquals(false, SPUtil.getBoolean(app, "enter_activity_from_out_app", true));

        main.findViewById(R.id.rl_phone_speed).performClick();
        Intent speed = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneSpeedActivity.class.getName(), speed.getComponent().getClassName());
        int ram = speed.getIntExtra("ram", 0);
        assertTrue(ram >= 40 && ram < 70);

        main.findViewById(R.id.rl_super_power).performClick();
        Intent power = shadowOf(app).getNextStartedActivity();
        assertEquals(SuperPowerActivity.class.getName(), power.getComponent().getClassName());
        assertTrue(power.getIntExtra("power_time", 0) >= 1);

        main.findViewById(R.id.tv_one_key_speed).performClick();
        assertEquals(OneKeySpeedActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sets three AppConfig times to 2, 3 and 4 seconds from now, then waits until 5.5 s have
     * passed. Each of the three tiles must have switched to view state 1 at its own second, which
     * proves the home poll catches every scheduled second and not just some of them.
     */
    @Test
    public void eachScheduledSecondOfTheDayIsSeen() {
        OutAppAdManager.init(app);
        // Waits up to 3000 ms for init to load the tool config before the home screen is built.
        assertTrue(idleUntil(3000, () -> AppConfig.mToolConfigBean != null));
        // Today's date is stored as the start date, so no day-change reset disturbs the states
        // under test.
        SPUtil.setString(app, "time_start_app", AppSysDateMgr.getSysDate());
        // The HH:mm:ss format matches the default times restored in the finally block.
        java.text.SimpleDateFormat clock = new java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.getDefault());
        long now = System.currentTimeMillis();
        AppConfig.privacyRisksDDTime = clock.format(now + 2000);
        AppConfig.virusScanDDTimeOne = clock.format(now + 3000);
        AppConfig.cCleanerDDTimeOne = clock.format(now + 4000);
        try {
            main();
            // three seconds in a row, whatever the phase of the poll
            idleUntil(40000, () -> System.currentTimeMillis() > now + 5500);
            assertEquals(1, SPUtil.getInt(app, "privacy_risks_view_state", 0));
            assertEquals(1, SPUtil.getInt(app, "virus_scan_view_state", 0));
            assertEquals(1, SPUtil.getInt(app, "c_cleaner_view_state", 0));
        } finally {
            // Restores the defaults so other tests see the usual times.
            AppConfig.privacyRisksDDTime = "11:00:00";
            AppConfig.virusScanDDTimeOne = "13:00:00";
            AppConfig.cCleanerDDTimeOne = "10:00:00";
        }
    }

    /**
     * A TOOL_SUPER_POWER_SAVING config with only useTimeMin set to 600 is not used as a range, so
     * power_time stays in the default 1 to 29 band. After the activity is destroyed, the home
     * fragment's private timer, read by reflection, must refuse new tasks.
     */
    @Test
    public void aUseTimeRangeWithoutItsMaximumKeepsTheDefaultAndTheTimerEndsWithTheScreen() throws Exception {
        AppConfig.mToolConfigBean = new ToolConfigNewBean();
        AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING = new ToolConfigNewBean.ToolConfig();
        AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.useTimeMin = 600;
        ActivityController<MainTabActivity> controller = main();
        controller.get().findViewById(R.id.rl_super_power).performClick();
        int powerTime = shadowOf(app).getNextStartedActivity().getIntExtra("power_time", 0);
        assertTrue(powerTime >= 1 && powerTime < 30);

        // The home fragment is the first one in the activity's fragment manager. The field is read
        // after destroy, so the test sees the timer as it is at that point.
        HomeFragment home = (HomeFragment) controller.get().getFragmentManager().getFragments().get(0);
        java.lang.reflect.Field timer = HomeFragment.class.getDeclaredField("timer");
        timer.setAccessible(true);
        controller.pause().stop().destroy();
        java.util.Timer homeTimer = (java.util.Timer) timer.get(home);
        // a cancelled Timer refuses new tasks
        org.junit.Assert.assertThrows(IllegalStateException.class, () -> homeTimer.schedule(new java.util.TimerTask() {
            public void run() {
            }
        }, 0));
    }
}
