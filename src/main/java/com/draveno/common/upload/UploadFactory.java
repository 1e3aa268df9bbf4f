/*
 * Hands out a new ServerUploadImpl for the given context on every call.
 */
package com.draveno.common.upload;

import android.content.Context;

/**
 * 给出上传文件的方式：文件传到应用自己的服务器。
 */
public class UploadFactory {

    public static UploadStrategy getInstance(Context context) {
        return new ServerUploadImpl(context);
    }
}
