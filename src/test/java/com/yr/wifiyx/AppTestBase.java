package com.yr.wifiyx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yr.wifiyx.api.ApiConstants;
import com.yr.wifiyx.server.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part, shared by the start (AppLauncher) and the tests: the backend stand-in on this
 * machine, a phone's device state, a fresh process's static state, and a clock that lets real HTTP
 * answers and simulated time run together.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so one backend serves every test in the JVM. It is started once and not stopped
     * here.
     */
    protected static BackendServer server;
    protected Application app;

    @Before
    public void setUpHost() throws Exception {
        if (server == null) {
            server = new BackendServer();
            server.start();
            // The app's API base is redirected before any test code runs.
            ApiConstants.HOST_BASE = server.baseUrl();
        }
        app = RuntimeEnvironment.getApplication();
        // frames follow the simulated clock, as on a device, so frame animations advance with it
        ShadowChoreographer.setPaused(true);
        freshProcess();
        setNetwork(ConnectivityManager.TYPE_WIFI);
    }

    /** Statics that a new process would start without. */
    private static void freshProcess() throws Exception {
        // Dropping EventBus's default instance discards subscribers registered by earlier tests.
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(com.yr.wifiyx.widget.logreport.LogReportManager.class, "mInnerTimer", null);
        setStatic(com.yr.wifiyx.widget.logreport.LogReportManager.class, "mAdTimer", null);
        com.yr.wifiyx.ui.splash.manager.LoginManager.loginState = 0;
        com.yr.wifiyx.config.AppConfig.isNetConnected = false;
        com.yr.wifiyx.config.AppConfig.netType = "";
        com.yr.wifiyx.config.AppConfig.mToolConfigBean = null;
        com.yr.wifiyx.config.AppConfig.newsTab = false;
        // The server outlives each test, so its records and failure settings are cleared here.
        server.innerEvents.clear();
        server.adEvents.clear();
        server.deviceUpdates.clear();
        server.failing.clear();
    }

    /**
     * Reflection reaches private statics. A renamed field fails with NoSuchFieldException.
     */
    protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** TYPE_WIFI, TYPE_MOBILE, or -1 for no network; a sticky CONNECTIVITY_ACTION follows. */
    protected void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = info(ConnectivityManager.TYPE_WIFI, type == ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = info(ConnectivityManager.TYPE_MOBILE, type == ConnectivityManager.TYPE_MOBILE);
        // Any type other than Wi-Fi or mobile leaves no active network, and both infos read as
        // disconnected.
        shadowOf(cm).setActiveNetworkInfo(type == ConnectivityManager.TYPE_WIFI ? wifi
                : type == ConnectivityManager.TYPE_MOBILE ? mobile : null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        // Sticky, so receivers registered later still receive the current state.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static NetworkInfo info(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /** Logs this device in, as the splash does; the log uploads go with its token. */
    protected void logIn() {
        com.yr.wifiyx.ui.splash.manager.LoginManager.login(app);
        // Waits up to 5 simulated seconds for loginState 1. A timeout is not reported.
        idleUntil(5000, () -> com.yr.wifiyx.ui.splash.manager.LoginManager.loginState == 1);
    }

    /** Runs the main looper for simulated millis, in small steps, giving real HTTP time to answer. */
    protected static void idle(long millis) {
        // Each 100 ms simulated step sleeps 20 ms of real time, so idle(1000) gives HTTP about 200
        // ms.
        for (long t = 0; t < millis; t += 100) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // idleFor advances the clock and runs every task that falls due within the step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits (in simulated steps) until the condition holds or the millis run out. */
    protected static boolean idleUntil(long millis, java.util.function.BooleanSupplier done) {
        // The condition is checked before each step. The final value is returned without throwing
        // on timeout.
        for (long t = 0; t < millis && !done.getAsBoolean(); t += 100) {
            idle(100);
        }
        return done.getAsBoolean();
    }

    /** The host starting the activity that an intent names, as the system would. */
    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The host starting the next activity the app asked for, or null when it asked for none. */
    @SuppressWarnings("unchecked")
    protected Activity launchNextStarted() throws ClassNotFoundException {
        Intent next = shadowOf(app).getNextStartedActivity();
        // An implicit intent has no component, so nothing is launched for it.
        if (next == null || next.getComponent() == null) {
            return null;
        }
        return launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    protected static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts. If it is dismissed, null is returned even when an older
        // one still shows.
        return d != null && d.isShowing() ? d : null;
    }

    /** The visible texts under a view, in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Subtrees that are invisible or gone are skipped entirely.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The visible TextView showing exactly this text, or null. */
    protected static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text exactly. The first match in depth-first order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
