/*
 * Builds and caches one Retrofit-backed ApiService per host type. getDefault looks the type up in
 * a SparseArray and, on first use, runs the private constructor, which wires an OkHttpClient with
 * a header interceptor, body-level logging and a 100 MB disk cache. It then adds a Gson converter
 * and an RxJava2 call adapter, with the base URL taken from ApiConstants.getHost(type). Later
 * calls with the same type get the stored instance. The getRequestBody helpers turn a map or a
 * JSON string into a JSON request body.
 */
package com.yr.wifiyx.api;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yr.wifiyx.base.BaseApplication;
import com.yr.wifiyx.base.BaseHeadInfo;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class Api {
    /**
     * Keyed by host type and filled only inside the synchronized getDefault, so each type maps to
     * at most one Api.
     */
    private static SparseArray<Api> sRetrofitManager = new SparseArray<>(1);//用来缓存不同host类型的Api实例
    /**
     * Set once by the constructor and never reassigned.
     */
    public OkHttpClient okHttpClient;
    public Retrofit retrofit;
    public ApiService apiService;

    //写死connect、read超时时间
    public static final int CONNECT_TIME_OUT = 7000;
    /**
     * Both timeouts are in milliseconds, so 7000 means 7 seconds for connecting and for each read.
     */
    public static final int READ_TIME_OUT = 7000;

    /**
     * Private, so instances are only created and cached through getDefault.
     */
    private Api(int type) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs the headers and full bodies of every request and response.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Needs BaseApplication.getAppContext() to be ready before the first getDefault call,
        // because the cache directory is resolved here.
        File cacheFile = new File(BaseApplication.getAppContext().getCacheDir(), "cache");
        //100Mb
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 100);
        //增加头部信息
        Interceptor headerInterceptor = chain -> {
            Request.Builder builder = chain.request()
                    .newBuilder();

            builder.addHeader("Content-Type", "application/json");

            // These three headers are added with no emptiness check, unlike the ones below.
            builder.addHeader("CHANNEL", BaseHeadInfo.getHeaderValue("CHANNEL"));
            builder.addHeader("WZ-MODULE", BaseHeadInfo.getHeaderValue("WZ-MODULE"));
            builder.addHeader("WZ-VERSION", BaseHeadInfo.getHeaderValue("WZ-VERSION"));
            // TextUtils.isEmpty treats null and "" alike, so a missing value leaves the header out
            // entirely rather than sending it empty.
            if (!TextUtils.isEmpty(BaseHeadInfo.getHeaderValue("WZ_TOKEN"))){
                builder.addHeader("WZ_TOKEN", BaseHeadInfo.getHeaderValue("WZ_TOKEN"));
            }

            if (!TextUtils.isEmpty(BaseHeadInfo.getHeaderValue("WZ-IMEI"))){
                builder.addHeader("WZ-IMEI", BaseHeadInfo.getHeaderValue("WZ-IMEI"));
            }
            if (!TextUtils.isEmpty(BaseHeadInfo.getHeaderValue("ANDROID_ID"))){
                builder.addHeader("ANDROID_ID", BaseHeadInfo.getHeaderValue("ANDROID_ID"));
            }
            if (!TextUtils.isEmpty(BaseHeadInfo.getHeaderValue("OAID"))){
                builder.addHeader("OAID", BaseHeadInfo.getHeaderValue("OAID"));
            }
            if (!TextUtils.isEmpty(BaseHeadInfo.getHeaderValue("WZ-MAC"))){
                builder.addHeader("WZ-MAC", BaseHeadInfo.getHeaderValue("WZ-MAC"));
            }
            if (!TextUtils.isEmpty(BaseHeadInfo.getHeaderValue("WZ-DEVICE-MODEL"))){
                builder.addHeader("WZ-DEVICE-MODEL", BaseHeadInfo.getHeaderValue("WZ-DEVICE-MODEL"));
            }
            if (!TextUtils.isEmpty(BaseHeadInfo.getHeaderValue("WZ-DEVICE-VERSION"))){
                builder.addHeader("WZ-DEVICE-VERSION", BaseHeadInfo.getHeaderValue("WZ-DEVICE-VERSION"));
            }
            if (!TextUtils.isEmpty(BaseHeadInfo.getHeaderValue("WZ-GYRO"))){
                builder.addHeader("WZ-GYRO", BaseHeadInfo.getHeaderValue("WZ-GYRO"));
            }
            if (!TextUtils.isEmpty(BaseHeadInfo.getHeaderValue("WZ-DEVICE-BRAND"))){
                builder.addHeader("WZ-DEVICE-BRAND", BaseHeadInfo.getHeaderValue("WZ-DEVICE-BRAND"));
            }
            if (!TextUtils.isEmpty(BaseHeadInfo.getHeaderValue("PKG"))){
                builder.addHeader("PKG", BaseHeadInfo.getHeaderValue("PKG"));
            }
            if (!TextUtils.isEmpty(BaseHeadInfo.getHeaderValue("DID"))){
                builder.addHeader("DID", BaseHeadInfo.getHeaderValue("DID"));
            }

            if (!TextUtils.isEmpty(BaseHeadInfo.getHeaderValue("HARDWARE-INFO"))){
                builder.addHeader("HARDWARE-INFO", BaseHeadInfo.getHeaderValue("HARDWARE-INFO"));
            }

            return chain.proceed(builder.build());
        };
        // The header interceptor is registered before the logger, so the logged request already
        // carries the added headers.
        okHttpClient = new OkHttpClient
                .Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(headerInterceptor)
                .addInterceptor(loggingInterceptor)//增加请求日志拦截器
                .cache(cache)
                .build();
        // serializeNulls writes null fields as explicit JSON nulls instead of dropping them.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(LenientGsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //RxJava 适配器
                .baseUrl(ApiConstants.getHost(type))
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * 获取对应的Service
     *
     * @param type url类型
     */
    public static synchronized ApiService getDefault(int type) {
        // Lazy create-and-store is synchronized, so two threads calling with a new type at once
        // share one instance.
        Api retrofitClient = sRetrofitManager.get(type);
        if (retrofitClient == null) {
            retrofitClient = new Api(type);
            sRetrofitManager.put(type, retrofitClient);
        }
        return retrofitClient.apiService;
    }

    /**
     * 将请求参数转换成JSON请求体
     */
    public static RequestBody getRequestBody(Map param) {
        // A null map gives a null body; a map such as {"a"="1"} becomes the JSON text {"a":"1"}.
        return param == null ? null : getRequestBody(new Gson().toJson(param));
    }

    public static RequestBody getRequestBody(String param) {
        // The UTF-8 charset in the media type is the one used to encode the string.
        return param == null ? null : RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
    }
}
