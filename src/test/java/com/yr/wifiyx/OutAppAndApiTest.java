/*
 * Covers OutAppAdManager's start-up, its rule for returning to the background, and its device
 * uploads. It also covers the API layer: the headers added to every request, the JSON request
 * body, and the model calls answered by the test server, including an HTTP 500. The result helper
 * turns an observable into a plain value by subscribing with RxDefaultObserver and idling until an
 * answer arrives.
 */
package com.yr.wifiyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.yr.wifiyx.api.Api;
import com.yr.wifiyx.api.RxDefaultObserver;
import com.yr.wifiyx.base.BaseResponse;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.ui.outapp.OutAppAdManager;
import com.yr.wifiyx.ui.outapp.OutAppAdModel;
import com.yr.wifiyx.ui.splash.manager.LoginManager;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.widget.ad.ADCommonModel;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.ObservableSource;
import okhttp3.Headers;
import okhttp3.RequestBody;
import okio.Buffer;

/** The out-app manager's start-up and device uploads, and the API client over the backend. */
public class OutAppAndApiTest extends AppTestBase {

    /**
     * Stores the success value in a one-slot array the callbacks can write, or on failure the
     * string "failed: " plus the message, and waits up to 3000 ms. The cast is unchecked, which
     * lets the last test receive the failure string as an Object; a timeout returns null.
     */
    private <T> T result(ObservableSource<T> source) {
        Object[] out = new Object[1];
        source.subscribe(new RxDefaultObserver<T>() {
            protected void onSuccess(T response) { out[0] = response; }
            protected void onFailure(String msg) { out[0] = "failed: " + msg; }
        });
        idleUntil(3000, () -> out[0] != null);
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }

    /**
     * init loads the tool config, where TOOL_ONE_KEY_ACCELERATION.max is 60 from the server. It
     * registers the network receiver, whose sticky state marks Wi-Fi connected, and fills
     * packageInfoList with installed packages, including this app.
     */
    @Test
    public void initFetchesTheToolConfigListensToTheNetworkAndListsTheApps() {
        OutAppAdManager.init(app);
        assertTrue(idleUntil(3000, () -> AppConfig.mToolConfigBean != null));
        assertEquals(60, AppConfig.mToolConfigBean.TOOL_ONE_KEY_ACCELERATION.max);
        assertTrue("the sticky network state reached the receiver", AppConfig.isNetConnected);
        assertEquals("WiFi", AppConfig.netType);
        assertTrue(OutAppAdManager.packageInfoList.stream().anyMatch(p -> p.packageName.equals(app.getPackageName())));
    }

