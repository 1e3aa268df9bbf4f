/*
 * Bottom bar for passcode enrolment: the commit button hands the current project to a
 * PasswordBuyer and reports results through the listener that the helper supplied.
 */
package com.draveno.detail.view.proxy.insbottom;

import android.view.View;
import android.view.ViewGroup;

import com.draveno.detail.R;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.detail.business.buy.PasswordBuyer;
import com.draveno.inside.bean.ProjectBean;

import java.util.Arrays;

/**
 * 底部口令入学
 */

public class NormalPassWordBottomViewProxy extends AbsBottomInsViewProxy implements View.OnClickListener {
    private IBuyer mIBuyer;
    private ProjectBean mProjectBean;
    @Override
    public int getLayoutId() {
        return R.layout.view_normal_type_ins_bottom;
    }

    @Override
    protected void initView(ViewGroup container) {
        super.initView(container);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        mIBuyer = new PasswordBuyer(getActivity());
    }

    @Override
    public void onClick(View v) {

        // Wraps the single project in a list; if setProject was never called, the list holds one
        // null element.
        mIBuyer.buy(Arrays.asList(mProjectBean),mListner,null);
    }

    @Override
    public void setProject(ProjectBean projectBean) {
        // Stores the project in this class's own field, which shadows the inherited mProjectBean;
        // super is not called.
        mProjectBean = projectBean;
    }

    @Override
    public void setSuccessListner(IBuyer.Listner listner) {
      mListner = listner;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mIBuyer is still null if the proxy is destroyed before initView ran.
        if (mIBuyer != null) {
            mIBuyer.clear();
        }
    }
}
