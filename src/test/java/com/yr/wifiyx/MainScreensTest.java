/*
 * Launches the main tab and About screens and checks what they show and what they send. It covers
 * the news tab's visibility and feed, the update check with its download and install intent, the
 * once-a-day update reminder and the forced update dialog, and About's back and privacy buttons.
 * Analytics are checked through the test server's recorded inner and ad events. Tests that change
 * the server's version data restore it in a finally block.
 */
package com.yr.wifiyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.yr.wifiyx.ui.home.activity.AboutActivity;
import com.yr.wifiyx.ui.splash.activity.XYActivity;
import com.yr.wifiyx.widget.update.UpdateManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The main tabs, the news feed, About and the update. */
public class MainScreensTest extends AppTestBase {

    /**
     * True if any event has the key with exactly that string value. Events without the key are
     * skipped instead of failing on a null.
     */
    private boolean sent(java.util.List<JsonObject> events, String key, String value) {
        return events.stream().anyMatch(e -> e.has(key) && value.equals(e.get(key).getAsString()));
    }

    /**
     * With the default tab list, the news tab is gone and the home content is shown.
     */
    @Test
    public void newsTabIsHiddenUnlessTheTabListOpensIt() {
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        assertEquals(View.GONE, main.findViewById(R.id.tv_tab_news).getVisibility());
        assertNotNull(findText(main.findViewById(R.id.fl_content), "手机降温"));
    }

    /**
     * With AppConfig.newsTab set, clicking the news tab shows the feed and an ad and hides the
     * home content. An ad event of type B0102 with adcode MAIN_TAB_BD_NEWS and the inner B_NEWS
     * event both arrive within a batch period. Clicking home brings the home content back.
     */
    @Test
    public void newsTabShowsTheFeedAndLogsItsEvents() {
        logIn();
        com.yr.wifiyx.config.AppConfig.newsTab = true;
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        main.findViewById(R.id.tv_tab_news).performClick();
        idle(500);
        View content = main.findViewById(R.id.fl_content);
        assertNotNull(findText(content, "资讯"));
        assertNotNull(findText(content, "广告"));
        assertNull("home is hidden", findText(content, "手机降温"));
        assertTrue(idleUntil(6000, () -> sent(server.adEvents, "type", "B0102")));
        assertTrue(sent(server.adEvents, "adcode", "MAIN_TAB_BD_NEWS"));
        assertTrue(idleUntil(6000, () -> sent(server.innerEvents, "ocode", "B_NEWS")));

        main.findViewById(R.id.tv_tab_home).performClick();
        idle(200);
        assertNotNull(findText(main.findViewById(R.id.fl_content), "手机降温"));
    }

    /**
     * About shows V1.0.0, and checking finds V1.1.0; the update button then reveals the progress
     * line. The download must fill the progress to 100, write a file of the server's apkSize
     * bytes, and start an ACTION_VIEW intent for a package archive through the app's file
     * provider.
     */
    @Test
    public void aboutChecksForUpdateDownloadsAndStartsTheInstall() throws Exception {
        // a package address with no "com" in it
        server.data.getAsJsonObject("version").addProperty("upgradeUrl", "download/WiFiYXApp.apk");
        try {
            AboutActivity about = launch(AboutActivity.class, new Intent());
            assertNotNull(findText(about.getWindow().getDecorView(), "V1.0.0"));
            about.findViewById(R.id.tv_check_update).performClick();
            assertTrue(idleUntil(3000, () -> latestDialog() != null));
            Dialog dialog = latestDialog();
            View root = dialog.getWindow().getDecorView();
            assertNotNull(findText(root, "检测到最新版本V1.1.0"));
            findText(root, "立即更新").performClick();
            assertEquals(View.VISIBLE, root.findViewById(R.id.progress_line).getVisibility());

            // The download completes asynchronously, so the test waits up to 10000 ms for the
            // install intent.
            assertTrue(idleUntil(10000, () -> shadowOf(app).peekNextStartedActivity() != null));
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("com.yr.wifiyx.fileprovider", install.getData().getAuthority());
            assertEquals("application/vnd.android.package-archive", install.getType());
            File apk = new File(UpdateManager.getUpgradeFilePath(), "WiFiYXApp_Upgrade.apk");
            assertEquals(server.data.get("apkSize").getAsInt(), apk.length());
            // The progress value is read from the private mProgress field by reflection.
            java.lang.reflect.Field progress = com.yr.wifiyx.widget.lineprogress.NumberProgressBar.class.getDeclaredField("mProgress");
            progress.setAccessible(true);
            assertEquals(100, progress.get(root.findViewById(R.id.progress_line)));
        } finally {
            // Puts back the default address so other tests are unaffected.
            server.data.getAsJsonObject("version").addProperty("upgradeUrl", "com/WiFiYXApp.apk");
        }
    }

    /**
     * The first launch shows the update reminder. After the recorded dialogs are cleared, a second
     * launch on the same day shows none. With forceupgrade set to 1 the dialog appears even on the
     * same day, and a full back press, down then up, leaves it showing.
     */
    @Test
    public void mainRemindsOfAnUpdateOnceADayAndAForcedOneSwallowsBack() {
        launch(MainTabActivity.class, new Intent());
        assertTrue(idleUntil(3000, () -> latestDialog() != null));
        // Clears the recorded dialogs so latestDialog only sees dialogs from the next launch.
        ShadowDialog.reset();
        launch(MainTabActivity.class, new Intent());
        idle(2000);
        assertNull("reminded once a day", latestDialog());

        server.data.getAsJsonObject("version").addProperty("forceupgrade", 1);
        try {
            launch(MainTabActivity.class, new Intent());
            assertTrue(idleUntil(3000, () -> latestDialog() != null));
            Dialog forced = latestDialog();
            forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(forced.isShowing());
        } finally {
            server.data.getAsJsonObject("version").addProperty("forceupgrade", 0);
        }
    }

    /**
     * Privacy opens XYActivity with xy set to 2, and the back text finishes About. Both clicks are
     * logged as inner events.
     */
    @Test
    public void aboutBackAndPrivacy() {
        logIn();
        AboutActivity about = launch(AboutActivity.class, new Intent());
        about.findViewById(R.id.tv_privacy).performClick();
        Intent xy = shadowOf(app).getNextStartedActivity();
        assertEquals(XYActivity.class.getName(), xy.getComponent().getClassName());
        assertEquals(2, xy.getIntExtra("xy", 0));

        findText(about.getWindow().getDecorView(), "返回").performClick();
        assertTrue(about.isFinishing());
        assertTrue(idleUntil(6000, () -> sent(server.innerEvents, "ocode", "B_ABOUT_BACK")));
        assertTrue(sent(server.innerEvents, "ocode", "B_ABOUT_PRIVACY"));
    }
}
