package com.draveno.shop.book.view.proxy.order;

import com.draveno.shop.R;

/**
 * The bottom bar of a paid order waiting to be shipped: nothing to do but wait.
 */
public class WaitDeliveredOdBottomViewProxy extends AbsOderDetailBottomViewProxy {

    @Override
    public int getLayoutId() {
        return R.layout.view_od_bottom_wait_delivered;
    }
}
