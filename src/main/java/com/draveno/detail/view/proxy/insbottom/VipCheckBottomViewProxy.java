/*
 * The bottom bar for a project that only VIP members may get: its one button opens the VIP page.
 */
package com.draveno.detail.view.proxy.insbottom;

import android.view.View;
import android.view.ViewGroup;

import com.draveno.common.utils.RouteUtil;
import com.draveno.detail.R;

/**
 * The bottom bar of a VIP-only project: it leads to the VIP page.
 */
public class VipCheckBottomViewProxy extends AbsBottomInsViewProxy {

    @Override
    public int getLayoutId() {
        return R.layout.view_vip_check_ins_bottom;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        setOnClickListner(R.id.btn_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button goes through commit, so a tap and a call to commit from outside do
                // the same thing.
                commit();
            }
        });
    }

    @Override
    public void commit() {
        RouteUtil.forwardVip(getActivity());
    }
}
