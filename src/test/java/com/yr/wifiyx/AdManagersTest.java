/*
 * Exercises the ad managers against the ad SDK under Robolectric: loads before and after SDK init,
 * showing each format, taps, closes, and the per-format load-state keys. Every callback appends a
 * tag to one shared list, so each test asserts the exact order of events, and idle() advances
 * simulated time between steps.
 */
package com.yr.wifiyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.yr.wifiyx.base.BaseConstants;
import com.yr.wifiyx.widget.ad.ADCommonManager;
import com.yr.wifiyx.widget.ad.ADRewardManger;
import com.yr.wifiyx.widget.ad.InterstitialLoadCallback;
import com.yr.wifiyx.widget.ad.InterstitialShowCallback;
import com.yr.wifiyx.widget.ad.NativeLoadCallback;
import com.yr.wifiyx.widget.ad.NativeShowCallback;
import com.yr.wifiyx.widget.ad.RewardCallback;
import com.yr.wifiyx.widget.ad.SplashLoadCallback;
import com.yr.wifiyx.widget.ad.SplashShowCallback;
import com.yr.wifiyx.widget.logreport.LogAdType;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The ad managers over the ad SDK: load, show, click once per show, close, and the load states. */
public class AdManagersTest extends AppTestBase {
    /**
     * Tags in arrival order; JUnit builds a new test instance for each test, so every test starts
     * with an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The ad info from the latest adClose.
     */
    private ATAdInfo closed;

    private Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Initialises the ad SDK with the app's id and key; tests that skip this see every load fail.
     */
    private void ready() {
        ATSDK.init(app, BaseConstants.TOPON_APP_ID, BaseConstants.TOPON_APP_KEY);
    }

    /**
     * One listener that implements every callback interface, so a single instance fits any load or
     * show call; a load failure is recorded as "fail:" followed by the SDK's full error text.
     */
    private class Calls implements SplashLoadCallback, SplashShowCallback, InterstitialLoadCallback, InterstitialShowCallback,
            NativeLoadCallback, NativeShowCallback, RewardCallback {
        public void adLoaded() { calls.add("loaded"); }
        public void adLoadedFail(AdError e) { calls.add("fail:" + e.getFullErrorInfo()); }
        public void adLoadTimeout() { calls.add("timeout"); }
        public void show(ATAdInfo i) { calls.add("show"); }
        public void adClick(ATAdInfo i) { calls.add("click"); }
        public void jump(ATAdInfo i) { calls.add("jump"); }
        public void adClose(ATAdInfo i) { calls.add("close"); closed = i; }
        public void reward(ATAdInfo i) { calls.add("reward"); }
        public void rewardNo(ATAdInfo i) { calls.add("rewardNo"); }
    }

    /**
     * Loads made before init fail asynchronously: the list is still empty right after the calls,
     * and after one simulated second it holds three failures that mention the missing init, with
     * "kp" left false.
     */
    @Test
    public void beforeInitEveryLoadFails() {
        Activity activity = activity();
        ADCommonManager.loadSplashAD(activity, LogAdType.SPLASH, new Calls());
        ADCommonManager.loadInterstitialAD(activity, LogAdType.MAIN_SPEED, new Calls());
        ADCommonManager.loadNativeAD(activity, LogAdType.MAIN_SPEED_RESULT, new Calls());
        assertTrue("never inside the call", calls.isEmpty());
        idle(1000);
        assertEquals(3, calls.size());
        assertTrue(calls.stream().allMatch(c -> c.contains("SDK not initialized")));
        assertFalse(ADCommonManager.getADLoadState("kp"));
    }

    /**
     * After loading, "kp" reads true and showing clears it; two taps on "广告" yield one click, and
     * the jump follows within five simulated seconds.
     */
    @Test
    public void splashShowsClicksOncePerShowAndDismisses() {
        ready();
        Activity activity = activity();
        ADCommonManager.loadSplashAD(activity, LogAdType.SPLASH, new Calls());
        idle(1000);
        assertEquals("loaded", calls.get(0));
        assertTrue(ADCommonManager.getADLoadState("kp"));
        FrameLayout container = new FrameLayout(activity);
        ADCommonManager.showSplashAD(activity, container, LogAdType.SPLASH, new Calls());
        idle(100);
        assertFalse("shown is no longer loaded", ADCommonManager.getADLoadState("kp"));
        findText(container, "广告").performClick();
        findText(container, "广告").performClick();
        idle(5000);
        assertEquals(java.util.Arrays.asList("loaded", "show", "click", "jump"), calls);
    }

