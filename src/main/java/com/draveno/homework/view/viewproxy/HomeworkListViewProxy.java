/*
 * Shows one paged homework list of a given type in a pull-to-refresh view, and opens the detail
 * page for a tapped item. initView wires the adapter and a data listener whose loadData calls
 * getData, so every page request goes through HomeworkAPI with the current mType. The first load
 * waits for setUserVisibleHint. A "fresh_homework" event posted on LiveEventBus reloads the list.
 * setType must be called before the first load, because getData reads mType each time it builds a
 * request.
 */
package com.draveno.homework.view.viewproxy;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.ListUtil;
import com.draveno.homework.R;
import com.draveno.homework.adapter.HomeworkListAdapter;
import com.draveno.homework.api.HomeworkAPI;
import com.draveno.homework.bean.HomeworkBean;
import com.draveno.homework.view.activity.HomeworkDetailActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class HomeworkListViewProxy extends RxViewProxy implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Homework list type sent to the API and also stamped onto each loaded item as its status.
     */
    private int mType;
    private RxRefreshView<HomeworkBean> mRefreshView;
    private HomeworkListAdapter mHomeworkListAdapter;
    /**
     * Cleared by the load that setUserVisibleHint triggers, so later hints leave the list alone.
     */
    private boolean mIsFirstVisible = true;

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_home_work_list;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mRefreshView = findViewById(R.id.refreshView);
        // The adapter starts with no items; the refresh view fills it from the pages that loadData
        // returns.
        mHomeworkListAdapter = new HomeworkListAdapter(null);
        mRefreshView.setAdapter(mHomeworkListAdapter);
        mRefreshView.setNoDataTip(getString(R.string.no_about_homework));
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity()));
        // Each page number the refresh view asks for becomes a request through getData. Results
        // and errors are handled inside RxRefreshView, so compelete and error do nothing here.
        mRefreshView.setDataListner(new RxRefreshView.DataListner<HomeworkBean>() {
            @Override
            public Observable<List<HomeworkBean>> loadData(int p) {
                return getData(p);
            }

            @Override
            public void compelete(List<HomeworkBean> data) {
            }

            @Override
            public void error(Throwable e) {

            }
        });

        //监听需要刷新数据的事件信息
        LiveEventBus.get("fresh_homework").observe(getActivity(), new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                if (mRefreshView != null) {
                    mRefreshView.initData();
                }
            }
        });
        mHomeworkListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first visible hint after initView loads; later ones keep the current list. A
        // hint arriving before initView leaves the load to the next one.
        if (isVisibleToUser && mIsFirstVisible) {
            if (mRefreshView != null) {
                mIsFirstVisible = false;
                mRefreshView.initData();
            }
        }
    }

    private Observable<List<HomeworkBean>> getData(int p) {
        // Each emitted page gets every item's status set to mType before it reaches the list, and
        // a null or empty page passes through unchanged. The request is dropped when the proxy's
        // destroy event fires.
        return HomeworkAPI.getHomeworkList(mType, p).doOnNext(new Consumer<List<HomeworkBean>>() {
            @Override
            public void accept(List<HomeworkBean> homeworkBeanList) throws Exception {
                if (ListUtil.haveData(homeworkBeanList)) {
                    for (HomeworkBean homeworkBean : homeworkBeanList) {
                        homeworkBean.setStatus(mType);
                    }
                }
            }
        }).compose(this.<List<HomeworkBean>>bindUntilOnDestoryEvent());
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mHomeworkListAdapter == null) {
            return;
        }
        // The position indexes the adapter's shown items, so getItem returns the tapped bean,
        // whose id and name open the detail page.
        HomeworkBean info = mHomeworkListAdapter.getItem(position);
        //作业详情页面
        HomeworkDetailActivity.forward(getActivity(), info.getId(), info.getName());
    }
}
