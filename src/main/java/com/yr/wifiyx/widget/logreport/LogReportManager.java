/*
 * Turns app (inner) and ad events into JSON object strings and keeps one queue per kind, stored
 * through SPUtil as a JSON array of those strings under "log_crash_inner" or "log_crash_ad".
 * Queuing an event also starts that queue's timer on first use, and each timer restarts itself so
 * that it uploads the whole stored queue every downTime ms. On success the stored queue is read
 * again and the sent entries are removed by value. A failed timed upload leaves storage untouched,
 * so the next tick sends the same entries again. Inner events sent at once are added to the front
 * of the queue only if that direct send fails.
 */
package com.yr.wifiyx.widget.logreport;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yr.wifiyx.api.RxDefaultObserver;
import com.yr.wifiyx.base.BaseApplication;
import com.yr.wifiyx.base.BaseResponse;
import com.yr.wifiyx.utils.SPUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Buffers inner and ad log events in SharedPreferences as JSON string lists and uploads them in
 * batches on repeating 5-second CountDownTimers; two ocodes bypass the buffer and are sent at
 * once.
 */
public class LogReportManager {
    /**
     * Shared by every read and write of both queues; each queue is a JSON array of strings, and
     * each string is one serialized JSON event object.
     */
    private static Gson mGson = new Gson();
    /**
     * Created on the first queued inner event and reused afterwards; its onFinish starts it again,
     * so it fires every downTime ms.
     */
    private static CountDownTimer mInnerTimer;
    private static CountDownTimer mAdTimer;
    /**
     * downTime is the timer length in ms; the 1000 ms tick interval has no effect because onTick
     * is empty.
     */
    private static long lastUpTime,downTime = 5000;

    public static final String adTrigger = "B0101"; //广告行为触发
    public static final String adShow = "B0102"; //广告展示
    public static final String adClick = "B0103"; //广告点击
    public static final String adFail = "B0105";//广告加载失败
    public static final String adLoad = "B0106"; //广告加载成功

    public static void sendInnerEvent(LogInnerType logInnerType) {
        if(logInnerType == null){
            return;
        }
        reportInnerLog(logInnerType, null);
    }

    /**
     * A non-empty data string is stored under the "data" key of the event object; null or empty
     * data adds no key.
     */
    public static void sendInnerEvent(LogInnerType logInnerType, String data) {
        if(logInnerType == null){
            return;
        }
        reportInnerLog(logInnerType, data);
    }

    public static void sendAdEvent(LogAdType logAdType, String type) {
        if(logAdType == null){
            return;
        }
        reportAdLog(logAdType, type, null, null, null,null);
    }

    /**
     * With no ATAdInfo, adType and adId are written as the toponadformat and toponplacementid
     * fields.
     */
    public static void sendAdEvent(LogAdType logAdType, String type, String adType, String adId) {
        if(logAdType == null){
            return;
        }
        reportAdLog(logAdType, type, null, null, adType,adId);
    }

    /**
     * adType has no effect here, because toAdJson uses it only when adInfo is null; the SDK info
     * fills those fields instead.
     */
    public static void sendAdEvent(LogAdType logAdType, String type, ATAdInfo adInfo, String adType) {
        if(logAdType == null){
            return;
        }
        reportAdLog(logAdType, type, adInfo, null, adType,null);
    }

    /**
     * The error's full info text is stored under "aderror".
     */
    public static void sendAdEvent(LogAdType logAdType, String type, AdError adError) {
        if(logAdType == null){
            return;
        }
        reportAdLog(logAdType, type, null, adError, null,null);
    }


