/*
 * Maps a failure from a network call to one of five fixed Chinese messages for display.
 */
package com.yr.wifiyx.api.download;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.HttpException;

public class ExceptionHandle {

    /**
     * 把异常转换成提示文字
     */
    public static String handleException(Throwable e) {
        // The checks run top to bottom and the first match wins; HttpException is raised for
        // non-2xx HTTP responses.
        if (e instanceof HttpException) {
            return "网络错误";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "连接失败";
        } else if (e instanceof InterruptedIOException) {
            return "连接超时";
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            return "解析错误";
        }
        // Any other type, and null, falls through to the generic message.
        return "未知错误";
    }
}
