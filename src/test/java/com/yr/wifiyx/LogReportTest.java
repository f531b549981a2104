/*
 * Exercises LogReportManager against the inner and ad events recorded by the test server. Plain
 * inner events wait in the log_crash_inner preference until a batch upload sends them.
 * REGISTER_SUC and a start event go out directly, and failures leave events in the queue or put
 * them back. Ad events carry their placement code and the user key, and two upload ticks run back
 * to back must not lose later events. Every test logs in first and clears what the login produced,
 * so the counts start from zero.
 */
package com.yr.wifiyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.widget.logreport.LogAdType;
import com.yr.wifiyx.widget.logreport.LogInnerType;
import com.yr.wifiyx.widget.logreport.LogReportManager;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** Log reporting: queued events go up in batches every 5 s; start and register go at once. */
public class LogReportTest extends AppTestBase {

    /**
     * Logs in, then idles 6000 ms, longer than the 5 s batch period, so any batch from the login
     * has gone up before the recorded inner events are cleared.
     */
    @Before
    public void loggedIn() {
        logIn();
        idle(6000);
        server.innerEvents.clear();
    }

    /**
     * Counts the events whose ocode equals the given code. The list is locked because the server
     * appends to it while the stream may be running.
     */
    private static long count(List<JsonObject> events, String ocode) {
        synchronized (events) {
            return events.stream().filter(e -> ocode.equals(e.get("ocode").getAsString())).count();
        }
    }

    /**
     * The pending inner queue as stored in preferences, or the empty string when nothing is
     * stored.
     */
    private String queue() {
        return SPUtil.getString(app, "log_crash_inner", "");
    }

    /**
     * Two queued events are still unsent after 2000 ms but appear in the stored queue. The next
     * batch sends both in order, HOME_TAB first, so BTN_NEWS is at index 1 with "extra" as its
     * data, and the queue then empties.
     */
    @Test
    public void innerEventsWaitForTheBatchAndLeaveTheQueue() {
        LogReportManager.sendInnerEvent(LogInnerType.HOME_TAB);
        LogReportManager.sendInnerEvent(LogInnerType.BTN_NEWS, "extra");
        idle(2000);
        assertEquals(0, server.innerEvents.size());
        assertTrue(queue().contains("B_NEWS"));

        // 5000 ms more covers the rest of the 5 s batch period.
        assertTrue(idleUntil(5000, () -> server.innerEvents.size() == 2));
        JsonObject news = server.innerEvents.get(1);
        assertEquals("B_NEWS", news.get("ocode").getAsString());
        assertEquals("extra", news.get("data").getAsString());
        assertTrue(idleUntil(1000, () -> queue().isEmpty()));
    }

    /**
     * REGISTER_SUC arrives within 1000 ms, well under a batch period, and is never queued. With
     * inner/log failing, START_APPLICATION's direct send fails and its S_ code lands in the queue.
     * Once the server recovers, the next batch sends it ahead of HOME_TAB, at index 1 after
     * REGISTER_SUC at index 0.
     */
    @Test
    public void registerSuccessIsSentAtOnceAndRequeuedWhenThatFails() {
        LogReportManager.sendInnerEvent(LogInnerType.REGISTER_SUC);
        assertTrue(idleUntil(1000, () -> count(server.innerEvents, "REGISTER_SUC") == 1));
        assertFalse(queue().contains("REGISTER_SUC"));

        server.failing.add("inner/log");
        LogReportManager.sendInnerEvent(LogInnerType.START_APPLICATION);
        assertTrue("a failed direct send joins the queue", idleUntil(3000, () -> queue().contains("S_START_APPLICATION")));
        server.failing.clear();
        LogReportManager.sendInnerEvent(LogInnerType.HOME_TAB);
        assertTrue("it goes first in the next batch", idleUntil(6000, () -> server.innerEvents.size() == 3));
        assertEquals("S_START_APPLICATION", server.innerEvents.get(1).get("ocode").getAsString());
    }

