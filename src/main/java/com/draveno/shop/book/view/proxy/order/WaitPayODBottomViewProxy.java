package com.draveno.shop.book.view.proxy.order;

import com.draveno.shop.R;

/**
 * The bottom bar of an unpaid order: cancel it or pay it.
 */
public class WaitPayODBottomViewProxy extends AbsOderDetailBottomViewProxy {

    @Override
    public int getLayoutId() {
        return R.layout.view_od_bottom_wait_pay;
    }
}