    /**
     * restartApp moves the task to the back only when the enter_activity_from_out_app flag is set.
     */
    @Test
    public void restartAppSendsOnlyAnOutsideEntryToTheBackground() {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        OutAppAdManager.restartApp(activity);
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        SPUtil.setBoolean(app, "enter_activity_from_out_app", true);
        OutAppAdManager.restartApp(activity);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    /**
     * A device upload needs both a token and an OAID: nothing goes before login or with a null
     * OAID. A repeated OAID is sent only once and leaves user_oaid_is_upload true. The IMEI upload
     * is likewise sent once, as the second update, carrying the device ID in WZ-IMEI.
     */
    @Test
    public void deviceUploadsHappenOnceAndOnlyWithWhatTheyNeed() {
        OutAppAdManager.updateUserDevice(app, "oaid-1");
        idle(1000);
        assertTrue("no token yet", server.deviceUpdates.isEmpty());

        logIn();
        idle(1000);
        // Clears whatever the login itself sent, so the counts below start at zero.
        server.deviceUpdates.clear();
        OutAppAdManager.updateUserDevice(app, null);
        idle(1000);
        assertTrue("no oaid", server.deviceUpdates.isEmpty());
        OutAppAdManager.updateUserDevice(app, "oaid-1");
        idle(1000);
        OutAppAdManager.updateUserDevice(app, "oaid-1");
        idle(1000);
        assertEquals(1, server.deviceUpdates.size());
        assertTrue(SPUtil.getBoolean(app, "user_oaid_is_upload", false));

        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("860000000000001");
        OutAppAdManager.updateUserDeviceImei(app);
        idle(1000);
        OutAppAdManager.updateUserDeviceImei(app);
        idle(1000);
        assertEquals(2, server.deviceUpdates.size());
        assertEquals("860000000000001", server.deviceUpdates.get(1).get("WZ-IMEI"));
    }

    /**
     * A new hardware info registers a user, which stores user_register_time and sends REGISTER_SUC
     * at once. Logging in again after clearing that key and loginState keeps the same uid and
     * stores no register time, which shows it was a login and not a registration.
     */
    @Test
    public void aFirstLoginRegistersAndTheNextLogsTheSameDeviceIn() throws Exception {
        setStatic(com.yr.wifiyx.utils.UserUtil.class, "hardWareInfo", "a-new-device");
        logIn();
        String uid = SPUtil.getString(app, "user_uid", null);
        assertNotNull(SPUtil.getString(app, "user_register_time", null));
        assertTrue("REGISTER_SUC goes at once", idleUntil(1000, () -> server.innerEvents.stream()
                .anyMatch(e -> "REGISTER_SUC".equals(e.get("ocode").getAsString()))));

        SPUtil.remove(app, "user_register_time");
        // Setting loginState back to 0 lets the second logIn go through the login request again.
        LoginManager.loginState = 0;
        logIn();
        assertEquals(uid, SPUtil.getString(app, "user_uid", null));
        assertNull("not a registration", SPUtil.getString(app, "user_register_time", null));
    }

    /**
     * Before login every header is present except WZ_TOKEN, which is left out rather than sent
     * empty. After login, WZ_TOKEN carries the stored user_token.
     */
    @Test
    public void everyRequestCarriesTheHeaders() {
        result(OutAppAdModel.updateUserDevice());
        Headers anonymous = server.deviceUpdates.get(0);
        assertEquals("wifiyx_top", anonymous.get("CHANNEL"));
        assertEquals("wifiyx", anonymous.get("WZ-MODULE"));
        assertEquals("1.0.0", anonymous.get("WZ-VERSION"));
        assertEquals("com.yr.wifiyx", anonymous.get("PKG"));
        assertFalse(anonymous.get("HARDWARE-INFO").isEmpty());
        assertNull("no empty token header", anonymous.get("WZ_TOKEN"));

        logIn();
        result(OutAppAdModel.updateUserDevice());
        assertEquals(SPUtil.getString(app, "user_token", null), server.deviceUpdates.get(1).get("WZ_TOKEN"));
    }

    /**
     * getRequestBody serialises the map as UTF-8 JSON and keeps non-ASCII text as it is. It
     * returns null for a null map.
     */
    @Test
    public void requestBodiesAreJson() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("key", "值");
        RequestBody body = Api.getRequestBody(map);
        assertEquals("application/json; charset=utf-8", body.contentType().toString());
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        assertEquals("{\"key\":\"值\"}", buffer.readUtf8());
        assertNull(Api.getRequestBody((Map) null));
    }

    /**
     * Each model call gets data back from the test server. When queryByKey fails, the failure
     * message starts with HTTP 500.
     */
    @Test
    public void theModelCallsAnswerFromTheBackend() {
        Map<String, String> params = new HashMap<>();
        params.put("channel", "wifiyx_top");
        BaseResponse<?> group = result(ADCommonModel.getAdGroupInfo(params));
        assertNotNull(group.data);
        assertEquals(1, ((List<?>) result(OutAppAdModel.getAdPopupRule()).data).size());
        assertEquals(1, ((List<?>) result(OutAppAdModel.getAliveTime("ALIVE_TIME")).data).size());
        assertEquals("0", result(OutAppAdModel.getIconInfo(params)).data);

        server.failing.add("appOutConfig/queryByKey");
        Object failed = result(OutAppAdModel.getAliveTime("ALIVE_TIME"));
        assertTrue(String.valueOf(failed).startsWith("failed: HTTP 500"));
    }
}