    /**
     * Video and image interstitials load side by side under "cp_video" and "cp_img". In the video
     * dialog two taps give one click and "关闭" dismisses it, while the image one is closed
     * unclicked, so its show is followed directly by close.
     */
    @Test
    public void interstitialsShowClickOnceAndClose() {
        ready();
        Activity activity = activity();
        ADCommonManager.loadInterstitialAD(activity, LogAdType.MAIN_SPEED, new Calls());
        ADCommonManager.loadInterstitialImgAD(activity, LogAdType.MAIN_CLEAN, new Calls());
        idle(1000);
        assertTrue(ADCommonManager.getADLoadState("cp_video"));
        assertTrue(ADCommonManager.getADLoadState("cp_img"));
        ADCommonManager.showInterstitialAD(activity, LogAdType.MAIN_SPEED, new Calls());
        idle(100);
        Dialog video = latestDialog();
        findText(video.getWindow().getDecorView(), "广告").performClick();
        findText(video.getWindow().getDecorView(), "广告").performClick();
        findText(video.getWindow().getDecorView(), "关闭").performClick();
        assertFalse(video.isShowing());
        ADCommonManager.showInterstitialImgAD(activity, LogAdType.MAIN_CLEAN, new Calls());
        idle(100);
        findText(latestDialog().getWindow().getDecorView(), "关闭").performClick();
        assertEquals(java.util.Arrays.asList("loaded", "loaded", "show", "click", "close", "show", "close"), calls);
    }

    /**
     * Showing adds exactly one view to the container, and the parent of the title text takes the
     * clicks. The ad view's last child acts as the close control, which empties the container and
     * leaves "xxl" false.
     */
    @Test
    public void nativeRendersReportsAndItsCloseRemovesIt() {
        ready();
        Activity activity = activity();
        ADCommonManager.loadNativeAD(activity, LogAdType.MAIN_SPEED_RESULT, new Calls());
        idle(1000);
        assertTrue(ADCommonManager.getADLoadState("xxl"));
        FrameLayout container = new FrameLayout(activity);
        ADCommonManager.showNativeAD(activity, container, LogAdType.MAIN_SPEED_RESULT, new Calls());
        idle(100);
        assertEquals(1, container.getChildCount());
        ViewGroup adView = (ViewGroup) container.getChildAt(0);
        assertNotNull(findText(adView, "广告标题"));
        View content = (View) findText(adView, "广告标题").getParent();
        content.performClick();
        content.performClick();
        adView.getChildAt(adView.getChildCount() - 1).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(java.util.Arrays.asList("loaded", "show", "click", "close"), calls);
        assertFalse(ADCommonManager.getADLoadState("xxl"));
    }

    /**
     * Closing after one simulated second gives rewardNo, and closing after six gives reward, each
     * followed by close. The closed info carries the reward placement id, and an unknown key reads
     * as not loaded.
     */
    @Test
    public void rewardGoesOnlyToThoseWhoWatched() {
        ready();
        Activity activity = activity();
        ADRewardManger.loadAD(activity, new Calls());
        idle(1000);
        assertTrue(ADCommonManager.getADLoadState("jl"));
        ADRewardManger.showAD(activity, new Calls());
        idle(1000);
        findText(latestDialog().getWindow().getDecorView(), "关闭").performClick();
        assertEquals(java.util.Arrays.asList("rewardNo", "close"), calls);
        assertEquals(BaseConstants.AD_REWARD_PLACEMEN_ID, closed.getTopOnPlacementId());

        calls.clear();
        ADRewardManger.loadAD(activity, new Calls());
        idle(1000);
        ADRewardManger.showAD(activity, new Calls());
        idle(6000);
        findText(latestDialog().getWindow().getDecorView(), "关闭").performClick();
        assertEquals(java.util.Arrays.asList("reward", "close"), calls);
        assertFalse(ADCommonManager.getADLoadState("unknown"));
    }
}
