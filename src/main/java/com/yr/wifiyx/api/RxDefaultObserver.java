/*
 * Adapts an RxJava Observer for API calls, so subscribers implement only onSuccess and onFailure.
 * Each emitted item goes straight to onSuccess. An error first passes its message to onFailure,
 * then is classified by exception type into an ExceptionReason. That reason is handed to
 * onException, which does nothing by default and may be overridden. onSubscribe and onComplete are
 * empty, so the Disposable is not kept and completion is not reported.
 */
package com.yr.wifiyx.api;

import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

//为了操作方便，在这里统一处理回调错误。所以提供给用户的是实现onFailure方法。
public abstract class RxDefaultObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T response) {
        onSuccess(response);
    }

    @Override
    public void onError(Throwable e) {
        // Runs before classification; getMessage() may be null, so onFailure implementations must
        // accept that.
        onFailure(e.getMessage());
        // Checked first, so a non-2xx HTTP response is BAD_NETWORK. InterruptedIOException below
        // covers socket timeouts, so the 7000 ms limits set in Api land in CONNECT_TIMEOUT.
        if (e instanceof HttpException) {
            //  HTTP错误
            onException(ExceptionReason.BAD_NETWORK);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            //   连接错误
            onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            //  连接超时
            onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            //  解析错误
            onException(ExceptionReason.PARSE_ERROR);
        } else if (e instanceof RuntimeException) {
            // 运行时错误
            onException(ExceptionReason.UNKNOWN_ERROR);
        } else {
            //  未知错误
            onException(ExceptionReason.UNKNOWN_ERROR);
        }
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T response);

    protected abstract void onFailure(String msg);

    /**
     * Every branch is empty, so a subclass must override this to react to a reason.
     */
    public void onException(ExceptionReason reason) {
        switch (reason) {
            case CONNECT_ERROR:
                break;

            case CONNECT_TIMEOUT:
                break;

            case BAD_NETWORK:
                break;

            case PARSE_ERROR:
                break;

            case UNKNOWN_ERROR:
            default:
                break;
        }
    }

    /*
     * 请求异常原因
     */
    public enum ExceptionReason {
        /*
         * 解析数据失败
         */
        PARSE_ERROR,

        /*
         * 网络问题
         */
        BAD_NETWORK,

        /*
         * 连接错误
         */
        CONNECT_ERROR,

        /*
         * 连接超时
         */
        CONNECT_TIMEOUT,

        /*
         * 未知错误
         */
        UNKNOWN_ERROR,
    }
}
