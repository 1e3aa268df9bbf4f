package com.draveno.inside.busniess;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.draveno.common.proxy.BaseViewProxy;

/**
 * A route-path provider that hands the detail screen a view proxy of another module (the shop's
 * buy bars, flash-sale and group-buy strips).
 */
public interface INavProvider extends IProvider {
    BaseViewProxy getShopBottomView();
}
