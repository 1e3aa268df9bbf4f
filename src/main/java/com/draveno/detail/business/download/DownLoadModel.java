/*
 * Runs resumable downloads with OkHttp on a two-thread pool and keeps each task's Progress in
 * OkGo's DownloadManager, using the address as its tag. startDownload and resume pass a Progress
 * to run, which stores it as waiting, sends a ranged request and writes the body to the file. Each
 * step goes through post, which on the main thread updates the record and calls tell to notify
 * that tag's listeners. mCalls names the call that owns each tag, so pausing, clearing or
 * restarting a task makes steps from an older call be dropped. setContext must run before a
 * download so the target folder is known.
 */
package com.draveno.detail.business.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.draveno.common.CommonAppContext;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 课件下载：任务以地址为标记存入 OkGo 的下载库，文件存到应用的 courseware 目录；进度在主线程告诉各行的监听。
 */
public class DownLoadModel {
    private static DownLoadModel sInstance;
    private final OkHttpClient mClient = new OkHttpClient();
    /**
     * At most two downloads transfer at once; further tasks wait in the pool while their record
     * already says waiting.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    /**
     * Maps each tag to the call now running for it; only steps from this call are applied, and an
     * entry here means the task is active in this process.
     */
    private final Map<String, Call> mCalls = new HashMap<>();
    /**
     * Maps each tag to the listeners told of each step; a listener is kept once per tag, and the
     * list stays through pause and resume.
     */
    private final Map<String, List<DownLoadPositionListner>> mListners = new HashMap<>();
    /**
     * Null until setContext runs; startDownload builds every file path inside it.
     */
    private File mFolder;

    /**
     * Created lazily; when the application context already exists it is set at once, otherwise
     * setContext must be called before any download.
     */
    public static synchronized DownLoadModel getInstance() {
        if (sInstance == null) {
            sInstance = new DownLoadModel();
            if (CommonAppContext.sInstance != null) {
                sInstance.setContext(CommonAppContext.sInstance);
            }
        }
        return sInstance;
    }

    public void setContext(Context context) {
        DownloadManager.getInstance().init(context);
        mFolder = new File(context.getApplicationContext().getFilesDir(), "courseware");
    }

    /**
     * Tasks left waiting or loading by an earlier run are paused, to be resumed by hand.
     */
    public void restoreAll() {
        for (Progress progress : DownloadManager.getInstance().getAll()) {
            // Only records with no call in this process are reset, so a download running now keeps
            // its status.
            if ((progress.status == Progress.WAITING || progress.status == Progress.LOADING) && !mCalls.containsKey(progress.tag)) {
                progress.status = Progress.PAUSE;
                DownloadManager.getInstance().replace(progress);
            }
        }
    }

    public List<Progress> getProgressAll() {
        return DownloadManager.getInstance().getAll();
    }

    /**
     * The address is both tag and url, so starting the same address again replaces its record and
     * its entry in mCalls, and later steps of the earlier call no longer reach the record or the
     * listeners.
     */
    public void startDownload(String url, String name, DownLoadPositionListner listner) {
        Progress progress = new Progress();
        progress.tag = url;
        progress.url = url;
        progress.fileName = name;
        // Example: name a.pdf gives the path courseware/a.pdf under the app's files directory.
        progress.filePath = new File(mFolder, name).getAbsolutePath();
        addListner(url, listner);
        run(progress);
    }

    public void resume(String url) {
        Progress progress = DownloadManager.getInstance().get(url);
        // Does nothing for an unknown tag or for a task whose call is still running, so a second
        // tap starts no second request.
        if (progress != null && !mCalls.containsKey(url)) {
            run(progress);
        }
    }

    public void pauseTask(String url) {
        // Removing the entry first makes any step already queued from this call be dropped in
        // post, so it cannot overwrite the pause.
        Call call = mCalls.remove(url);
        if (call != null) {
            call.cancel();
        }
        Progress progress = DownloadManager.getInstance().get(url);
        // A finished task stays finished; any other status, error included, becomes paused and is
        // told at once, so a later resume continues from the file.
        if (progress != null && progress.status != Progress.FINISH) {
            progress.status = Progress.PAUSE;
            DownloadManager.getInstance().replace(progress);
            tell(progress);
        }
    }

