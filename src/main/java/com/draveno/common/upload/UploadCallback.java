/*
 * One-method callback receiving the upload list and a success flag.
 */
package com.draveno.common.upload;

import java.util.List;

/**
 * 上传结束：成功时每个 UploadBean 都带着服务器地址，顺序与交给上传的一致。
 */
public interface UploadCallback {
    void onFinish(List<UploadBean> list, boolean isSuccess);
}
