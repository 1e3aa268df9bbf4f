package com.draveno.shop.book.view.proxy.order;

import com.draveno.shop.R;

/**
 * The bottom bar of a received order waiting for its comment: logistics or delete.
 */
public class WaitEvaluateODViewProxy extends AbsOderDetailBottomViewProxy {

    @Override
    public int getLayoutId() {
        return R.layout.view_od_bottom_wait_evaluate;
    }
}
