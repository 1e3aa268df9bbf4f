/*
 * Lists downloaded and in-progress courseware and controls each download. init restores saved
 * download tasks, then loads the list once through the refresh view, with load-more turned off.
 * getData wraps every stored download progress entry in a row bean. The download button on each
 * row starts, pauses, resumes or resets the download based on its current state, and tapping a
 * finished row opens the file.
 */
package com.draveno.main.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.utils.OpenFileUtil;
import com.draveno.detail.business.download.DownLoadModel;
import com.draveno.detail.live.bean.CoursewareBean;
import com.draveno.main.R;
import com.draveno.main.adapter.MyCoursewareAdapter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 课件管理
 */
public class CoursewareActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    private List<Progress> mProgressList;
    private MyCoursewareAdapter mMyCoursewareAdapter;
    private RxRefreshView<CoursewareBean> mRefreshView;


    /**
     * Views are looked up with findViewById in init rather than through annotation binding.
     */
    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }


    @Override
    public void init() {
        setTabTitle(R.string.my_course_ware);
        //restore all task
        DownLoadModel.getInstance().restoreAll();
        mRefreshView = findViewById(R.id.refreshView);
        mMyCoursewareAdapter = new MyCoursewareAdapter(null);
        mRefreshView.setAdapter(mMyCoursewareAdapter);
        // With load-more off, only the first page is ever requested, and getData returns the whole
        // list at once.
        mRefreshView.setLoadMoreEnable(false);
        mRefreshView.setNoDataTip(R.string.no_courseware);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this, 1));
        mProgressList = DownloadManager.getInstance().getFinished();

        mRefreshView.setDataListner(new RxRefreshView.DataListner<CoursewareBean>() {
            @Override
            public Observable<List<CoursewareBean>> loadData(int page) {
                return getData(page);
            }

            @Override
            public void error(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void compelete(List<CoursewareBean> data) {


            }
        });
        mMyCoursewareAdapter.setOnItemChildClickListener(this);
        mMyCoursewareAdapter.setOnItemClickListener(this);
        mRefreshView.initData();

    }

    /**
     * Ignores the page number. Each progress entry becomes one bean holding its url, file name and
     * the progress object, which the bean's state and file path are read from. The list is emitted
     * synchronously through Observable.just.
     */
    private Observable<List<CoursewareBean>> getData(int page) {
        List<Progress> progressList = DownLoadModel.getInstance().getProgressAll();
        List<CoursewareBean> list = new ArrayList<>(progressList.size());
        for (int i = 0, size = progressList.size(); i < size; i++) {
            Progress progress = progressList.get(i);
            CoursewareBean coursewareBean = new CoursewareBean(progress.url, progress.fileName);
            coursewareBean.setProgress(progress);
            list.add(coursewareBean);
        }
        return Observable.just(list);
    }




    @Override
    public int getLayoutId() {
        return R.layout.activity_courseware;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == com.draveno.detail.R.id.btn_download) {
            CoursewareBean coursewareBean = mMyCoursewareAdapter.getItem(position);
            int state = coursewareBean.getState();
            String url = coursewareBean.getFileUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (state == Progress.LOADING) {
                DownLoadModel.getInstance().pauseTask(coursewareBean.getFileUrl());
            } else if (state == Progress.NONE) {
                DownLoadModel.getInstance().startDownload(url, coursewareBean.getName(), coursewareBean.getDownLoadPositionListner());
                mMyCoursewareAdapter.notifyItemChanged(position);
            } else if (state == Progress.PAUSE) {
                DownLoadModel.getInstance().resume(url);
                DownLoadModel.getInstance().addListner(url, coursewareBean.getDownLoadPositionListner());
                mMyCoursewareAdapter.notifyItemChanged(position);
            } else if (state == Progress.ERROR) {
                DownLoadModel.getInstance().clearNoUsedTask(url, coursewareBean.getFileUrl());
                coursewareBean.setProgress(null);
                mMyCoursewareAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CoursewareBean coursewareBean = mMyCoursewareAdapter.getItem(position);
        if (coursewareBean.getState() != Progress.FINISH) {
            return;
        }
        OpenFileUtil.openFileByPath(this, coursewareBean.getFilePath());
    }
}
