/*
 * Shows a paged, refreshable list of the user's orders for one order type and handles the buttons
 * inside each order row. initView wires the refresh view to getData, which passes the requested
 * page and mType to ShopAPI.getOrderList. The list reloads in three cases: when the view becomes
 * visible, when an "order_change" event names an order that is already listed, and after a payment
 * succeeds. Because getData reads mType on every request, setType has to be called before the
 * first load to filter correctly. Row buttons open the order detail, start payment through a
 * BuyMoneyBuyer that is created once and reused, or open the group-work detail.
 */
package com.draveno.shop.view.proxy;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.shop.R;
import com.draveno.shop.adapter.MyOrderAdapter;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.OrderListBean;
import com.draveno.shop.business.BuyMoneyBuyer;
import com.draveno.shop.groupwork.view.activity.GroupWorkDetailActivity;
import com.draveno.shop.view.actvity.OrderDetailActivity;

import io.reactivex.Observable;

import java.util.List;

public class MyOrderViewProxy extends RxViewProxy implements BaseMutiRecyclerAdapter.OnItemChildClickListener2<OrderListBean> {

    private RxRefreshView<OrderListBean> mRefreshView;
    private MyOrderAdapter mMyOrderAdapter;
    private BuyMoneyBuyer mBuyMoneyBuyer;
    /**
     * Order type sent with every list request; it stays 0 until setType is called.
     */
    private int mType;

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setBackgroundColor(Color.WHITE);
        mRefreshView.setNoDataTip(getString(R.string.no_order_tip1));
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity()));
        // The adapter starts empty, and its rows are supplied by the refresh view once loadData
        // results arrive.
        mMyOrderAdapter = new MyOrderAdapter(null);
        mMyOrderAdapter.setOnItemChildClickListener2(this);
        mRefreshView.setAdapter(mMyOrderAdapter);
        mRefreshView.setDataListner(new RxRefreshView.DataListner<OrderListBean>() {
            @Override
            public Observable<List<OrderListBean>> loadData(int p) {
                // The refresh view supplies the page index, and it is forwarded unchanged together
                // with the current mType.
                return getData(p);
            }

            @Override
            public void compelete(List<OrderListBean> list) {

            }

            @Override
            public void error(Throwable e) {

            }
        });

        // The activity is the lifecycle owner, so this observer is tied to the activity's
        // lifecycle rather than kept alive on its own.
        LiveEventBus.get("order_change", String.class).observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String orderId) {
                // A reload happens only when the changed order id is among the rows the adapter
                // currently holds, so events about other orders are ignored.
                if (mMyOrderAdapter != null && mMyOrderAdapter.contain(orderId) && mRefreshView != null) {
                    mRefreshView.initData();
                }
            }
        });
    }

    private Observable<List<OrderListBean>> getData(int p) {
        return ShopAPI.getOrderList(p, mType);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming hidden does nothing; each time the page becomes visible again, the whole list
        // is reloaded.
        if (!isVisibleToUser) {
            return;
        }
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_single_refresh;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, int position, OrderListBean orderListBean, View view) {
        // Dispatches on the id of the tapped child view, and taps on any view other than these
        // three buttons are ignored.
        int i = view.getId();
        if (i == R.id.btn1) {
            OrderDetailActivity.forward(getActivity(), orderListBean);

        } else if (i == R.id.btn2) {
            buyOrder(orderListBean);

        } else if (i == R.id.btn0) {
            GroupWorkDetailActivity.forward(getActivity(), orderListBean.getPinkid());

        }
    }

    private void buyOrder(OrderListBean orderListBean) {
        // One buyer is kept and reused, and its money and order id are overwritten on each tap, so
        // it always pays for the order tapped last.
        if (mBuyMoneyBuyer == null) {
            mBuyMoneyBuyer = new BuyMoneyBuyer(getActivity());
        }
        mBuyMoneyBuyer.setMoney(orderListBean.getMoney());
        mBuyMoneyBuyer.setOrderId(orderListBean.getOrderId());
        mBuyMoneyBuyer.openChargePayDialog(orderListBean.getMoney(), new IBuyer.Listner() {
            @Override
            public void onSuccess() {
                if (mRefreshView != null) {
                    mRefreshView.initData();
                }
                // Other screens are told through "BuyStateEvent" that a purchase happened, with
                // the event posted as true 300 ms later.
                LiveEventBus
                        .get("BuyStateEvent")
                        .postDelay(true, 300);
            }

            @Override
            public void onError(int code) {
                // Only error code 900 triggers a reload, and every other error code leaves the
                // list unchanged.
                if (code == 900) {
                    if (mRefreshView != null) {
                        mRefreshView.initData();
                    }
                }
            }

            @Override
            public void onCancle() {

            }
        }, null);
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's rows are dropped when the proxy is destroyed.
        if (mMyOrderAdapter != null) {
            mMyOrderAdapter.clear();
        }
    }


    private void showRefreshDialog() {
    }
}
