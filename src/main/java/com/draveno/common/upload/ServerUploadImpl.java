/*
 * Uploads the files one at a time on an io thread: each is compressed if asked, read whole,
 * encoded and sent, and the returned url is stored on its bean. When all are done the callback
 * gets the caller's list and true; any error stops the rest and reports false. A new upload first
 * disposes the one under way, whose callback then never fires.
 */
package com.draveno.common.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 把文件以 "Upload.File"（name 文件名，file 内容的 Base64）传给服务器，服务器存下并回答它的地址 url。
 * 要压缩的图片大于 200KB 时先转成质量 80 的 JPEG。
 */
public class ServerUploadImpl implements UploadStrategy {
    /**
     * 204800 bytes: a 300KB image is recompressed, a 150KB one is sent as it is.
     */
    private static final long COMPRESS_OVER = 200 * 1024;
    private final Context mContext;
    private Disposable mDisposable;

    public ServerUploadImpl(Context context) {
        // The application context is kept, so no activity is held; it is used only for the cache
        // directory.
        mContext = context.getApplicationContext();
    }

    @Override
    public void upload(final List<UploadBean> list, final boolean needCompress, final UploadCallback callback) {
        cancelUpload();
        mDisposable = Observable.fromIterable(list)
                .subscribeOn(Schedulers.io())
                .concatMap(new Function<UploadBean, Observable<UploadBean>>() {
                    @Override
                    public Observable<UploadBean> apply(UploadBean bean) throws IOException {
                        // compress may hand back the same file when it leaves it alone.
                        File file = needCompress ? compress(bean.getOriginFile()) : bean.getOriginFile();
                        // The whole file is held in memory; Base64 grows it by 4/3, so a
                        // 204800-byte file becomes 273068 characters, with no line breaks because
                        // of NO_WRAP.
                        Map<String, Object> map = MapBuilder.factory()
                                .put("name", file.getName())
                                .put("file", Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP))
                                .build();
                        // needLogin is false, so no sign-in check is made, though uid and token
                        // are still added when a user is signed in.
                        return RequestFactory.getRequestManager()
                                .valueGet("Upload.File", map, JSONObject.class, false)
                                .map(new Function<JSONObject, UploadBean>() {
                                    @Override
                                    public UploadBean apply(JSONObject info) {
                                        bean.setRemoteFileName(info.getString("url"));
                                        return bean;
                                    }
                                });
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<UploadBean>>() {
                    @Override
                    public void accept(List<UploadBean> beans) {
                        // The callback gets the caller's list; its beans are the same objects that
                        // received their urls.
                        callback.onFinish(list, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // A read, compression or server failure on any file ends the whole upload
                        // here.
                        callback.onFinish(list, false);
                    }
                });
    }

    private File compress(File file) throws IOException {
        // Files at or under the limit, and files that do not decode as images, are sent unchanged.
        if (file.length() <= COMPRESS_OVER) {
            return file;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return file;
        }
        // The output keeps the input's name under a prefix in the cache directory, so compressing
        // a file of the same name again overwrites it.
        File out = new File(mContext.getCacheDir(), "compress_" + file.getName());
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        }
        return out;
    }

    @Override
    public void cancelUpload() {
        // Safe to call with nothing under way or after the upload has ended.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
