/*
 * Lists the users returned by SpreadAPI.getSpreadUser, page by page, using the common UserBean for
 * each entry. The RxRefreshView passes a page number to the data listener, and the request is
 * bound to the activity's lifecycle. The adapter binds each user's avatar and nickname to one row.
 * Nothing extra is done here on completion or error.
 */
package com.draveno.main.spread.view.activity;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.UserBean;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.main.R;
import com.draveno.main.spread.api.SpreadAPI;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * 我的推广: the users who joined with the user's invite code.
 */
public class PromoteUsersActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_promote_users;
    }

    @Override
    public void init() {
        setTabTitle(R.string.promotion_tip4);
        RxRefreshView<UserBean> refreshView = findViewById(R.id.refreshView);
        refreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this));
        refreshView.setNoDataTip(getString(R.string.promotion_tip5));
        refreshView.setAdapter(new BaseRecyclerAdapter<UserBean, BaseReclyViewHolder>(new ArrayList<>()) {
            @Override
            public int getLayoutId() {
                return R.layout.item_recly_promote_user;
            }

            @Override
            protected void convert(BaseReclyViewHolder helper, UserBean item) {
                // The avatar is loaded by URL into img_avatar through the holder, and the nickname
                // is set as plain text.
                helper.setImageUrl(item.getAvatar(), R.id.img_avatar);
                helper.setText(R.id.tv_name, item.getUserNiceName());
            }
        });
        refreshView.setDataListner(new RxRefreshView.DataListner<UserBean>() {
            @Override
            public Observable<List<UserBean>> loadData(int p) {
                // The page number p is passed through, so the view can ask for later pages.
                return SpreadAPI.getSpreadUser(p).compose(bindToLifecycle());
            }

            @Override
            public void compelete(List<UserBean> data) {
            }

            @Override
            public void error(Throwable e) {
            }
        });
        // Starts the first load once the adapter and listener are in place.
        refreshView.initData();
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