    private static void reportInnerLog(LogInnerType logInnerType, String data) {
        // Only these two ocodes skip the queue: they go out at once with isCrash false, so a
        // failure queues them and a success removes nothing from storage.
        if("S_START_APPLICATION".equals(logInnerType.getOcode())
                || "REGISTER_SUC".equals(logInnerType.getOcode())){
            String saveJson = toInnerJson(logInnerType,data);
            if(!TextUtils.isEmpty(saveJson)){
                List<String> upList = new ArrayList<>();
                upList.add(saveJson);
                sendRequest(BaseApplication.getAppContext(),upList,false);
            }
        } else {
            // Every other inner event is appended and left for the timer; once the timer exists,
            // startInnerTimer does nothing.
            String saveJson = toInnerJson(logInnerType,data);
            saveInnerCrashLog(BaseApplication.getAppContext(),saveJson);
            startInnerTimer(BaseApplication.getAppContext());
        }
    }

    /**
     * 广告上报
     *
     * @param logAdType
     */
    private static void reportAdLog(LogAdType logAdType, String type, ATAdInfo adInfo, AdError adError, String adType,String adId) {
        // Ad events have no direct path; every one is queued and waits for the ad timer.
        String adSaveJson = toAdJson(logAdType,type, adInfo, adError,adType,adId);
        saveAdCrashLog(BaseApplication.getAppContext(),adSaveJson);
        startAdTimer(BaseApplication.getAppContext());
    }

