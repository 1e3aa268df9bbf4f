/*
 * Shows a paged list of users linked to an id passed in the launching intent, and opens a user's
 * teacher home page when a row is tapped. forward() puts the id under the "id" extra, and init()
 * reads it back. init() then wires the adapter, the linear layout setting and a data listener into
 * the refresh view. The listener's loadData delegates to getData, which queries
 * MainAPI.getAboutLecture with the stored id and the page number. initData() is called only after
 * the adapter, layout and listener are all set.
 */
package com.draveno.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.UserBean;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.main.R;
import com.draveno.main.adapter.SimpleUserAdapter;
import com.draveno.main.api.MainAPI;

import io.reactivex.Observable;

import java.util.List;

public class RelevantTeacherActivity extends BaseActivity {

    /**
     * Key read from the "id" intent extra and sent unchanged with every page request; it is null
     * if the launcher put no such extra.
     */
    private String mKeyId;
    private RxRefreshView<UserBean> mRefreshView;
    private SimpleUserAdapter mSimpleUserAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        setTabTitle(getString(R.string.about_relevant_teacher));
        // The extra name must match the one forward() writes.
        mKeyId = getIntent().getStringExtra("id");
        mRefreshView = findViewById(R.id.refreshView);
        mSimpleUserAdapter = new SimpleUserAdapter(null);
        mSimpleUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's own data, so the id comes from the bean shown
                // in that row.
                UserBean bean = mSimpleUserAdapter.getItem(position);
                TeacherHomeActivity.forward(mContext, bean.getId());
            }
        });
        mRefreshView.setAdapter(mSimpleUserAdapter);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this, 0));
        mRefreshView.setDataListner(new RxRefreshView.DataListner<UserBean>() {
            @Override
            public Observable<List<UserBean>> loadData(int p) {
                return getData(p);
            }

            @Override
            public void compelete(List<UserBean> data) {
            }

            @Override
            public void error(Throwable e) {

            }
        });

        mRefreshView.initData();
    }

    /**
     * The page number p is passed through unchanged with the stored key; the refresh view calling
     * loadData decides how pages are numbered.
     */
    private Observable<List<UserBean>> getData(int p) {
        return MainAPI.getAboutLecture(mKeyId, p);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_relevant_teacher;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    /**
     * Starts this screen for keyId, which travels as the "id" extra that init reads back.
     */
    public static void forward(Context context, String keyId) {
        Intent intent = new Intent(context, RelevantTeacherActivity.class);
        intent.putExtra("id", keyId);
        context.startActivity(intent);
    }
}
