/*
 * Shows a paged list of users returned by MainAPI.getStudentFans for a given user id. The id comes
 * in as the "id" extra that forward() puts on the launching Intent. init() reads it into mUid and
 * sets up an RxRefreshView with a SimpleUserAdapter. The view's loadData callback then requests
 * each page for that id.
 */
package com.draveno.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.UserBean;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.main.R;
import com.draveno.main.adapter.SimpleUserAdapter;
import com.draveno.main.api.MainAPI;

import io.reactivex.Observable;

import java.util.List;

public class MyStudentActivity extends BaseActivity {
    private SimpleUserAdapter mSimpleUserAdapter;
    /**
     * User id whose students are listed; read once in init() and reused for every page request.
     */
    private String mUid;
    private RxRefreshView<UserBean> mRefreshView;

    @Override
    public void init() {
        // Null if the activity is started without going through forward(); forward() itself never
        // starts it with an empty id.
        mUid = getIntent().getStringExtra("id");
        setTabTitle(R.string.my_student);
        mRefreshView = findViewById(R.id.refreshView);

        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this, 1));
        // Adapter begins empty and is filled page by page by the refresh view.
        mSimpleUserAdapter = new SimpleUserAdapter(null);
        mRefreshView.setAdapter(mSimpleUserAdapter);


        // The recycler setting is applied a second time here; whichever call comes last is what
        // the listener setup below runs with.
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this, 0));
        mRefreshView.setDataListner(new RxRefreshView.DataListner<UserBean>() {
            @Override
            public Observable<List<UserBean>> loadData(int page) {
                return getData(page);
            }

            @Override
            public void compelete(List<UserBean> list) {

            }

            @Override
            public void error(Throwable e) {

            }
        });

        mRefreshView.initData();
    }

    private Observable<List<UserBean>> getData(int p) {
        // Passes the stored uid and the refresh view's page number straight to the API.
        return MainAPI.getStudentFans(mUid, p);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_student;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }


    public static void forward(Context context, String uid) {
        // An empty or null uid makes forward a no-op, so no screen opens without an id to query.
        if (TextUtils.isEmpty(uid)) return;
        Intent intent = new Intent(context, MyStudentActivity.class);
        intent.putExtra("id", uid);
        context.startActivity(intent);
    }
}
