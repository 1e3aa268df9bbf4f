/*
 * Runs a request tagged with the given tag on a shared OkHttpClient and streams the response body
 * into dir/name on OkHttp's background thread. Progress, success and failure are each posted to
 * the main looper through this instance's Handler. A failed connection, a non-2xx reply and an I/O
 * error all end in onError, and the partial file is deleted before onError in the last two cases.
 */
package com.draveno.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into a folder, telling the callback its progress and result on the main
 * thread.
 */
public class DownloadUtil {
    /**
     * One client for all instances, so every download shares its connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * OkHttp calls back on its own threads; this handler moves each callback onto the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void download(String tag, File dir, String name, String url, Callback callback) {
        Request request = new Request.Builder().url(url).tag(tag).build();
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures land here before any file is created, so there is nothing to
                // delete.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(dir, name);
                try (ResponseBody body = response.body()) {
                    // Turned into an IOException so that the catch below deletes the file and
                    // reports, for example, "HTTP 404".
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The result is ignored; if the folder can't be made, opening the stream
                    // throws and the catch reports it.
                    dir.mkdirs();
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // ever posted.
                    long total = body.contentLength();
                    long done = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                // Computed into a local first because the Runnable needs a final
                                // value: 4096 of 16384 bytes gives 25. It is posted once per
                                // buffer, so the same percent may arrive several times.
                                int progress = (int) (done * 100 / total);
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onProgress(progress);
                                    }
                                });
                            }
                        }
                    }
                    // Posted only after both streams are closed, so the file is complete when
                    // onSuccess sees it.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    // Removes the partial or empty file before the error is reported.
                    file.delete();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        });
    }

    public interface Callback {
        void onSuccess(File file);

        void onProgress(int progress);

        void onError(Throwable e);
    }
}
