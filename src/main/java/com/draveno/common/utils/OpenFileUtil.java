/*
 * Checks that the path names an existing regular file and wraps it in a content URI from the app's
 * FileProvider. It then starts an ACTION_VIEW intent, typed by the file extension, that grants
 * read access to the receiving app. Each failing step shows a toast and returns instead of
 * throwing.
 */
package com.draveno.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * Opens a downloaded file in an app that can show it, through the app's FileProvider
 * ("&lt;package&gt;.fileprovider").
 */
public class OpenFileUtil {

    public static void openFileByPath(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            ToastUtil.show("文件不存在");
            return;
        }
        File file = new File(path);
        if (!file.isFile()) {
            ToastUtil.show("文件不存在");
            return;
        }
        Uri uri;
        try {
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // the provider is set up to share.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            ToastUtil.show("无法打开此文件");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMimeType(file.getName()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Starting an activity from a context that is not an Activity needs a new task, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("没有可以打开此文件的应用");
        }
    }

    private static String getMimeType(String name) {
        int dot = name.lastIndexOf('.');
        if (dot >= 0 && dot < name.length() - 1) {
            String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (type != null) {
                return type;
            }
        }
        return "*/*";
    }
}
