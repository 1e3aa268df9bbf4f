/*
 * Shows a horizontal row of four tabs above a paged list of project entries, and reloads the list
 * for whichever tab the user picks. The tab row is a RemeberTitleAdapter that reports clicks back
 * to this activity through select(). That stores the chosen tab id in mSelectId and calls
 * initData() on the ProjectListProxy. The proxy's getData() reads mSelectId each time it runs, so
 * every load queries MainAPI.getPinkCourseCourse() with the current tab id and page number. The
 * proxy must be created and attached in addProjectView() before initData() can do anything.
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

public class MyGroupListActivity extends BaseActivity implements RadioAdapter.OnSelectListner<TitleBean> {

    private RemeberTitleAdapter mHeadAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Tab ids sent to the server as the first argument of getPinkCourseCourse; the same strings
     * are the TitleBean ids, so the adapter's selection maps straight back onto a query value.
     */
    private static final String PACKGE = "0";
    private static final String COURSE = "1";
    private static final String LIVE = "2";
    private static final String CONTENT = "3";
    /**
     * Current tab id, shared between select() (writer) and the proxy's getData() (reader); starts
     * on the first tab, "0".
     */
    private String mSelectId = PACKGE;

    private ViewGroup mContainer;
    private ProjectListProxy mProjectListProxy;

    @Override
    public void init() {
        setTabTitle(R.string.home_page_tip7);
        mContainer = findViewById(R.id.container);
        mRecyclerView = findViewById(R.id.recyclerView);
        // Views must be found before initHeadData runs, because it installs the tab adapter on
        // mRecyclerView and attaches the list proxy to mContainer.
        initHeadData();
    }

    private void initHeadData() {
        // Tab order here is display order; each TitleBean pairs one of the id constants with its
        // label.
        List<TitleBean> subjectList = new ArrayList<>(4);
        subjectList.add(new TitleBean(PACKGE, getString(R.string.packge)));
        subjectList.add(new TitleBean(COURSE, "课程"));
        subjectList.add(new TitleBean(LIVE, "直播课堂"));
        subjectList.add(new TitleBean(CONTENT, "精选内容"));
        initHeadAdapter(subjectList);
        // addProjectView must run before initData, otherwise mProjectListProxy is still null and
        // initData silently skips the first load.
        addProjectView();
        initData();
    }

    private void initHeadAdapter(List<TitleBean> subjectList) {
        mHeadAdapter = new RemeberTitleAdapter(subjectList);
        mHeadAdapter.setOnSelectListner(this);
        // The default selection id must match one of the TitleBean ids above for a tab to appear
        // selected on open.
        mHeadAdapter.setDefaultSelect(mSelectId);

        // Horizontal, non-reversed layout, so the four tabs scroll sideways as a single strip.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mHeadAdapter);
        mHeadAdapter.setDefaultSelect(mSelectId);
    }


    private void addProjectView() {
        // Anonymous proxy whose getData closes over the activity, so every page request uses the
        // latest mSelectId rather than the value at creation time.
        mProjectListProxy = new ProjectListProxy() {
            @Override
            public Observable<Data<JSONObject>> getData(int page) {
                return MainAPI.getPinkCourseCourse(mSelectId, page);
            }

            @Override
            public Observable<DataObject<JSONObject>> getData2(int page) {
                return null;
            }
        };
        mProjectListProxy.setEmptyHint("暂无内容");
        ViewProxyMannger viewProxyMannger = getViewProxyMannger();
        // Registers the proxy's view inside mContainer with the activity's ViewProxyMannger, under
        // the proxy's own default tag.
        viewProxyMannger.addViewProxy(mContainer, mProjectListProxy, mProjectListProxy.getDefaultTag());
    }


    private void initData() {
        // Guard for calls that arrive before addProjectView has created the proxy.
        if (mProjectListProxy != null) {
            mProjectListProxy.initData();
        }
    }


    @Override
    protected boolean shouldBindButterKinfe() {
        // Returning false means no ButterKnife binding, which is why init() looks views up with
        // findViewById.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_group_list;
    }

    @Override
    public void select(TitleBean titleBean) {
        mSelectId = titleBean.getId();
        initData();
    }

}
