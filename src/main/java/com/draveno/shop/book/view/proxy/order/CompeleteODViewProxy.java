package com.draveno.shop.book.view.proxy.order;

import com.draveno.shop.R;

/**
 * The bottom bar of a completed order: logistics, delete, or order again.
 */
public class CompeleteODViewProxy extends AbsOderDetailBottomViewProxy {

    @Override
    public int getLayoutId() {
        return R.layout.view_od_bottom_compelete;
    }
}
