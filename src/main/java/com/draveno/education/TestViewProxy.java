/*
 * View proxy built on view_proxy_test. initView finds the container by id, registers this class as
 * its click listener, reads "id" from the argument map and requests the pay list. The request is
 * composed with the proxy's lifecycle binding and observed through a DialogObserver created with
 * the host activity. shouldBindButterKinfe returns false, and views are looked up with
 * findViewById.
 */
package com.draveno.education;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.draveno.common.bean.CoinPayBean;
import com.draveno.common.business.TimeModel;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.detail.api.DetailApi;

import java.util.List;

public class TestViewProxy extends RxViewProxy implements View.OnClickListener {
    private ConstraintLayout mContainer;
    private TimeModel mTimeModel;

    @Override
    protected void initView(ViewGroup rootView) {
        super.initView(rootView);
        mContainer = (ConstraintLayout) findViewById(R.id.container);
        mContainer.setOnClickListener(this);
        // The cast throws ClassCastException if the stored value is not a String.
        String id = (String) getArgMap().get("id");
        getData(id);
    }


    private void getData(String id) {
        DetailApi.getPayList()
                .compose(this.<List<CoinPayBean>>bindToLifecycle())
                .subscribe(new DialogObserver<List<CoinPayBean>>(getActivity()) {
                    @Override
                    public void onNextTo(List<CoinPayBean> bean) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error handling is left to DialogObserver's own onError.
                        super.onError(e);
                    }
                });
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_proxy_test;
    }

    @Override
    public void onClick(View v) {
    }

    public void setId(String id) {
    }
}
