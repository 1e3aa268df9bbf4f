/*
 * Maps a task's Progress to the text of its download button; no record or an unknown status gives
 * the start label.
 */
package com.draveno.detail.business.download;

import com.lzy.okgo.model.Progress;

/**
 * 下载按钮上的文字：未下载、等待、百分比、暂停、失败与完成。
 */
public class DownLoadParser {

    public static String parseProgress(Progress progress) {
        if (progress == null) {
            return "下载";
        }
        switch (progress.status) {
            case Progress.WAITING:
                return "等待";
            case Progress.LOADING:
                // Truncated, not rounded: a fraction of 0.456 shows 45%.
                return (int) (progress.fraction * 100) + "%";
            case Progress.PAUSE:
                return "继续";
            case Progress.ERROR:
                return "重试";
            case Progress.FINISH:
                return "打开";
            default:
                return "下载";
        }
    }
}
