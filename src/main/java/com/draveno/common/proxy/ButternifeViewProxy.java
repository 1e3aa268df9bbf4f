package com.draveno.common.proxy;

import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A view proxy whose views and clicks are bound by ButterKnife before initView's body runs.
 */
public abstract class ButternifeViewProxy extends BaseViewProxy {
    private Unbinder mUnbinder;

    protected boolean shouldBindButterKinfe() {
        return true;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        if (shouldBindButterKinfe()) {
            mUnbinder = ButterKnife.bind(this, contentView);
        }
    }

    @Override
    void detach() {
        super.detach();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