    public void addListner(String url, DownLoadPositionListner listner) {
        if (listner == null) {
            return;
        }
        List<DownLoadPositionListner> list = mListners.get(url);
        if (list == null) {
            list = new ArrayList<>();
            mListners.put(url, list);
        }
        if (!list.contains(listner)) {
            list.add(listner);
        }
    }

    /**
     * Drops the task under tag, its file and its listeners, and the task of url when that is
     * another one.
     */
    public void clearNoUsedTask(String tag, String url) {
        // When tag equals url, the same key is simply cleared twice.
        for (String key : new String[]{tag, url}) {
            Call call = mCalls.remove(key);
            if (call != null) {
                call.cancel();
            }
            Progress progress = DownloadManager.getInstance().get(key);
            if (progress != null && progress.filePath != null) {
                // The file goes before the record, because its path is only known from the record.
                new File(progress.filePath).delete();
            }
            DownloadManager.getInstance().delete(key);
            mListners.remove(key);
        }
    }

    /**
     * Fetches the file on a worker, going on from what a paused task already has; each step is
     * stored and told on the main thread while the task is still the running one.
     */
    private void run(final Progress progress) {
        File file = new File(progress.filePath);
        // A paused task goes on from what its file holds, which may be more than the last step told.
        progress.currentSize = progress.status == Progress.PAUSE && file.isFile() ? file.length() : 0;
        progress.status = Progress.WAITING;
        DownloadManager.getInstance().replace(progress);
        tell(progress);
        // The Range header asks for the rest from currentSize, e.g. bytes=45000- after a pause
        // with 45,000 bytes on disk; with 0 it asks for the whole file.
        final Call call = mClient.newCall(new Request.Builder().url(progress.url)
                .header("Range", "bytes=" + progress.currentSize + "-").build());
        // Registering the call before it runs makes it the owner of the tag for the check in post.
        mCalls.put(progress.tag, call);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try (Response response = call.execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Appending needs both a partial answer and a resume point; a 200 answer to a
                    // range request carries the whole file, so the file is rewritten from 0.
                    boolean append = response.code() == 206 && progress.currentSize > 0;
                    long start = append ? progress.currentSize : 0;
                    long length = response.body().contentLength();
                    // Example: start 45,000 and length 55,000 give a total of 100,000; an unknown
                    // length (-1) keeps the total at -1, so the fraction stays 0 until the task
                    // finishes.
                    long total = length < 0 ? -1 : start + length;
                    // The courseware folder may not exist yet on a first download.
                    file.getParentFile().mkdirs();
                    long current = start;
                    post(call, progress, Progress.LOADING, current, total);
                    try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            current += read;
                            // One main-thread message is posted for each buffer read.
                            post(call, progress, Progress.LOADING, current, total);
                        }
                    }
                    // The total is set to the bytes written, so the fraction ends at 1 even when
                    // the length was unknown, unless nothing was written.
                    post(call, progress, Progress.FINISH, current, current);
                } catch (IOException e) {
                    // The sizes last applied are kept, so the record shows where the task stopped.
                    post(call, progress, Progress.ERROR, progress.currentSize, progress.totalSize);
                }
            }
        });
    }

    private void post(final Call call, final Progress progress, final int status, final long current, final long total) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Drops a step from a call that was paused, cleared or replaced, so an old worker
                // cannot undo a pause or revive a cleared task.
                if (mCalls.get(progress.tag) != call) {
                    return;
                }
                if (status == Progress.FINISH || status == Progress.ERROR) {
                    // A final step frees the tag, which lets resume start the task again.
                    mCalls.remove(progress.tag);
                }
                progress.status = status;
                progress.currentSize = current;
                progress.totalSize = total;
                // Example: 45,000 of 100,000 gives 0.45; min keeps the fraction at 1 or below if
                // the body runs past the announced length.
                progress.fraction = total > 0 ? Math.min(1f, current / (float) total) : 0;
                DownloadManager.getInstance().replace(progress);
                tell(progress);
            }
        });
    }

    private void tell(Progress progress) {
        List<DownLoadPositionListner> list = mListners.get(progress.tag);
        if (list == null) {
            return;
        }
        // A copy is iterated, so a listener may add listeners for the tag while it is being told.
        for (DownLoadPositionListner listner : new ArrayList<>(list)) {
            listner.onProgress(progress);
        }
    }

    /**
     * Receives the task's Progress after each stored change.
     */
    public interface DownLoadPositionListner {
        void onProgress(Progress progress);
    }
}
