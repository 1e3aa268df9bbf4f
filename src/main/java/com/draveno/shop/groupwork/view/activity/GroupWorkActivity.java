/*
 * Shows the group buys for one id and type, which forward passes in through Intent extras. init
 * sets up an RxRefreshView with a linear list and a GroupworkAdapter. The refresh view requests
 * each page through getData, which calls GroupWorkAPI.getGroupWorkList bound to the activity
 * lifecycle. A child click in a row opens GroupWorkDetailActivity for that row's pinkid, and the
 * adapter is cleared when the activity is destroyed.
 */
package com.draveno.shop.groupwork.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.shop.R;
import com.draveno.shop.groupwork.adapter.GroupworkAdapter;
import com.draveno.shop.groupwork.api.GroupWorkAPI;
import com.draveno.shop.groupwork.bean.GroupworkBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * 拼团的列表
 */
public class GroupWorkActivity extends BaseActivity implements BaseMutiRecyclerAdapter.OnItemChildClickListener2<GroupworkBean> {

    private RxRefreshView<GroupworkBean> mRefreshView;
    private String mId;
    private GroupworkAdapter mGroupworkAdapter;
    private int mType;

    @Override
    public void init() {
        setTabTitle(R.string.group_work_tip2);
        // Missing extras give a null id and type 0, and these are sent to the server as they are.
        mId = getIntent().getStringExtra("id");
        mType = getIntent().getIntExtra("type", 0);
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this, 0));
        // The adapter starts with no data. Rows come from the pages the refresh view loads.
        mGroupworkAdapter = new GroupworkAdapter(null);
        mRefreshView.setAdapter(mGroupworkAdapter);
        mRefreshView.setNoDataTip(R.string.group_work_tip3);
        mRefreshView.setDataListner(new RxRefreshView.DataListner<GroupworkBean>() {
            @Override
            public Observable<List<GroupworkBean>> loadData(int p) {
                return getData(p);
            }

            @Override
            public void compelete(List<GroupworkBean> data) {

            }

            @Override
            public void error(Throwable throwable) {

            }
        });
        // The data listener is set before initData, so it is in place when the first load starts.
        mRefreshView.initData();
        mGroupworkAdapter.setOnItemChildClickListener2(this);
    }

    private Observable<List<GroupworkBean>> getData(int p) {
        return GroupWorkAPI.getGroupWorkList(mType, mId, p)
                .compose(bindToLifecycle());
    }

    /**
     * 跳到拼团列表
     */
    public static void forward(Context context, String id, int type) {
        Intent intent = new Intent(context, GroupWorkActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_work;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the activity being destroyed before init created the adapter.
        if (mGroupworkAdapter != null){
            mGroupworkAdapter.clear();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, int position, GroupworkBean data, View childView) {
        // The detail screen is keyed by pinkid, not by the bean's id field.
        GroupWorkDetailActivity.forward(this, data.getPinkid());
    }
}
