package com.draveno.main.view.proxy.project;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.entity.DataObject;
import com.draveno.detail.business.IntentInsHelper;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.main.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * A paged list of projects that its host fetches: getData gives a page whose info is the projects,
 * or, when it gives null, getData2 gives one whose info holds "course" and "live" arrays. A row
 * opens the project's detail page.
 */
public abstract class ProjectListProxy extends RxViewProxy {
    RxRefreshView<ProjectBean> mRefreshView;
    private String mEmptyHint;

    public abstract Observable<Data<JSONObject>> getData(int p);

    public abstract Observable<DataObject<JSONObject>> getData2(int p);

    @Override
    public int getLayoutId() {
        return R.layout.view_project_list;
    }

    @Override
    protected void initView(android.view.ViewGroup contentView) {
        super.initView(contentView);
        BaseRecyclerAdapter<ProjectBean, BaseReclyViewHolder> adapter = new BaseRecyclerAdapter<ProjectBean, BaseReclyViewHolder>(new ArrayList<>()) {
            @Override
            public int getLayoutId() {
                return com.draveno.detail.R.layout.item_child_project;
            }

            @Override
            protected void convert(BaseReclyViewHolder helper, ProjectBean item) {
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_price, item.getHandlePrice());
            }
        };
        adapter.setOnItemClickListener((a, view, position) ->
                IntentInsHelper.forward(getActivity(), new Intent(), adapter.getItem(position)));
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity()));
        mRefreshView.setAdapter(adapter);
        if (mEmptyHint != null) {
            mRefreshView.setNoDataTip(mEmptyHint);
        }
        mRefreshView.setDataListner(new RxRefreshView.DataListner<ProjectBean>() {
            @Override
            public Observable<List<ProjectBean>> loadData(int p) {
                Observable<Data<JSONObject>> page = getData(p);
                if (page != null) {
                    return page.map(data -> ProjectDataHelper.formatProject(data.getInfo()));
                }
                return getData2(p).map(data -> ProjectDataHelper.formatProject(data));
            }

            @Override
            public void compelete(List<ProjectBean> data) {
            }

            @Override
            public void error(Throwable e) {
            }
        });
    }

    public void setEmptyHint(String emptyHint) {
        mEmptyHint = emptyHint;
        if (mRefreshView != null) {
            mRefreshView.setNoDataTip(emptyHint);
        }
    }

    /**
     * Loads the first page again.
     */
    public void initData() {
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }
}
