/*
 * The courses page of a package: a list of the package's courses, each with its title and price,
 * filled from the package set on the page. A tap opens that course. The list is filled both when
 * the view is made and whenever a new project is set, because the project can arrive before or
 * after the view exists.
 */
package com.draveno.detail.view.proxy.page;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.detail.R;
import com.draveno.detail.business.IntentInsHelper;
import com.draveno.detail.view.proxy.BaseInsViewProxy;
import com.draveno.inside.bean.PackgeBean;
import com.draveno.inside.bean.ProjectBean;

import java.util.ArrayList;

/**
 * The courses page of a package's detail screen; a tap opens the course's own detail.
 */
public class ChildProjectViewProxy extends BaseInsViewProxy {
    private BaseRecyclerAdapter<ProjectBean, BaseReclyViewHolder> mAdapter;

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mTvFirstTitle.setText(R.string.detail_package_courses);
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BaseRecyclerAdapter<ProjectBean, BaseReclyViewHolder>(new ArrayList<>()) {
            @Override
            public int getLayoutId() {
                return R.layout.item_child_project;
            }

            @Override
            protected void convert(BaseReclyViewHolder helper, ProjectBean item) {
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_price, item.getHandlePrice());
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IntentInsHelper.forward(getActivity(), new Intent(), mAdapter.getItem(position));
            }
        });
        recyclerView.setAdapter(mAdapter);
        mVpContainer.addView(recyclerView);
        // This shows a project that was set before the view existed.
        showChildren();
    }

    @Override
    public void setProjectBean(ProjectBean projectBean) {
        super.setProjectBean(projectBean);
        // A later project, such as the one loaded by the screen's refreshData, replaces the list.
        showChildren();
    }

    private void showChildren() {
        // Nothing changes until the adapter exists, or when the project is not a package or has no
        // course list; in those cases the old rows stay.
        if (mAdapter != null && mProjectBean instanceof PackgeBean && ((PackgeBean) mProjectBean).getProjectBeanList() != null) {
            mAdapter.setData(((PackgeBean) mProjectBean).getProjectBeanList());
        }
    }
}
