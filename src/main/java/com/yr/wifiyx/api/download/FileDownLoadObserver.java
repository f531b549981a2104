/*
 * Abstract observer for a download: subclasses receive the saved result, a failure, and percentage
 * progress. The stream's map step calls saveFile, which copies the body to disk in 2048-byte
 * chunks. Progress callbacks are posted to the main thread through a Handler on the main Looper.
 * onNext and onError forward to the success and failure callbacks, and onComplete does nothing.
 */
package com.yr.wifiyx.api.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.observers.DefaultObserver;
import okhttp3.ResponseBody;

/**
 * 下载观察者：saveFile 在 io 线程写文件，进度、成功和失败都在主线程回调
 */
public abstract class FileDownLoadObserver<T> extends DefaultObserver<T> {
    /**
     * Bound to the main Looper, so posting works from the io thread that runs saveFile.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onNext(T t) {
        onDownLoadSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onDownLoadFail(e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onDownLoadSuccess(T t);

    public abstract void onDownLoadFail(Throwable throwable);

    public abstract void onProgress(int progress, long total);

    public File saveFile(ResponseBody responseBody, String destFileDir, String destFileName) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories.
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        // contentLength is -1 when the length is unknown; the total > 0 check below then keeps
        // progress at 0.
        long total = responseBody.contentLength();
        byte[] buf = new byte[2048];
        long sum = 0;
        int lastProgress = -1;
        try (InputStream is = responseBody.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Example: total 10000 and sum 2048 give 2048*100/10000 = 20. The product is
                // computed in long before the division, so large files do not overflow int.
                int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                // Posts only when the whole percentage changes, so a download with a known length
                // causes at most 101 posts instead of one per chunk.
                if (progress != lastProgress) {
                    lastProgress = progress;
                    // progress and total are effectively final, so each posted lambda reports the
                    // value from its own iteration.
                    mainHandler.post(() -> onProgress(progress, total));
                }
            }
            fos.flush();
        } finally {
            // The body is closed even when a read or write throws; the IOException then propagates
            // out of saveFile.
            responseBody.close();
        }
        return file;
    }
}
