/*
 * Lists the classroom praise the user has received, in a pull-to-refresh list of pages. init()
 * configures an RxRefreshView with a MyPraiseAdapter and a listener whose loadData delegates to
 * getData(page). getData() fetches that page from MainAPI.getMyPraise and binds the request to the
 * activity lifecycle. The first load starts once the listener is set.
 */
package com.draveno.main.view.activity;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.main.R;
import com.draveno.main.adapter.MyPraiseAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.PraiseBean;

import io.reactivex.Observable;

import java.util.List;

public class MyPraiseActivity extends BaseActivity {
    private RxRefreshView<PraiseBean> mRefreshView;
    private MyPraiseAdapter mMyPraiseAdapter;


    @Override
    public void init() {
        setTabTitle("课堂表扬");
        mRefreshView = findViewById(R.id.refreshView);
        // Text the refresh view shows when the server returns no praise at all.
        mRefreshView.setNoDataTip("未收到过表扬");
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this, 1));

        // Adapter starts with no list; the refresh view fills it from the pages returned by
        // loadData.
        mMyPraiseAdapter = new MyPraiseAdapter(null);
        mRefreshView.setAdapter(mMyPraiseAdapter);
        mRefreshView.setDataListner(new RxRefreshView.DataListner<PraiseBean>() {
            @Override
            public Observable<List<PraiseBean>> loadData(int page) {
                return getData(page);
            }

            @Override
            public void compelete(List<PraiseBean> list) {
            }

            @Override
            public void error(Throwable e) {
            }
        });

        // Must come after setAdapter and setDataListner, since the first page request goes through
        // the listener into the adapter.
        mRefreshView.initData();
    }

    private Observable<List<PraiseBean>> getData(int page) {
        // compose(bindToLifecycle()) ties the request to the activity's lifecycle, so a response
        // arriving after the screen closes is not delivered.
        return MainAPI.getMyPraise(page).compose(bindToLifecycle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_praise;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
