/*
 * Each call to getInstance creates a new instance that holds the application context.
 * setFileOperateCallback returns that instance for chaining, and copyAssetsToSD starts a new
 * thread for each call. The worker creates any missing parent directories, streams the asset into
 * the target path, overwriting any existing file, and records a failure as a message string. It
 * then posts to a Handler on the main looper, which calls onSuccess when no message was set or
 * onFailed with that message. The callback is read only when the result is delivered, so a
 * callback set after the copy starts still receives it.
 */
package com.draveno.main.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies an asset to a file, off the main thread; the callback hears the result on the main
 * thread.
 */
public class FileUtils {
    private final Context mContext;
    /**
     * Bound to the main looper, so the result is delivered on the main thread whichever thread ran
     * the copy.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FileOperateCallback mCallback;

    private FileUtils(Context context) {
        // Keeps only the application context, so an activity passed in is not held by the copy
        // thread.
        mContext = context.getApplicationContext();
    }

    public static FileUtils getInstance(Context context) {
        return new FileUtils(context);
    }

    public FileUtils setFileOperateCallback(FileOperateCallback callback) {
        mCallback = callback;
        return this;
    }

    public void copyAssetsToSD(final String assetName, final String sdPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // null means success; a step that fails stores its message here instead.
                String error = null;
                File file = new File(sdPath);
                File parent = file.getParentFile();
                // A parent that already exists, or that mkdirs creates, is fine; if it cannot be
                // created, the message reads "cannot create " plus the path and the copy is
                // skipped.
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    error = "cannot create " + parent;
                } else {
                    // Try-with-resources closes both streams, even when a read or write throws.
                    try (InputStream in = mContext.getAssets().open(assetName);
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int count;
                        // read returns -1 at the end, and each pass writes exactly the count read,
                        // e.g. a 20000-byte asset is written as 8192, 8192 and 3616 bytes.
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    } catch (IOException e) {
                        error = e.getMessage();
                    }
                }
                // A final copy, so the posted Runnable can capture it.
                final String result = error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no callback set, the result is dropped.
                        if (mCallback == null) {
                            return;
                        }
                        if (result == null) {
                            mCallback.onSuccess();
                        } else {
                            mCallback.onFailed(result);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Both methods are called on the main thread, and exactly one of them is called for each copy,
     * provided a callback is set.
     */
    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }
}
