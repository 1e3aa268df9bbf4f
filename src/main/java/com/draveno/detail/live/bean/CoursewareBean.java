/*
 * Holds one courseware file's address and name with its latest download Progress, and a listener
 * that DownLoadModel calls on each step. The listener stores the progress and, while the row's pie
 * view is still tagged with this bean, draws the percentage and status text on it.
 * setProgressPieView binds a pie and draws the stored fraction at once.
 */
package com.draveno.detail.live.bean;

import com.draveno.detail.business.download.DownLoadModel;
import com.draveno.detail.business.download.DownLoadParser;
import com.draveno.detail.widet.ProgressPieView;
import com.lzy.okgo.model.Progress;

/**
 * 一个课件：地址、名称与下载进度；进度变化时画到它这一行的进度饼上。
 */
public class CoursewareBean {
    private final String mFileUrl;
    private final String mName;
    private Progress mProgress;
    private ProgressPieView mProgressPieView;
    private final DownLoadModel.DownLoadPositionListner mDownLoadPositionListner = new DownLoadModel.DownLoadPositionListner() {
        @Override
        public void onProgress(Progress progress) {
            setProgress(progress);
            if (mProgressPieView != null && mProgressPieView.getTag() == CoursewareBean.this) {
                mProgressPieView.setProgress((int) (progress.fraction * 100));
                // A finished task shows only the full fill with no text; other states show the
                // button text, e.g. 45% while loading.
                mProgressPieView.setText(progress.status == Progress.FINISH ? null : DownLoadParser.parseProgress(progress));
            }
        }
    };

    public CoursewareBean(String url, String name) {
        mFileUrl = url;
        mName = name;
    }

    public void setProgress(Progress progress) {
        mProgress = progress;
    }

    public Progress getProgress() {
        return mProgress;
    }

    /**
     * Without a record the state is Progress.NONE, as for a file never downloaded.
     */
    public int getState() {
        return mProgress == null ? Progress.NONE : mProgress.status;
    }

    /**
     * The row's pie; it is tagged with this bean, so a recycled pie is no longer drawn on.
     */
    public void setProgressPieView(ProgressPieView progressPieView) {
        mProgressPieView = progressPieView;
        progressPieView.setTag(this);
        progressPieView.setProgress(mProgress == null ? 0 : (int) (mProgress.fraction * 100));
    }

    public String getName() {
        return mName;
    }

    public String getFileUrl() {
        return mFileUrl;
    }

    /**
     * Null until a progress is set, because the path comes from the download record.
     */
    public String getFilePath() {
        return mProgress == null ? null : mProgress.filePath;
    }

    public DownLoadModel.DownLoadPositionListner getDownLoadPositionListner() {
        return mDownLoadPositionListner;
    }
}
