/*
 * Binds shopping-cart rows. A shared ProjectAdapterHelper fills in each row's project, and a check
 * image mirrors the row's checked state and forwards clicks. Rows in a seckill state get a
 * SeckillShopCartViewProxy, stored per cart bean in mSeckillMap and registered with the
 * BaseProxyMannger passed in. The first seckill bind starts one RxJava timer that calls
 * notifyDataChanged on each proxy every second. Proxies and timer persist until the owner calls
 * clear and cancle.
 */
package com.draveno.shop.adapter;

import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.custom.CheckImageView;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.detail.adapter.ProjectAdapterHelper;
import com.draveno.shop.R;
import com.draveno.shop.bean.ShopCartBean;
import com.draveno.shop.business.ShopCartModel;
import com.draveno.shop.seckill.view.SeckillShopCartViewProxy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShopCartAdapter extends BaseMutiRecyclerAdapter<ShopCartBean, BaseReclyViewHolder> {
    private ProjectAdapterHelper mProjectAdapterHelper;
    private ShopCartModel mShopCartModel;
    private BaseProxyMannger mBaseProxyMannger;
    /**
     * Seckill proxies keyed by cart bean, so each bean keeps one proxy across rebinds and recycled
     * holders.
     */
    private ArrayMap<ShopCartBean, SeckillShopCartViewProxy> mSeckillMap;
    /**
     * Non-null while the one-second timer is active; startSeckillTime checks it to avoid starting
     * a second timer.
     */
    private Disposable mDisposable;
    private List<ShopCartBean> mReclySeckillList;

    public ShopCartAdapter(List<ShopCartBean> data, ShopCartModel shopCartModel, BaseProxyMannger baseProxyMannger) {
        super(data);
        mShopCartModel = shopCartModel;
        mBaseProxyMannger = baseProxyMannger;
        addItemType(0, R.layout.item_recly_shop_cart_content);
        addItemType(2, R.layout.item_recly_shop_cart_live);
        addItemType(5, R.layout.item_recly_shop_cart_live);
        addItemType(3, R.layout.item_recly_shop_cart_live);
        addItemType(1, R.layout.item_recly_shop_cart_course);
        addItemType(4, R.layout.item_recly_shop_cart_live);

        addItemType(8, R.layout.item_recly_shop_cart_packge);
        addItemType(9, R.layout.item_recly_shop_cart_packge);

    }

    private void startSeckillTime() {
        if (mDisposable != null) {
            return;
        }
        // Emits immediately and then once per second for up to 100000 ticks; loop runs on the main
        // thread because it touches views.
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(100000).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        loop();
                    }
                });
    }

    /**
     * Each tick asks every stored proxy to refresh itself; nothing happens until the first seckill
     * row creates the map.
     */
    private void loop() {
        if (mSeckillMap == null) {
            return;
        }
        if (mReclySeckillList != null) {
            mReclySeckillList.clear();
        }
        int size = mSeckillMap.size();
        for (int i = 0; i < size; i++) {
            SeckillShopCartViewProxy seckillShopCartViewProxy = mSeckillMap.valueAt(i);
            seckillShopCartViewProxy.notifyDataChanged();
        }
        size = ListUtil.size(mReclySeckillList);
        for (int i = 0; i < size; i++) {
            mSeckillMap.remove(mReclySeckillList.get(i));
        }

    }


    @Override
    protected void convert(BaseReclyViewHolder helper, ShopCartBean item) {
        // Rows of view type 20 are not bound here; every other type goes through convertDefault.
        if (helper.getItemViewType() != 20) {
            convertDefault(helper, item);
        }

    }

    private void convertDefault(BaseReclyViewHolder helper, ShopCartBean item) {
        if (mProjectAdapterHelper == null) {
            mProjectAdapterHelper = new ProjectAdapterHelper();
        }
        mProjectAdapterHelper.convert(helper, item.getProjectBean());
        // The minimum height is cleared after the helper has bound the row, so the row is sized by
        // its content.
        View item1 = helper.getView(R.id.item);
        if (item1 != null) {
            item1.setMinimumHeight(0);
        }
        CheckImageView checkImageView = helper.getView(R.id.check_image);
        // Clicks on check_image go to the inherited mOnClickListener; the view's checked state
        // only mirrors item.isCheck().
        helper.setOnChildClickListner(R.id.check_image, mOnClickListener);
        if (checkImageView != null) {
            checkImageView.setChecked(item.isCheck());
        }
        checkSeckill(helper, item);


    }

    /**
     * 秒杀处理
     */
    private void checkSeckill(BaseReclyViewHolder helper, ShopCartBean item) {
        int seckillState = item.getIsSeckill();
        ViewGroup vpContainer = helper.getView(R.id.vp_seckill);
        // The container is emptied on every bind so a recycled holder never keeps the proxy view
        // of the bean it showed before.
        vpContainer.removeAllViews();
        // Only states above 1 count as seckill; 0 and 1 leave the container empty.
        if (seckillState > 1) {//商品是秒杀状态
            if (mSeckillMap == null) {
                mSeckillMap = new ArrayMap<>();
            }
            SeckillShopCartViewProxy seckillShopCartViewProxy = mSeckillMap.get(item);
            //秒杀只展示在最新的item中
            if (seckillShopCartViewProxy == null) {
                // On the first bind for this bean, the proxy is stored, added to the manager
                // inside this row's container, and then given the bean.
                seckillShopCartViewProxy = new SeckillShopCartViewProxy() {
                    @Override
                    public void compelete() {
                        // When the countdown completes, the model gets notifyPostion(-1) unless
                        // ClickUtil.canClick() returns false. Any exception is printed so it does
                        // not escape the callback.
                        try {
                            if (!ClickUtil.canClick()) {
                                return;
                            }
                            if (mShopCartModel != null) {
                                mShopCartModel.notifyPostion(-1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                };
                mSeckillMap.put(item, seckillShopCartViewProxy);
                mBaseProxyMannger.addViewProxy(vpContainer, seckillShopCartViewProxy, seckillShopCartViewProxy.getDefaultTag());
                seckillShopCartViewProxy.setShopCartBean(item);
            } else {
                // A later bind of the same bean moves the existing proxy into the current holder's
                // container instead of creating another.
                seckillShopCartViewProxy.changeViewParent(vpContainer);
            }
            // Called on every seckill bind, but it starts a timer only when none exists.
            startSeckillTime();
        }

    }

    /**
     * Unregisters every proxy from the manager and empties the map. The timer keeps running, and
     * its ticks do nothing while the map is empty.
     */
    public void clear() {
        if (mSeckillMap == null) {
            return;
        }
        int size = mSeckillMap.size();
        for (int i = 0; i < size; i++) {
            SeckillShopCartViewProxy seckillShopCartViewProxy = mSeckillMap.valueAt(i);
            mBaseProxyMannger.removeViewProxy(seckillShopCartViewProxy);
        }
        mSeckillMap.clear();

    }

    public void cancle() {
        // Disposes the timer and clears the field so a later seckill bind can start a new one.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }
}
