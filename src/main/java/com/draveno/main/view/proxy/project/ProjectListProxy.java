/*
 * Shows a paged list of projects in an RxRefreshView. For each page, the refresh view calls
 * loadData. loadData returns an empty page when isIntercept says so, maps getSelectedDocData when
 * selected documents are on, and otherwise uses valueGetData on top of the subclass's getData. A
 * tap on a row opens that project through IntentInsHelper. Pages reload when the proxy becomes
 * visible in a pager and, unless turned off before initView, when the grade event fires.
 */
package com.draveno.main.view.proxy.project;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.entity.DataObject;
import com.draveno.detail.business.IntentInsHelper;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.bean.SelectedBean;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.inside.event.InsideEvent;
import com.draveno.main.R;
import com.draveno.main.adapter.ProjectListAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 分页的项目列表。子类给出数据（getData，或 getData2 配 valueGetData，或精选资料的
 * getSelectedDocData）；行点击进入项目详情；年级变化时可重新加载。
 */
public abstract class ProjectListProxy extends RxViewProxy {
    public RxRefreshView<ProjectBean> mRefreshView;
    public ProjectListAdapter mProjectListAdapter;
    /**
     * Kept so that a hint set before initView can be applied there.
     */
    private String mEmptyHint;
    /**
     * Read once, in initView, so changing it afterwards neither adds nor removes the grade
     * observer.
     */
    private boolean mNeedWatchGradleChange = true;
    /**
     * Read on every load, so switching it takes effect at the next page.
     */
    private boolean mShowSelectedDocument;

    public abstract Observable<Data<JSONObject>> getData(int p);

    public abstract Observable<DataObject<JSONObject>> getData2(int p);

    @Override
    public int getLayoutId() {
        return R.layout.view_project_list;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mProjectListAdapter = new ProjectListAdapter(null);
        mProjectListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProjectBean projectBean = mProjectListAdapter.getItem(position);
                // getItem gives null for a position outside the data, so a stale tap does nothing.
                if (projectBean != null) {
                    IntentInsHelper.forward(getActivity(), new Intent(), projectBean);
                }
            }
        });
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity(), 10));
        mRefreshView.setAdapter(mProjectListAdapter);
        // Applies a hint that setEmptyHint stored before the refresh view existed.
        if (!TextUtils.isEmpty(mEmptyHint)) {
            mRefreshView.setNoDataTip(mEmptyHint);
        }
        mRefreshView.setDataListner(new RxRefreshView.DataListner<ProjectBean>() {
            @Override
            public Observable<List<ProjectBean>> loadData(int p) {
                // An intercepted load answers with an empty page instead of making the request.
                if (isIntercept()) {
                    return Observable.just((List<ProjectBean>) new ArrayList<ProjectBean>(0));
                }
                if (mShowSelectedDocument) {
                    return getSelectedDocData(p).map(new Function<List<SelectedBean>, List<ProjectBean>>() {
                        @Override
                        public List<ProjectBean> apply(List<SelectedBean> list) {
                            // The copy compiles because each SelectedBean is a ProjectBean, so the
                            // selected documents fill the same list type.
                            return new ArrayList<ProjectBean>(list);
                        }
                    });
                }
                return valueGetData(p);
            }

            @Override
            public void compelete(List<ProjectBean> data) {
                // Hands each finished page to the onComplete hook.
                onComplete(data);
            }

            @Override
            public void error(Throwable e) {
            }
        });
        if (mNeedWatchGradleChange) {
            // Observed with the activity as lifecycle owner, so the observer is dropped when the
            // activity is destroyed. Each grade change calls initData.
            LiveEventBus.get(InsideEvent.GRADE).observe(getActivity(), new Observer<Object>() {
                @Override
                public void onChanged(Object o) {
                    initData();
                }
            });
        }
    }

    /**
     * The projects of a page, from getData's answer; a failed answer gives none.
     */
    public Observable<List<ProjectBean>> valueGetData(int p) {
        return getData(p).map(new Function<Data<JSONObject>, List<ProjectBean>>() {
            @Override
            public List<ProjectBean> apply(Data<JSONObject> data) {
                // A non-zero code becomes an empty page rather than an error.
                if (data.getCode() != 0) {
                    return new ArrayList<>(0);
                }
                return ProjectDataHelper.formatProject(data.getInfo());
            }
        }).compose(this.<List<ProjectBean>>bindUntilOnDestoryEvent());
    }

    public Observable<List<SelectedBean>> getSelectedDocData(int p) {
        return null;
    }

    /**
     * True stops the load, as when the list needs a signed-in user.
     */
    public boolean isIntercept() {
        return false;
    }

    /**
     * Empty by default; override it to see each page as it arrives.
     */
    public void onComplete(List<ProjectBean> result) {
    }

    public void setEmptyHint(String emptyHint) {
        mEmptyHint = emptyHint;
        // Before the view exists, only the field is stored. An empty hint never replaces the
        // current one.
        if (mRefreshView != null && !TextUtils.isEmpty(emptyHint)) {
            mRefreshView.setNoDataTip(emptyHint);
        }
    }

    public void setNeedWatchGradleChange(boolean needWatchGradleChange) {
        mNeedWatchGradleChange = needWatchGradleChange;
    }

    public void setShowSelectedDocument(boolean showSelectedDocument) {
        mShowSelectedDocument = showSelectedDocument;
    }

    /**
     * A pager's page loads as it is shown, and again when a login helper shows it once more.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Only becoming visible triggers a load; being hidden does nothing.
            initData();
        }
    }

    public void initData() {
        // Before the refresh view exists, this does nothing.
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }
}
