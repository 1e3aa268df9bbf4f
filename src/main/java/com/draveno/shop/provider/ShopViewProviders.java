/*
 * Four INavProvider implementations, each handing out one shop view proxy from getShopBottomView:
 * the buy bar, the group-buy bar, the group-buy price strip and the flash-sale strip. None of them
 * holds state, and every init is empty. The providers can therefore be used in any order, and each
 * call builds a new proxy.
 */
package com.draveno.shop.provider;

import android.content.Context;

import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.inside.busniess.INavProvider;
import com.draveno.shop.groupwork.view.proxy.GroupWorkProjectViewProxy;
import com.draveno.shop.groupwork.view.proxy.GroupWorkShopBottomViewProxy;
import com.draveno.shop.seckill.view.SeckillViewProxy;
import com.draveno.shop.view.proxy.BuyTypeInsBottomViewProxy;

/**
 * The shop's view proxies that the detail screen reaches by route path, one provider a path.
 */
public class ShopViewProviders {

    /**
     * "/shop/BuyTypeInsBottomViewProxy": the buy bar.
     */
    public static class BuyTypeIns implements INavProvider {
        /**
         * Nothing to set up; the Context is ignored.
         */
        @Override
        public void init(Context context) {
        }

        @Override
        public BaseViewProxy getShopBottomView() {
            // A new proxy on every call, so two callers never get the same view object.
            return new BuyTypeInsBottomViewProxy();
        }
    }

    /**
     * "/shop/GroupWorkShopBottomViewProxy": the group-buy bar.
     */
    public static class GroupWorkShop implements INavProvider {
        @Override
        public void init(Context context) {
        }

        @Override
        public BaseViewProxy getShopBottomView() {
            // Same pattern as above; only the proxy class differs between providers.
            return new GroupWorkShopBottomViewProxy();
        }
    }

    /**
     * "/shop/groupwork": the group-buy price strip.
     */
    public static class GroupWorkProject implements INavProvider {
        @Override
        public void init(Context context) {
        }

        @Override
        public BaseViewProxy getShopBottomView() {
            return new GroupWorkProjectViewProxy();
        }
    }

    /**
     * "/shop/SeckillViewProxy": the flash-sale strip.
     */
    public static class Seckill implements INavProvider {
        @Override
        public void init(Context context) {
        }

        @Override
        public BaseViewProxy getShopBottomView() {
            return new SeckillViewProxy();
        }
    }
}
