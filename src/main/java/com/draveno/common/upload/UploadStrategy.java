package com.draveno.common.upload;

import java.util.List;

/**
 * 上传文件的方式。
 */
public interface UploadStrategy {
    /**
     * 依次上传 list 里的文件，全部完成（或有一个失败）后在主线程回调。
     *
     * @param needCompress 图片是否先压缩
     */
    void upload(List<UploadBean> list, boolean needCompress, UploadCallback callback);

    /**
     * 取消进行中的上传，回调不再发生。
     */
    void cancelUpload();
}
