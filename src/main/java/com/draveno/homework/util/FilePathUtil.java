/*
 * Builds paths to files inside named folders under the app's cache directory.
 */
package com.draveno.homework.util;

import android.content.Context;

import java.io.File;

/**
 * 应用缓存目录下的文件路径。
 */
public class FilePathUtil {

    /**
     * dirName 目录（没有时建好）下 fileName 的绝对路径。
     */
    public static String makeFilePath(Context context, String dirName, String fileName) {
        // Example: dirName audio and fileName a.aac give the absolute path of audio/a.aac inside
        // the cache directory.
        File dir = new File(context.getCacheDir(), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }
}
