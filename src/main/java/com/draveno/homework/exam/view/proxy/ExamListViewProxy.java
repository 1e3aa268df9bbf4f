/*
 * A paged exam list meant for reuse: subclasses supply getData(p), and RxRefreshView calls it for
 * each page and fills ExamListAdapter with the results. initView has to run before initData; until
 * then the refresh view is null and initData does nothing. Tapping a row opens ExamDetailActivity
 * with that exam's id.
 */
package com.draveno.homework.exam.view.proxy;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.ExamListAdapter;
import com.draveno.homework.exam.bean.ExamBean;
import com.draveno.homework.exam.view.activity.ExamDetailActivity;

import java.util.List;

import io.reactivex.Observable;

/**
 * 分页的考试列表，数据由宿主的 getData(p) 给出；点一行打开考试详情。
 */
public abstract class ExamListViewProxy extends RxViewProxy {
    private RxRefreshView<ExamBean> mRefreshView;
    private ExamListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.view_exam_list;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mRefreshView = findViewById(R.id.refreshView);
        mAdapter = new ExamListAdapter(null);
        mRefreshView.setAdapter(mAdapter);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity(), 10));
        // Text shown when loading returns no exams.
        mRefreshView.setNoDataTip(R.string.exam_no_data);
        mRefreshView.setDataListner(new RxRefreshView.DataListner<ExamBean>() {
            @Override
            public Observable<List<ExamBean>> loadData(int p) {
                // Each page request goes to the subclass, with p as passed by RxRefreshView.
                return getData(p);
            }

            // No extra work is done here after a page loads or fails.
            @Override
            public void compelete(List<ExamBean> data) {
            }

            @Override
            public void error(Throwable e) {
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item, such as one for a position outside the data, is ignored.
                ExamBean bean = mAdapter.getItem(position);
                if (bean != null) {
                    ExamDetailActivity.forward(getActivity(), bean.getId());
                }
            }
        });
    }

    /**
     * Has to return the exams for page p, using the page numbering that RxRefreshView passes.
     */
    public abstract Observable<List<ExamBean>> getData(int p);

    public void initData() {
        // Before initView the refresh view is null, and the call does nothing.
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }
}
