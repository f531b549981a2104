/*
 * Stand-in for the app's backend (ApiConstants.HOST_BASE), which can't be had here. It runs on
 * okhttp's MockWebServer on this machine and answers every ApiService path with
 * {"code":0,"msg":"ok","data":...}: logins register new devices or log known ones in again, the
 * log endpoints keep the events they are sent, the device updates keep their headers, and the
 * configuration comes from backend.json beside this file. The version's upgradeUrl points back
 * here, where the package bytes are served.
 */
package com.yr.wifiyx.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class BackendServer extends Dispatcher {
    private final MockWebServer server = new MockWebServer();
    /** The contents of backend.json; tests may change answers here. */
    public final JsonObject data;
    private final Map<String, JsonObject> usersByToken = new HashMap<>();
    private final Map<String, JsonObject> usersByHardware = new HashMap<>();
    private int nextUid = 100000;
    /** Events received on inner/log and ad/log, one JSON object each. */
    public final List<JsonObject> innerEvents = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> adEvents = Collections.synchronizedList(new ArrayList<>());
    /** Headers of the user/updateUserDevice and user/updateUserDeviceStatus requests. */
    public final List<Headers> deviceUpdates = Collections.synchronizedList(new ArrayList<>());
    /** Paths (such as "inner/log") answered with HTTP 500 while listed. */
    public final Set<String> failing = Collections.synchronizedSet(new HashSet<>());

    public BackendServer() {
        data = JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("backend.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server.setDispatcher(this);
    }

    public void start() throws IOException {
        server.start();
    }

    /** The base URL for ApiConstants.HOST_BASE, ending in "/". */
    public String baseUrl() {
        return server.url("/").toString();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath().substring(1);
        if (failing.contains(path)) {
            return new MockResponse().setResponseCode(500);
        }
        // The package served at upgradeUrl is apkSize bytes counting up from 0 and wrapping at
        // 256, so it downloads but is not an installable APK.
        if (path.equals(data.getAsJsonObject("version").get("upgradeUrl").getAsString())) {
            byte[] apk = new byte[data.get("apkSize").getAsInt()];
            for (int i = 0; i < apk.length; i++) {
                apk[i] = (byte) i;
            }
            return new MockResponse().setBody(new Buffer().write(apk))
                    .setHeader("Content-Type", "application/vnd.android.package-archive");
        }
        switch (path) {
            case "user/userlogin":
                return ok(login(url.queryParameter("sessionToken"), url.queryParameter("hardwareInfo")));
            case "appOutConfig/queryDefaultConfig":
                return ok(data.get("toolConfig"));
            case "appOutConfig/queryByKey":
                JsonElement list = data.getAsJsonObject("byKey").get(url.queryParameter("key"));
                return ok(list);
            case "appOutConfig/queryAdPopupRule":
                return ok(data.get("popupRules"));
            case "userAdGroup/queryAdGroupInfo":
                return ok(data.get("adGroup"));
            case "city/getAreaShielding":
                return ok(data.get("areaShielding"));
            case "app/version":
                JsonObject version = data.getAsJsonObject("version").deepCopy();
                version.addProperty("upgradeUrl", baseUrl() + version.get("upgradeUrl").getAsString());
                return ok(version);
            case "inner/log":
                keepEvents(url.queryParameter("json"), innerEvents);
                return ok(null);
            case "ad/log":
                keepEvents(url.queryParameter("json"), adEvents);
                return ok(null);
            case "user/updateUserDevice":
            case "user/updateUserDeviceStatus":
                deviceUpdates.add(request.getHeaders());
                return ok(null);
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    private synchronized JsonObject login(String sessionToken, String hardwareInfo) {
        JsonObject user = sessionToken == null ? null : usersByToken.get(sessionToken);
        if (user == null && hardwareInfo != null) {
            user = usersByHardware.get(hardwareInfo);
        }
        JsonObject answer;
        if (user == null) {
            user = new JsonObject();
            user.addProperty("uid", String.valueOf(nextUid++));
            user.addProperty("token", UUID.randomUUID().toString());
            usersByToken.put(user.get("token").getAsString(), user);
            if (hardwareInfo != null) {
                usersByHardware.put(hardwareInfo, user);
            }
            answer = user.deepCopy();
            answer.addProperty("isRegister", "1");
        } else {
            answer = user.deepCopy();
            answer.addProperty("isRegister", "0");
        }
        return answer;
    }

    private static void keepEvents(String json, List<JsonObject> into) {
        if (json == null) {
            return;
        }
        for (JsonElement event : JsonParser.parseString(json).getAsJsonArray()) {
            into.add(event.getAsJsonObject());
        }
    }

    private static MockResponse ok(JsonElement payload) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("msg", "ok");
        body.add("data", payload);
        return new MockResponse().setHeader("Content-Type", "application/json")
                .setBody(new Gson().toJson(body));
    }
}