    private static void startInnerTimer(Context context) {
        if (mInnerTimer == null) {
            mInnerTimer = new CountDownTimer(downTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // The timer is started again before the upload, while the ad timer does it
                    // after; either way both repeat every downTime ms.
                    mInnerTimer.start();
                    upInnerData(context);

                }
            };
            mInnerTimer.start();
        }
    }

    /**
     * 启动广告日志定时器，5秒上报一次
     * @param context
     */
    private static void startAdTimer(Context context) {
        if (mAdTimer == null) {
            mAdTimer = new CountDownTimer(downTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    upAdData(context);
                    mAdTimer.start();
                }
            };
            mAdTimer.start();
        }
    }

    /**
     * 普通日志先保存到本地，由定时器每5秒上报
     */
    private static void saveInnerCrashLog(Context context, String jsonObject){
        // A missing or empty stored value starts a new one-element list; otherwise the stored
        // array is parsed, appended to and written back whole, e.g. stored ["{a}"] plus "{b}"
        // gives ["{a}","{b}"].
        String upListStr = SPUtil.getString(context,"log_crash_inner",null);
        if(TextUtils.isEmpty(upListStr)){
            List<String> upList = new ArrayList<>();
            upList.add(jsonObject);
            String upListJson = mGson.toJson(upList);
            SPUtil.setString(context,"log_crash_inner",upListJson);
        } else {
            Type type = new TypeToken<List<String>>(){}.getType();
            List<String> upList = mGson.fromJson(upListStr,type);
            upList.add(jsonObject);
            String upListJson = mGson.toJson(upList);
            SPUtil.setString(context,"log_crash_inner",upListJson);
        }
    }

    /**
     * 普通日志上报失败后，保存到本地，5秒失败重传
     * @param context
     * @param upList
     */
    private static void saveInnerCrashLog(Context context, List<String> upList){
        // The failed batch goes in front of what is stored, so older events stay first, e.g.
        // stored ["{c}"] plus failed ["{a}","{b}"] gives ["{a}","{b}","{c}"].
        String upListStr = SPUtil.getString(context,"log_crash_inner",null);
        if(TextUtils.isEmpty(upListStr)){
            List<String> newList = new ArrayList<>();
            newList.addAll(0,upList);
            String newUpListJson = mGson.toJson(newList);
            SPUtil.setString(context,"log_crash_inner",newUpListJson);
        } else {
            Type type = new TypeToken<List<String>>(){}.getType();
            List<String> newUpList = mGson.fromJson(upListStr,type);
            newUpList.addAll(0,upList);
            String newUpListJson = mGson.toJson(newUpList);
            SPUtil.setString(context,"log_crash_inner",newUpListJson);
        }
    }

    /**
     * 广告日志先保存到本地，由定时器每5秒上报
     */
    private static void saveAdCrashLog(Context context, String jsonObject){
        // Same append rule as the inner queue, under the ad key.
        String upListStr = SPUtil.getString(context,"log_crash_ad",null);
        if(TextUtils.isEmpty(upListStr)){
            List<String> upList = new ArrayList<>();
            upList.add(jsonObject);
            String upListJson = mGson.toJson(upList);
            SPUtil.setString(context,"log_crash_ad",upListJson);
        } else {
            Type type = new TypeToken<List<String>>(){}.getType();
            List<String> upList = mGson.fromJson(upListStr,type);
            upList.add(jsonObject);
            String upListJson = mGson.toJson(upList);
            SPUtil.setString(context,"log_crash_ad",upListJson);
        }
    }

    /**
     * 每隔5秒上传普通log
     */
    private static void upInnerData(Context context){
        // Sends a snapshot of the whole stored queue with isCrash true, so success deletes those
        // entries and failure leaves them for the next tick.
        String upListStr = SPUtil.getString(context,"log_crash_inner",null);
        if(!TextUtils.isEmpty(upListStr)){
            Type type = new TypeToken<List<String>>(){}.getType();
            List<String> upList = mGson.fromJson(upListStr,type);
            if(upList != null && upList.size() > 0){
                sendRequest(context,upList,true);
            }
        }
    }

    /**
     * isCrash tells whether upList came from storage (true) or from a direct send (false); this
     * decides what success and failure do with storage.
     */
    private static void sendRequest(Context context, List<String> upList,boolean isCrash){
        JSONArray array = new JSONArray();
        for(String saveJson: upList){
            // Empty strings are skipped, and each other entry is parsed back into an object, so
            // the request carries one array of objects and not an array of strings.
            if(!TextUtils.isEmpty(saveJson)){
                JSONObject jsonObject = JSON.parseObject(saveJson);
                array.add(jsonObject);
            }
        }
        String upJson = array.toString();
        if(!TextUtils.isEmpty(upJson)){
            Map<String,String> map = new HashMap<>();
            map.put("json",upJson);
            // The token is read when the request is sent, not when the event was queued.
            map.put("token",SPUtil.getString(BaseApplication.getAppContext(),"user_token",null));
            LogReportModel.reportInnerLog(map).subscribe(new RxDefaultObserver<BaseResponse>() {
                @Override
                protected void onSuccess(BaseResponse response) {
                    if(isCrash){
                        // Storage is read again instead of writing back the snapshot, because
                        // events may have been appended while the request was in flight.
                        String upListStr = SPUtil.getString(context,"log_crash_inner",null);
                        Type type = new TypeToken<List<String>>(){}.getType();
                        List<String> newUpList = mGson.fromJson(upListStr,type);
                        if(newUpList != null){
                            // 移除已上报的记录
                            for(String saveJson: upList){
                                // Each sent entry is removed by its value, so entries queued or
                                // prepended while the request was in flight, or already removed
                                // by an overlapping upload, are left alone.
                                newUpList.remove(saveJson);
                            }
                            if(newUpList.size() > 0){
                                String newUpListJson = mGson.toJson(newUpList);
                                SPUtil.setString(context,"log_crash_inner",newUpListJson);
                            } else {
                                // An empty string marks the queue as empty; upInnerData and both
                                // save methods treat it like a missing key.
                                SPUtil.setString(context,"log_crash_inner","");
                            }
                        }
                    }

                }

                @Override
                protected void onFailure(String message) {
                    // A failed direct send is put in front of the queue. A failed timed upload
                    // needs no write, since its entries were never removed.
                    if(!isCrash){
                        saveInnerCrashLog(context,upList);
                    }
                }
            });
        }
    }


    /**
     * 每隔5秒上传广告log
     */
    private static void upAdData(Context context){
        // Builds the array the same way sendRequest does, but posts to the ad endpoint and always
        // treats the list as taken from storage.
        String upListStr = SPUtil.getString(context,"log_crash_ad",null);
        if(!TextUtils.isEmpty(upListStr)){
            Type type = new TypeToken<List<String>>(){}.getType();
            List<String> upList = mGson.fromJson(upListStr,type);
            if(upList != null && upList.size() > 0){
                Map<String,String> map = new HashMap<>();
                JSONArray array = new JSONArray();
                for(String saveJson: upList){
                    if(!TextUtils.isEmpty(saveJson)){
                        JSONObject jsonObject = JSON.parseObject(saveJson);
                        array.add(jsonObject);
                    }
                }
                String upJson = array.toString();

                if(!TextUtils.isEmpty(upJson)){
                    map.put("json",upJson);
                    map.put("token",SPUtil.getString(BaseApplication.getAppContext(),"user_token",null));
                    LogReportModel.reportAdLog(map).subscribe(new RxDefaultObserver<BaseResponse>() {
                        @Override
                        protected void onSuccess(BaseResponse response) {
                            // Storage is read again after the response so that ad events queued
                            // during the request are kept.
                            String upListStr = SPUtil.getString(context,"log_crash_ad",null);
                            Type type = new TypeToken<List<String>>(){}.getType();
                            List<String> newUpList = mGson.fromJson(upListStr,type);
                            if(newUpList != null){
                                // 移除已上报的记录
                                for(String saveJson: upList){
                                    // Same rule as for inner logs: each sent entry is removed by
                                    // its value, so events queued during the request survive.
                                    newUpList.remove(saveJson);
                                }
                                if(newUpList.size() > 0){
                                    String newUpListJson = mGson.toJson(newUpList);
                                    SPUtil.setString(context,"log_crash_ad",newUpListJson);
                                } else {
                                    // The key is removed when nothing is left; upAdData then finds
                                    // no value and skips the upload.
                                    SPUtil.remove(context,"log_crash_ad");
                                }
                            }
                        }

                        // Nothing to do: the sent entries are still stored and go out again on the
                        // next tick.
                        @Override
                        protected void onFailure(String message) {

                        }
                    });
                }
            }
        }
    }

    /**
     * The time is taken when the event is created, in ms, so queued events keep their creation
     * time however late they are uploaded.
     */
    private static String toInnerJson(LogInnerType logInnerType,String data){
        JSONObject object = new JSONObject();
        object.put("type",logInnerType.getType());
        object.put("ocode",logInnerType.getOcode());
        object.put("otype",logInnerType.getOtype());
        object.put("time", System.currentTimeMillis());
        if(!TextUtils.isEmpty(data)){
            object.put("data",data);
        }
        return object.toString();
    }

    /**
     * type is the event type such as adShow or adFail; logAdType supplies adcode and adtype.
     */
    private static String toAdJson(LogAdType logAdType,String type,ATAdInfo adInfo, AdError adError,String adType,String adId){
        JSONObject object = new JSONObject();
        object.put("type",type);
        object.put("adcode",logAdType.getAdcode());
        object.put("adtype",logAdType.getAdtype());
        object.put("time",System.currentTimeMillis());
        if(adInfo != null){
            object.put("firmid",adInfo.getNetworkFirmId());
            object.put("placementid",adInfo.getNetworkPlacementId());
            object.put("adsourceid",adInfo.getAdsourceId());
            object.put("adsourceindex",adInfo.getAdsourceIndex());
            object.put("ecpm",adInfo.getEcpm());
            object.put("ecpmprecision",adInfo.getEcpmPrecision());
            object.put("showid",adInfo.getShowId());
            object.put("toponplacementid",adInfo.getTopOnPlacementId());
            object.put("toponadformat",adInfo.getTopOnAdFormat());
            object.put("segmentid",adInfo.getSegmentId());
            object.put("scenarioid",adInfo.getScenarioId());
        } else {
            object.put("toponadformat",adType);
            object.put("toponplacementid",adId);
        }

        if(adError != null){
            object.put("aderror",adError.getFullErrorInfo());
        }
        // The user id is read when the event is created; the "userkey" field is left out when no
        // id is stored.
        String uid = SPUtil.getString(BaseApplication.getAppContext(),"user_uid",null);
        if(!TextUtils.isEmpty(uid)){
            object.put("userkey",uid);
        }
        return object.toString();
    }
}