    /**
     * With uploads failing for 7000 ms, longer than one batch period, HOME_TAB (ocode B_MAIN_HOME)
     * stays queued. After recovery it is sent exactly once and the queue empties.
     */
    @Test
    public void aFailedBatchStaysQueuedAndGoesLater() {
        server.failing.add("inner/log");
        LogReportManager.sendInnerEvent(LogInnerType.HOME_TAB);
        idle(7000);
        assertTrue(queue().contains("B_MAIN_HOME"));
        server.failing.clear();
        assertTrue(idleUntil(6000, () -> count(server.innerEvents, "B_MAIN_HOME") == 1));
        assertTrue(idleUntil(1000, () -> queue().isEmpty()));
    }

    /**
     * OUT_CHARGE1 maps to adtype cp_video and SPLASH maps to kp. The user key is the stored
     * user_uid, and an AdError's message ends up in aderror. Once the events are sent, the
     * log_crash_ad preference becomes null rather than empty.
     */
    @Test
    public void adEventsCarryTheirPlacementAndUser() {
        LogReportManager.sendAdEvent(LogAdType.OUT_CHARGE1, "B0101");
        LogReportManager.sendAdEvent(LogAdType.SPLASH, "B0105", new com.anythink.core.api.AdError("1", "no fill"));
        assertTrue(idleUntil(6000, () -> server.adEvents.size() == 2));
        JsonObject charge = server.adEvents.get(0);
        assertEquals("OUT_CHARGE1", charge.get("adcode").getAsString());
        assertEquals("cp_video", charge.get("adtype").getAsString());
        assertEquals(SPUtil.getString(app, "user_uid", null), charge.get("userkey").getAsString());
        JsonObject splash = server.adEvents.get(1);
        assertEquals("kp", splash.get("adtype").getAsString());
        assertTrue(splash.get("aderror").getAsString().contains("no fill"));
        assertTrue(idleUntil(1000, () -> SPUtil.getString(app, "log_crash_ad", null) == null));
    }

    /**
     * Calls the private upload ticks directly by reflection, twice in a row, so the second tick
     * runs while the first requests are still unanswered. Events added between and after the ticks
     * must still reach the server later.
     */
    @Test
    public void overlappingUploadsLoseNoLaterEvent() throws Exception {
        java.lang.reflect.Method innerTick = LogReportManager.class.getDeclaredMethod("upInnerData", android.content.Context.class);
        java.lang.reflect.Method adTick = LogReportManager.class.getDeclaredMethod("upAdData", android.content.Context.class);
        innerTick.setAccessible(true);
        adTick.setAccessible(true);
        LogReportManager.sendInnerEvent(LogInnerType.HOME_TAB);
        LogReportManager.sendAdEvent(LogAdType.SPLASH, "B0101");
        innerTick.invoke(null, app);
        adTick.invoke(null, app);
        LogReportManager.sendInnerEvent(LogInnerType.BTN_NEWS);
        LogReportManager.sendAdEvent(LogAdType.OUT_CHARGE1, "B0101");
        // the next tick, while the first uploads are still unanswered
        innerTick.invoke(null, app);
        adTick.invoke(null, app);
        LogReportManager.sendInnerEvent(LogInnerType.BTN_ABOUT);
        LogReportManager.sendAdEvent(LogAdType.MAIN_SPEED, "B0101");
        // Sleeps the test thread instead of idling the looper, for up to 250 × 20 ms = 5 s or
        // until three events of each kind arrive. It then waits 300 ms more for answers still in
        // flight.
        for (int i = 0; i < 250 && (server.innerEvents.size() < 3 || server.adEvents.size() < 3); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        // BTN_ABOUT, queued after both ticks, must be sent exactly once.
        assertTrue(idleUntil(12000, () -> count(server.innerEvents, LogInnerType.BTN_ABOUT.getOcode()) == 1));
        assertTrue(idleUntil(6000, () -> {
            synchronized (server.adEvents) {
                return server.adEvents.stream().anyMatch(e -> "MAIN_SPEED".equals(e.get("adcode").getAsString()));
            }
        }));
    }
}
