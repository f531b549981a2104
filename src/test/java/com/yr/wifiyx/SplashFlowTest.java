/*
 * Robolectric tests that drive the app's launch path: the consent dialog, login through
 * LoginManager, the splash ad, and the hand-off to MainTabActivity, for both SplashActivity and
 * SplashOutActivity. State passes between the test and the app through SPUtil preferences
 * ("xy_confirm", "user_token", "app_ad_splash_show_time"), the static LoginManager.loginState and
 * server.failing, which lists endpoint paths that should fail. Each test sets this state before it
 * launches an activity, because the activities read it when they start. One test registers the
 * class on EventBus for the length of a single launch to record the messages posted.
 */
package com.yr.wifiyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.yr.wifiyx.base.BaseMessageEvent;
import com.yr.wifiyx.ui.splash.activity.SplashActivity;
import com.yr.wifiyx.ui.splash.activity.SplashAdActivity;
import com.yr.wifiyx.ui.splash.activity.SplashOutActivity;
import com.yr.wifiyx.ui.splash.activity.XYActivity;
import com.yr.wifiyx.ui.splash.manager.LoginManager;
import com.yr.wifiyx.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Consent, splash, login and the out-app splash, from the launcher to the main screen. */
public class SplashFlowTest extends AppTestBase {
    /**
     * Filled only while the instance is registered on EventBus, which happens in a single test;
     * each BaseMessageEvent delivered in that window adds its message string.
     */
    private final List<String> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(BaseMessageEvent event) {
        posted.add(event.getMessage());
    }

    /**
     * An empty Intent is enough; whether consent is asked comes from "xy_confirm", which each test
     * stores or leaves unset before calling this.
     */
    private SplashActivity splash() {
        return launch(SplashActivity.class, new Intent());
    }

