/*
 * Shows the user's earned certificates in a three-column grid, loaded page by page from
 * `ExamAPI.getCertificateList` through an RxRefreshView. Tapping a cell opens
 * CertificateDetailActivity with that item's image URL. ButterKnife binding is turned off and
 * `init` is empty, so all view setup happens in `onCreate` after the superclass call.
 */
package com.draveno.homework.exam.view.activity;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.CertificateAdapter;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.CertificateBean;

import io.reactivex.Observable;

import java.util.List;

public class CertificateExamActivity extends BaseActivity {
    private RxRefreshView<CertificateBean> mRefreshView;
    private CertificateAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabTitle("我的成就");
        mRefreshView = findViewById(R.id.refreshView);
        // The adapter starts with no data; the refresh view fills it from the pages that
        // `loadData` returns.
        mAdapter = new CertificateAdapter(null);
        mRefreshView.setAdapter(mAdapter);
        // Grid layout with 3 columns, with 10 passed as the spacing argument.
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createGridSetting(this, 3, 10));
        mRefreshView.setDataListner(new RxRefreshView.DataListner<CertificateBean>() {
            @Override
            public Observable<List<CertificateBean>> loadData(int p) {
                // Each page request is delegated to `getData` with the index the refresh view
                // supplies.
                return getData(p);
            }

            @Override
            public void compelete(List<CertificateBean> data) {

            }

            @Override
            public void error(Throwable e) {

            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CertificateBean data = mAdapter.getItem(position);
                // The tapped item's image URL becomes the "data" extra that the detail screen
                // displays.
                CertificateDetailActivity.forward(mContext, data.getImg());
            }
        });
        mRefreshView.setNoDataTip("还未获得成就");
        // Starts the first load. It must come after the adapter and the data listener are set,
        // because the load uses both.
        mRefreshView.initData();
    }

    private Observable<List<CertificateBean>> getData(int p) {
        return ExamAPI.getCertificateList(p);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certificate_exam;
    }

    @Override
    public void init() {

    }

    @Override
    protected boolean shouldBindButterKinfe() {
        // Returning false skips annotation binding; this activity looks its views up with
        // `findViewById` instead.
        return false;
    }
}
