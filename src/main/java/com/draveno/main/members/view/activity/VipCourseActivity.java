/*
 * Lists VIP courses under a horizontal strip of four category tabs with ids "0" to "3". A
 * ProjectListProxy placed in the container fetches each page through VIpAPI.getVipCourseList with
 * the currently selected id. Selecting a tab stores the new id and asks the proxy to load again.
 */
package com.draveno.main.members.view.activity;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.adapter.radio.RadioAdapter;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.entity.DataObject;
import com.draveno.main.R;
import com.draveno.main.bean.TitleBean;
import com.draveno.main.members.adapter.RemeberTitleAdapter;
import com.draveno.main.members.api.VIpAPI;
import com.draveno.main.view.proxy.project.ProjectListProxy;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class VipCourseActivity extends BaseActivity implements RadioAdapter.OnSelectListner<TitleBean> {

    /**
     * These ids are sent as the category argument of getVipCourseList. mSelectId starts at
     * PACKGE's value, so the first load and the default tab use it.
     */
    private static final String PACKGE = "0";
    private static final String COURSE = "1";
    private static final String LIVE = "2";
    private static final String CONTENT = "3";

    private ViewGroup mContainer;
    private RecyclerView mRecyclerView;
    private ProjectListProxy mProjectListProxy;
    private RemeberTitleAdapter mHeadAdapter;
    private String mSelectId = "0";


    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_course;
    }

    @Override
    public void init() {
        setTabTitle(R.string.member_tip13);
        mContainer = (ViewGroup) findViewById(R.id.container);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        initHeadData();
    }

    /**
     * The order matters: the tabs are built first, then the proxy is created and added, and only
     * then is data requested. initData does nothing while the proxy is still null.
     */
    private void initHeadData() {
        List<TitleBean> list = new ArrayList<>(4);
        list.add(new TitleBean(PACKGE, getString(R.string.packge)));
        list.add(new TitleBean(COURSE, "课程"));
        list.add(new TitleBean(LIVE, "直播课堂"));
        list.add(new TitleBean(CONTENT, "精选内容"));
        initHeadAdapter(list);
        addProjectView();
        initData();
    }

    private void initHeadAdapter(List<TitleBean> subjectList) {
        mHeadAdapter = new RemeberTitleAdapter(subjectList);
        mHeadAdapter.setOnSelectListner(this);
        mHeadAdapter.setDefaultSelect(mSelectId);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mHeadAdapter);
        mHeadAdapter.setDefaultSelect(mSelectId);
    }


    private void addProjectView() {
        // getData reads mSelectId at request time, so each page request uses the tab selected when
        // it is made. getData2 returns null.
        mProjectListProxy = new ProjectListProxy() {
            @Override
            public Observable<Data<JSONObject>> getData(int page) {
                return VIpAPI.getVipCourseList(mSelectId,page);
            }

            @Override
            public Observable<DataObject<JSONObject>> getData2(int page) {
                return null;
            }
        };
        mProjectListProxy.setEmptyHint("暂无内容");
        getViewProxyMannger().addViewProxy(mContainer, mProjectListProxy, mProjectListProxy.getDefaultTag());
    }

    private void initData() {
        if (mProjectListProxy != null) {
            mProjectListProxy.initData();
        }
    }


    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    /**
     * Called by the tab adapter when a tab is picked. The list is reloaded for the new id through
     * the same initData path used at startup.
     */
    @Override
    public void select(TitleBean titleBean) {
        mSelectId = titleBean.getId();
        initData();
    }
}
