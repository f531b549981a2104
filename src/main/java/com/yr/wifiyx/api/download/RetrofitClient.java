/*
 * Keeps one Retrofit-backed ApiService per base URL and uses it to stream a file to disk.
 * getInstance is synchronized, so concurrent callers with the same URL get the same instance.
 * Entries are never removed from the map, so each client lives for the rest of the process.
 * downloadFile chains the request, saveFile and the observer's callbacks across threads.
 */
package com.yr.wifiyx.api.download;

import com.yr.wifiyx.api.ApiService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 文件下载用的 Retrofit，每个基础地址一个实例
 */
public class RetrofitClient {
    private static final Map<String, RetrofitClient> clients = new HashMap<>();
    private final ApiService apiService;

    private RetrofitClient(String baseUrl) {
        // The 60-second read timeout applies to each read while the body is copied, not to the
        // whole download.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        // No converter factory is added, so only Retrofit's built-in conversions, such as
        // ResponseBody, are available.
        apiService = new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build()
                .create(ApiService.class);
    }

    public static synchronized RetrofitClient getInstance(String baseUrl) {
        RetrofitClient client = clients.get(baseUrl);
        if (client == null) {
            client = new RetrofitClient(baseUrl);
            clients.put(baseUrl, client);
        }
        return client;
    }

    public void downloadFile(String url, String destFileDir, String destFileName, FileDownLoadObserver<File> observer) {
        // The request and saveFile both run on io threads. observeOn(mainThread) then delivers the
        // saved File to onNext, and any error, including an IOException from saveFile, to onError
        // on the main thread.
        apiService.downLoadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(body -> observer.saveFile(body, destFileDir, destFileName))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
