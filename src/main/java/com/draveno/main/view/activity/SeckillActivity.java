/*
 * Shows a horizontal row of four category tabs above a list of items fetched by category and page.
 * init finds the views and calls initHeadData. initHeadData builds the tabs, adds a
 * ProjectListProxy to the container and starts its first load. The proxy's getData calls
 * MainAPI.getSeckillCourse with the selected category id. When a tab is chosen, select stores the
 * new id and reloads, so the next request uses it.
 */
package com.draveno.main.view.activity;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.adapter.radio.RadioAdapter;
import com.draveno.common.proxy.ViewProxyMannger;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.entity.DataObject;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.TitleBean;
import com.draveno.main.members.adapter.RemeberTitleAdapter;
import com.draveno.main.view.proxy.project.ProjectListProxy;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SeckillActivity extends BaseActivity implements RadioAdapter.OnSelectListner<TitleBean>  {

    private ViewGroup mContainer;
    private RecyclerView mRecyclerView;
    private RemeberTitleAdapter mHeadAdapter;
    private ProjectListProxy mProjectListProxy;
    /**
     * Tab ids are sent to the server as the category; "0" is the selection at start.
     */
    private static final String PACKGE = "0";
    private static final String COURSE = "1";
    private static final String LIVE= "2";
    private static final String CONTENT= "3";
    /**
     * Read by the proxy's getData on every request, so a change takes effect from the next load.
     */
    private String mSelectId = PACKGE;

    @Override
    public void init() {
        setTabTitle(R.string.home_page_tip9);
        mContainer= findViewById(R.id.container);
        mRecyclerView = findViewById(R.id.recyclerView);
        initHeadData();
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_seckill;
    }


    private void initHeadData() {
        List<TitleBean> list = new ArrayList<>(4);
        list.add(new TitleBean(PACKGE, getString(R.string.packge)));
        list.add(new TitleBean(COURSE, "课程"));
        list.add(new TitleBean(LIVE, "直播课堂"));
        list.add(new TitleBean(CONTENT, "精选内容"));
        initHeadAdapter(list);
        // The proxy must exist before initData runs, because initData does nothing while
        // mProjectListProxy is null.
        addProjectView();
        initData();
    }

    private void initHeadAdapter(List<TitleBean> subjectList) {
        mHeadAdapter = new RemeberTitleAdapter(subjectList);
        mHeadAdapter.setOnSelectListner(this);
        // Marks the tab whose id equals mSelectId as chosen, which is PACKGE at start.
        mHeadAdapter.setDefaultSelect(mSelectId);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mHeadAdapter);
        mHeadAdapter.setDefaultSelect(mSelectId);
    }

    private void addProjectView() {
        mProjectListProxy = new ProjectListProxy() {
            @Override
            public Observable<Data<JSONObject>> getData(int p) {
                return MainAPI.getSeckillCourse(mSelectId, p);
            }

            @Override
            public Observable<DataObject<JSONObject>> getData2(int p) {
                return null;
            }
        };
        mProjectListProxy.setEmptyHint("暂无内容");
        ViewProxyMannger viewProxyMannger = getViewProxyMannger();
        viewProxyMannger.addViewProxy(mContainer, mProjectListProxy, mProjectListProxy.getDefaultTag());
    }


    private void initData() {
        // Does nothing until addProjectView has created the proxy.
        if (mProjectListProxy != null) {
            mProjectListProxy.initData();
        }
    }

    @Override
    public void select(TitleBean project) {
        mSelectId= project.getId();
        initData();
    }
}