    @Test
    public void agreeStoresConsentLogsInShowsSplashAdAndOpensMain() throws Exception {
        // With nothing stored under "xy_confirm", the consent dialog is expected to be the latest
        // dialog once the activity is up.
        SplashActivity activity = splash();
        Dialog consent = latestDialog();
        assertNotNull(consent);
        findText(consent.getWindow().getDecorView(), "同意").performClick();

        assertTrue(SPUtil.getBoolean(app, "xy_confirm", false));
        // loginState 1 is the value this test waits for as a finished login after consent; the
        // wait is bounded at 5000.
        assertTrue("the SDK init logs in", idleUntil(5000, () -> LoginManager.loginState == 1));
        idle(1500);
        // The activity started after the idle is launched and must be the splash ad.
        Activity ad = launchNextStarted();
        assertTrue(ad instanceof SplashAdActivity);
        assertTrue(texts(ad.getWindow().getDecorView()).contains("广告"));
        findText(ad.getWindow().getDecorView(), "跳过").performClick();
        idle(300);
        assertTrue(ad.isFinishing());
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so each
        // later call sees the next start.
        assertEquals(MainTabActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disagreeClosesAndTheLinksOpenBothAgreements() {
        SplashActivity activity = splash();
        Dialog consent = latestDialog();
        // tv_xy is reached through the root view of the "不同意" control, so it comes from the
        // consent dialog's own layout.
        TextView tv_xy = findText(consent.getWindow().getDecorView(), "不同意").getRootView().findViewById(R.id.tv_xy);
        ClickableSpan[] spans = ((Spanned) tv_xy.getText()).getSpans(0, tv_xy.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        // For the spans in the order getSpans returns them, span 0 must open XYActivity with "xy"
        // = 1 and span 1 with "xy" = 2.
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(tv_xy);
            Intent xy = shadowOf(app).getNextStartedActivity();
            assertEquals(XYActivity.class.getName(), xy.getComponent().getClassName());
            assertEquals(i + 1, xy.getIntExtra("xy", 0));
        }
        findText(consent.getWindow().getDecorView(), "不同意").performClick();
        assertTrue(activity.isFinishing());
        // The default false also matches a key that was never written, so this shows only that no
        // agreement was stored.
        assertEquals(false, SPUtil.getBoolean(app, "xy_confirm", false));
    }

    @Test
    public void failedLoginShowsTheFailDialogWhoseRetryLogsInAgain() {
        // Consent is stored in advance so the splash skips the dialog and starts the login at
        // once.
        SPUtil.setBoolean(app, "xy_confirm", true);
        // With "user/userlogin" in server.failing the login request fails, and the fail dialog
        // with "登陆失败" is expected.
        server.failing.add("user/userlogin");
        SplashActivity activity = splash();
        assertTrue(idleUntil(5000, () -> latestDialog() != null));
        Dialog fail = latestDialog();
        assertTrue(texts(fail.getWindow().getDecorView()).contains("登陆失败"));
        findText(fail.getWindow().getDecorView(), "重新登陆").performClick();
        assertTrue("a second failure asks again", idleUntil(5000, () -> latestDialog() != null));

        // With the failure cleared, the next retry from the same dialog object must log in, finish
        // the splash and store a user token.
        server.failing.clear();
        idle(500);
        findText(fail.getWindow().getDecorView(), "重新登陆").performClick();
        // no SDK init on this path, so the splash ad fails and the screen goes on without it
        assertTrue(idleUntil(5000, () -> activity.isFinishing()));
        assertEquals(MainTabActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SPUtil.getString(app, "user_token", null) != null);
    }

    @Test
    public void outAppSplashFollowsLoginManagersState() {
        SPUtil.setBoolean(app, "xy_confirm", true);
        // The login is started before the out-app splash opens, so the splash sees LoginManager's
        // state instead of starting its own login.
        LoginManager.login(app);
        SplashOutActivity activity = launch(SplashOutActivity.class, new Intent());
        assertTrue(idleUntil(8000, () -> activity.isFinishing()));
        assertEquals(MainTabActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Setting loginState to 2 directly marks the login as failed; the next out-app splash must
        // show the fail dialog and stay open.
        LoginManager.loginState = 2;
        SplashOutActivity failed = launch(SplashOutActivity.class, new Intent());
        idle(500);
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("登陆失败"));
        assertTrue(!failed.isFinishing());
    }

    @Test
    public void aSplashAdOpenedAgainWithinTenSecondsLetsTheSplashGoOn() {
        // The stored show time is 5000 before now, which falls inside the ten-second window in the
        // test name; the ad activity must finish at once, post only "splash_ad_is_load" and leave
        // the stored time as it was.
        long shownAt = System.currentTimeMillis() - 5000;
        SPUtil.setLong(app, "app_ad_splash_show_time", shownAt);
        // Registration covers only the launch, so events posted after it returns are not recorded.
        EventBus.getDefault().register(this);
        SplashAdActivity ad = launch(SplashAdActivity.class, new Intent());
        EventBus.getDefault().unregister(this);
        assertTrue(ad.isFinishing());
        assertEquals(java.util.Collections.singletonList("splash_ad_is_load"), posted);
        assertEquals(shownAt, SPUtil.getLong(app, "app_ad_splash_show_time", 0));
    }

    @Test
    public void outAppSplashAsksForConsentOnAFirstLaunchAndGoesOnOnceAgreed() throws Exception {
        SplashOutActivity activity = launch(SplashOutActivity.class, new Intent());
        Dialog consent = latestDialog();
        assertNotNull(consent);
        findText(consent.getWindow().getDecorView(), "同意").performClick();
        assertTrue(SPUtil.getBoolean(app, "xy_confirm", false));
        idle(1500);
        Activity ad = launchNextStarted();
        assertTrue(ad instanceof SplashAdActivity);
        findText(ad.getWindow().getDecorView(), "跳过").performClick();
        assertTrue(idleUntil(5000, () -> activity.isFinishing()));
        assertEquals(MainTabActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void outAppSplashAsksAgainAfterASecondFailedLogin() {
        SPUtil.setBoolean(app, "xy_confirm", true);
        server.failing.add("user/userlogin");
        // A failing login plus loginState 2 gives the fail dialog at once; its retry fails again,
        // and a dialog must appear again.
        LoginManager.loginState = 2;
        launch(SplashOutActivity.class, new Intent());
        idle(500);
        findText(latestDialog().getWindow().getDecorView(), "重新登陆").performClick();
        assertTrue(idleUntil(5000, () -> latestDialog() != null));
    }

    @Test
    public void theLoadingProgressStopsWithEitherSplash() {
        SPUtil.setBoolean(app, "xy_confirm", true);
        server.failing.add("user/userlogin");
        // The same check runs on both splash screens; the class name becomes the assertion
        // message.
        for (Class<? extends Activity> cls : java.util.Arrays.asList(SplashActivity.class, SplashOutActivity.class)) {
            // setup() takes the activity through create, start and resume before the failing login
            // is given time to run.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls).setup();
            idle(500);
            controller.pause().stop().destroy();
            TextView progress = controller.get().findViewById(R.id.tv_progress);
            // The text is read after destroy and compared with the text 1000 later; any timer
            // still updating tv_progress after destroy would change it.
            String shown = progress.getText().toString();
            idle(1000);
            assertEquals(cls.getSimpleName(), shown, progress.getText().toString());
        }
    }
}
