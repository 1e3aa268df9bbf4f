/*
 * Activity list page backed by a refreshable list that loads lazily. Nothing is fetched until the
 * page first becomes visible to the user; after that, the refresh view asks for pages through
 * getData. Each page request goes to ActiveApi with the current status filter and is bound to this
 * proxy's lifecycle through bindToLifecycle. Tapping a row opens the detail screen for that
 * activity's id.
 */
package com.draveno.main.active.view.proxy;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.main.R;
import com.draveno.main.active.adapter.ActiveListAdapter;
import com.draveno.main.active.api.ActiveApi;
import com.draveno.main.active.bean.ActiveBean;
import com.draveno.main.active.view.activity.ActiveDetailActivity;

import io.reactivex.Observable;

import java.util.List;

public class ActiveListViewProxy extends RxViewProxy implements BaseQuickAdapter.OnItemClickListener {
    private ActiveListAdapter mActiveListAdapter;
    /**
     * Cleared on the first visible call, so initData runs only once. Later visibility changes do
     * not reload the list.
     */
    private boolean mIsFirstVisble = true;
    private RxRefreshView<ActiveBean> mRefreshView;
    /**
     * Read on every page request, so setStatus must be called before the page first becomes
     * visible if the first load is to use it. If it is never set, 0 is sent.
     */
    private int mStatus;

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mRefreshView = (RxRefreshView) findViewById(R.id.refreshView);
        mActiveListAdapter = new ActiveListAdapter(null);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity()));
        mRefreshView.setAdapter(mActiveListAdapter);
        mRefreshView.setNoDataTip("暂无活动");
        mRefreshView.setDataListner(new RxRefreshView.DataListner<ActiveBean>() {
            @Override
            public Observable<List<ActiveBean>> loadData(int page) {
                return getData(page);
            }

            @Override
            public void compelete(List<ActiveBean> data) {

            }

            @Override
            public void error(Throwable e) {

            }
        });
        mActiveListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both conditions are needed: a hidden page never loads, and a page shown again does not
        // reload.
        if (isVisibleToUser && mIsFirstVisble) {
            mIsFirstVisble = false;
            mRefreshView.initData();
        }
    }

    private Observable<List<ActiveBean>> getData(int page) {
        return ActiveApi.getActiveList(page,mStatus)
                .compose(bindToLifecycle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_single_refresh;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is cast to ActiveBean, the type this adapter holds.
        ActiveBean item = (ActiveBean) adapter.getItem(position);
        ActiveDetailActivity.forward(getActivity(), item.getId());
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }
}
