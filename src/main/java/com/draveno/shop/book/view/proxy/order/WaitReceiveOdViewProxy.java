package com.draveno.shop.book.view.proxy.order;

import com.draveno.shop.R;

/**
 * The bottom bar of a shipped order: view its logistics or confirm receipt.
 */
public class WaitReceiveOdViewProxy extends AbsOderDetailBottomViewProxy {

    @Override
    public int getLayoutId() {
        return R.layout.view_od_bottom_wait_receive;
    }
}
