/*
 * Opens a remote file by caching it under the app's internal files directory and then handing it
 * to another app. `open` builds the target path from `folder` and the last segment of `netPath`.
 * If the file is already there, it opens it at once. Otherwise it downloads the file behind a
 * progress dialog and opens it from the success callback. `openFile` sends APK files to
 * `installApp` and all other files to a viewer intent.
 */
package com.draveno.common.utils;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.qiniu.android.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class OpenNetFileUtils {
    private Context context;
    private String netPath;
    private String folder;
    /**
     * Set before a download starts and read by the download callbacks to update and close the
     * progress dialog.
     */
    private ProgressDialog mDownloadDialog;

    public OpenNetFileUtils(Context context, String netPath, String folder) {
        this.context = context;
        this.netPath = netPath;
        this.folder = folder;
    }

    public void open() {
        // The directory sits under internal storage, so the intents below must go through
        // `FileProvider` to let other apps read it.
        File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + folder + File.separator);
        if (!file.exists() && !file.mkdirs()) {
            LogUtil.e("创建目录失败"+file.toString());
            ToastUtil.show("创建下载目录失败");
            return;
        }
        int position = netPath.lastIndexOf("/");
        String name = netPath.substring(position, netPath.length());
        File pdfFile = new File(file, name);
        // An existing file is treated as already downloaded, so a partial file left by an
        // interrupted download would be opened as is.
        if (pdfFile.exists()) {
            LogUtil.d("下载成功");
            if (mDownloadDialog != null) {
                mDownloadDialog.cancel();
            }
            openFile(pdfFile);
        } else {
            // The dialog is not cancelable, so it stays until `onSuccess` or `onError` cancels it.
            mDownloadDialog = new ProgressDialog(context);
            mDownloadDialog.setTitle("请稍后...");
            mDownloadDialog.setMessage("正在下载...");
            mDownloadDialog.setCancelable(false);
            mDownloadDialog.setCanceledOnTouchOutside(false);
            mDownloadDialog.show();
            new DownloadUtil().download("downShiftFile", file, name, netPath, new DownloadUtil.Callback() {
                @Override
                public void onSuccess(File file) {
                    openFile(file);
                    LogUtil.d("下载成功" + file.getAbsolutePath());
                    mDownloadDialog.cancel();
                    ToastUtil.show("下载成功");
                }

                @Override
                public void onProgress(int progress) {
                    LogUtil.d("下载进度" + progress);
                    // Replaces the "downloading" message with the bare percentage, such as `42%`.
                    mDownloadDialog.setMessage(progress + "%");
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.d("下载失败" + e.toString());
                    mDownloadDialog.cancel();
                    ToastUtil.show("下载失败");
                }
            });
        }
    }

    /**
     * Routes by extension only, so a `.apk` suffix always leads to the installer path.
     */
    private void openFile(File file) {
        if (file.getAbsolutePath().endsWith(".apk")) {
            installApp(file.getAbsolutePath());
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority must match a `FileProvider` declared in the manifest. If the file lies
            // outside the provider's configured paths, this throws `IllegalArgumentException`,
            // which is not caught here.
            Uri uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String mimeType = null;
            // `Files` and `Paths` only exist from API 26. Below that, the type stays null and the
            // intent carries only the URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Path path = Paths.get(file.toURI());
                try {
                    mimeType = Files.probeContentType(path);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            intent.setDataAndType(uri, mimeType);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.show("没有可打开该文件的应用");
            }
        }
    }

    private void installApp(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
                intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(new File(path));
                intent.setAction(Intent.ACTION_VIEW);
                // `setFlags` replaces the flags set so far, leaving only `FLAG_ACTIVITY_NEW_TASK`
                // on this older path.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            ToastUtil.show("安装失败");
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastUtil.show("安装失败");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("安装失败");
        }
    }
}
