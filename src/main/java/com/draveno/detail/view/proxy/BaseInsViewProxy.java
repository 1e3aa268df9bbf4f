package com.draveno.detail.view.proxy;

import android.view.ViewGroup;
import android.widget.TextView;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.detail.R;
import com.draveno.inside.bean.ProjectBean;

/**
 * A page of a detail screen: a heading (mTvFirstTitle) over its content (mVpContainer), for the
 * project the screen shows.
 */
public abstract class BaseInsViewProxy extends RxViewProxy {
    protected ViewGroup mVpContainer;
    protected TextView mTvFirstTitle;

    @Override
    public int getLayoutId() {
        return R.layout.view_base_ins;
    }

    protected ProjectBean mProjectBean;

    public void setProjectBean(ProjectBean projectBean) {
        mProjectBean = projectBean;
    }
}
