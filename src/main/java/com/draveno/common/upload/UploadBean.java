/*
 * Pairs a local file, fixed at construction, with a remote name that stays null until
 * setRemoteFileName is called after an upload.
 */
package com.draveno.common.upload;

import java.io.File;

/**
 * 一个要上传的本地文件，上传成功后带着它在服务器上的地址。
 */
public class UploadBean {
    private File mOriginFile;
    private String mRemoteFileName;

    public UploadBean(File originFile) {
        mOriginFile = originFile;
    }

    public File getOriginFile() {
        return mOriginFile;
    }

    public String getRemoteFileName() {
        return mRemoteFileName;
    }

    public void setRemoteFileName(String remoteFileName) {
        mRemoteFileName = remoteFileName;
    }
}
