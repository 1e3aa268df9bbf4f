/*
 * Hosts a paged project list whose data source is passed in from the caller. forward() puts a
 * Parcelable ProjectDataProvider in the Intent. init() reads it back and builds a ProjectListProxy
 * that routes both of its data callbacks to that provider. The provider also supplies the
 * empty-list hint and, by its concrete type, decides whether the selected-document view is shown.
 * The proxy is attached to mContainer through ViewProxyMannger before its first initData() call.
 */
package com.draveno.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.proxy.ViewProxyMannger;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.entity.DataObject;
import com.draveno.inside.bean.SelectedBean;
import com.draveno.main.R;
import com.draveno.main.api.project.ProjectDataProvider;
import com.draveno.main.api.project.SelectedProjectDataProvider;
import com.draveno.main.view.proxy.project.ProjectListProxy;

import io.reactivex.Observable;

import java.util.List;

/**
 * 项目列表
 */
public class ProjectListActivity extends BaseActivity {

    private ViewGroup mContainer;
    private ProjectListProxy mProjectListProxy;
    /**
     * Parcelable data source restored from the "data" extra; every request the proxy makes goes
     * through it.
     */
    private ProjectDataProvider mProjectDataProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {

        setTabTitle(getIntent().getStringExtra("title"));
        mContainer = findViewById(R.id.container);
        // The extra is cast to ProjectDataProvider, which forward() guarantees by accepting only
        // that type and rejecting null.
        mProjectDataProvider = (ProjectDataProvider) getIntent().getParcelableExtra("data");

        mProjectListProxy = new ProjectListProxy() {
            @Override
            public Observable<Data<JSONObject>> getData(int i) {
                return mProjectDataProvider.getData(i);
            }

            @Override
            public Observable<List<SelectedBean>> getSelectedDocData(int p) {
                // Passes the page together with the number of items the proxy's refresh view
                // already holds, so the provider can work out where the next batch starts.
                return mProjectDataProvider.getSelectedData(p, mProjectListProxy.mRefreshView.getItemCount());
            }

            @Override
            public Observable<DataObject<JSONObject>> getData2(int page) {
                return null;
            }
        };
        // Turned on only when the provider is a SelectedProjectDataProvider; any other provider
        // type gets the plain project list.
        mProjectListProxy.setShowSelectedDocument(mProjectDataProvider instanceof SelectedProjectDataProvider);
        mProjectListProxy.setEmptyHint(mProjectDataProvider.getEmptyHint());
        ViewProxyMannger viewProxyMannger = getViewProxyMannger();
        // The proxy is registered with the activity's ViewProxyMannger before initData below
        // starts the first load.
        viewProxyMannger.addViewProxy(mContainer, mProjectListProxy, mProjectListProxy.getDefaultTag());
        mProjectListProxy.initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_project_list;
    }

    public static void forward(Context context, String title, ProjectDataProvider projectDataProvider) {
        // A null provider makes forward a no-op, since init() would call methods on it at once.
        if (projectDataProvider == null) return;
        Intent intent = new Intent(context, ProjectListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", title);
        // The provider travels as a Parcelable extra and is read back in init() under the same
        // "data" key.
        intent.putExtra("data", projectDataProvider);
        context.startActivity(intent);
    }
}
