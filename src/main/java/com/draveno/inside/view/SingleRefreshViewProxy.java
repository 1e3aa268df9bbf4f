/*
 * Shows one paged list in a refresh view and gets its pages from the subclass's getData. The
 * setters only store options that initView reads once, so they take effect only when called before
 * the view is laid out. Loading always goes through load, either at once from initView or later
 * from setUserVisibleHint, and mLoaded records that a load has happened.
 */
package com.draveno.inside.view;

import android.view.ViewGroup;

import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.inside.R;

import java.util.List;

import io.reactivex.Observable;

/**
 * One paged list whose pages come from getData. It loads when it is laid out, or, with
 * setLoadByUserVisible, when its page is shown; with setOnlyShowFirst only the first showing loads.
 */
public abstract class SingleRefreshViewProxy<T> extends RxViewProxy {
    private RxRefreshView<T> mRefreshView;
    private BaseRecyclerAdapter<T, ?> mAdapter;
    private String mNoDataTip;
    private boolean mOnlyShowFirst;
    private boolean mLoadByUserVisible;
    private boolean mLoaded;

    /**
     * Called through the data listener with the page number p that the refresh view asks for.
     */
    public abstract Observable<List<T>> getData(int p);

    public RxRefreshView.ReclyViewSetting getReclyViewSetting() {
        return RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_single_refresh;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setReclyViewSetting(getReclyViewSetting());
        // When no tip was set, setNoDataTip is not called and the refresh view keeps its own text.
        if (mNoDataTip != null) {
            mRefreshView.setNoDataTip(mNoDataTip);
        }
        mRefreshView.setAdapter(mAdapter);
        mRefreshView.setDataListner(new RxRefreshView.DataListner<T>() {
            @Override
            public Observable<List<T>> loadData(int p) {
                return getData(p);
            }

            // Completion and errors are left to the refresh view; this listener only supplies
            // pages.
            @Override
            public void compelete(List<T> data) {
            }

            @Override
            public void error(Throwable e) {
            }
        });
        if (!mLoadByUserVisible) {
            load();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before initView is ignored, because mRefreshView is still null. With
        // onlyShowFirst true, the first showing loads and later showings do nothing; with it
        // false, every showing reloads.
        if (isVisibleToUser && mLoadByUserVisible && mRefreshView != null && !(mOnlyShowFirst && mLoaded)) {
            load();
        }
    }

    private void load() {
        mLoaded = true;
        mRefreshView.initData();
    }

    public void setNoDataTip(String noDataTip) {
        mNoDataTip = noDataTip;
    }

    public void setOnlyShowFirst(boolean onlyShowFirst) {
        mOnlyShowFirst = onlyShowFirst;
    }

    public void setAdapter(BaseRecyclerAdapter<T, ?> adapter) {
        mAdapter = adapter;
    }

    public void setLoadByUserVisible(boolean loadByUserVisible) {
        mLoadByUserVisible = loadByUserVisible;
    }
}
