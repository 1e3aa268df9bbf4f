/*
 * Abstract page that lists book orders with pull-to-refresh paging, where each subclass supplies
 * the source through getData(pageIndex). initView connects the refresh view, the adapter and
 * getData, and subscribes to BookOrderModel order-change events. Tapping a row opens the order
 * detail, and the row buttons cancel, pay, evaluate or delete. Delete and a successful payment
 * broadcast the order id, and any page that holds that order reloads. Cancel instead removes the
 * row locally. The page also reloads each time it becomes visible.
 */
package com.draveno.shop.book.view.proxy;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.shop.R;
import com.draveno.shop.book.adapter.BookOrderAdaper;
import com.draveno.shop.book.api.BookAPI;
import com.draveno.shop.book.bean.BookOrderBean;
import com.draveno.shop.book.business.BookContinueBuyer;
import com.draveno.shop.book.business.BookOrderModel;
import com.draveno.shop.book.view.activity.BookOrderDetailActivity;

import io.reactivex.Observable;

import java.util.List;

public abstract class BuyerBookOderViewProxy extends RxViewProxy implements BaseQuickAdapter.OnItemClickListener, BaseMutiRecyclerAdapter.OnItemChildClickListener2<BookOrderBean> {
    private RxRefreshView<BookOrderBean> mRefreshView;
    private BookOrderAdaper mAdapter;
    /**
     * Created on the first payment and reused for later ones.
     */
    private BookContinueBuyer mBookContinueBuyer;

    @Override
    protected void initView(ViewGroup viewGroup) {
        super.initView(viewGroup);
        mRefreshView = (RxRefreshView<BookOrderBean>) findViewById(R.id.refreshView);
        mRefreshView.setNoDataTip(getString(R.string.mail_007));
        mAdapter = new BookOrderAdaper(null);
        mAdapter.setOnItemClickListener(this);
        mRefreshView.setAdapter(mAdapter);
        // Paging is delegated to the subclass's getData; the completion and error callbacks do
        // nothing.
        mRefreshView.setDataListner(new RxRefreshView.DataListner<BookOrderBean>() {
            @Override
            public Observable<List<BookOrderBean>> loadData(int pageCode) {
                return getData(pageCode);
            }

            @Override
            public void compelete(List<BookOrderBean> bookOrderBeans) {

            }

            @Override
            public void error(Throwable throwable) {

            }
        });
        mAdapter.setOnItemChildClickListener2(this);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity(), 10));
        // Every page instance registers, so a single event reaches all pages, and each page
        // decides on its own whether it shows that order.
        BookOrderModel.watchOrderChangeEvent(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                checkNeedRefresh(s);
            }
        });
    }

    /**
     * Does nothing when the adapter is absent or empty. It scans for the first order whose id
     * matches and reloads from page one, so at most one reload happens per event. For example, an
     * event for order "A" reloads only the pages that list "A".
     */
    private void checkNeedRefresh(String orderId) {
        if (mAdapter == null) {
            return;
        }
        List<BookOrderBean> data = mAdapter.getArray();
        if (!ListUtil.haveData(data)) {
            return;
        }
        for (BookOrderBean bookOrderBean : data) {
            if (StringUtil.equals(bookOrderBean.getOrderId(), orderId)) {//如果有,自动刷新页面
                if (mRefreshView != null) {
                    mRefreshView.initData();
                }
                break;
            }
        }

    }

    /**
     * Each time the page becomes visible it reloads. Through getData, this also refreshes the
     * order statement shown by the hosting screen.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            autoRefresh();
        }
    }

    private void autoRefresh() {
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_single_refresh;
    }

    /**
     * The item is read from this page's adapter, not from the adapter parameter.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(mAdapter==null){
            DebugUtil.sendException("onItemClick=="+mAdapter);
            return;
        }
        BookOrderBean bookOrderBean=mAdapter.getItem(position);
        BookOrderDetailActivity.forward(getActivity(),bookOrderBean.getOrderId());
    }



    /**
     * The cancel request is sent only after the user confirms.
     */
    private void openCancleOrderDialog(String orderId, int postion) {
        DialogUitl.showSimpleDialog(getActivity(), "是否取消订单?", new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                cancleOrder(orderId, postion);
            }
        });
    }

    private void openDeleteConfrimDialog(BookOrderBean orderBean) {
        DialogUitl.showSimpleDialog(getActivity(), "是否要删除订单?", new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {

                deleteOrder(orderBean);
            }
        });
    }

    /**
     * On a true result the row is not removed directly. The broadcast makes every page holding
     * this order reload. A false result changes nothing.
     */
    private void deleteOrder(BookOrderBean orderBean) {
        String orderId = orderBean.getOrderId();
        BookAPI.deleteOrder(orderId).compose(bindToLifecycle()).subscribe(new DialogObserver<Boolean>(getActivity()) {
            @Override
            public void onNextTo(Boolean s) {
                if (s.booleanValue()) {
                    BookOrderModel.sendOrderChangeEvent(orderId);
                }
            }
        });
    }

    /**
     * Evaluation goes through the same detail screen as a row tap.
     */
    private void toEvaluate(BookOrderBean orderBean) {
        BookOrderDetailActivity.forward(getActivity(),orderBean.getOrderId());
    }

    /**
     * The pay price is read from the adapter item at the clicked position. The listener is set
     * again on each call, and a successful payment broadcasts the order id so the affected pages
     * reload.
     */
    private void buyOrder(final String id, int position) {
        if(mBookContinueBuyer==null){
            mBookContinueBuyer=new BookContinueBuyer();
        }
        String payPrice = mAdapter.getItem(position).getPayPrice();
        mBookContinueBuyer.buyBook(getActivity(), id, payPrice);
        mBookContinueBuyer.setListner(new IBuyer.Listner() {
            @Override
            public void onCancle() {
            }

            @Override
            public void onError(int code) {
            }
            @Override
            public void onSuccess() {
                BookOrderModel.sendOrderChangeEvent(id);
            }

        });
    }

    /**
     * On a true result the row at the click-time position is removed locally, and no change event
     * is broadcast.
     */
    private void cancleOrder(String id, final int postion) {
        BookAPI.cancleOrder(id).subscribe(new DialogObserver<Boolean>(getActivity()) {
            @Override
            public void onNextTo(Boolean aBoolean) {
                if (aBoolean.booleanValue()) {
                    if (mAdapter != null) {
                        mAdapter.remove(postion);
                    }
                }
            }
        });
    }

    /**
     * Supplies one page of orders for the given page index and defines which orders this tab
     * shows.
     */
    public abstract Observable<List<BookOrderBean>> getData(int pageIndex);

    /**
     * Row buttons are told apart by view id. Clicks on any other child view are ignored.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, int position, BookOrderBean t, View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            openCancleOrderDialog(t.getOrderId(), position);
        } else if (id == R.id.btn_buy) {
            buyOrder(t.getOrderId(), position);
        } else if (id == R.id.btn_evaluate) {
            toEvaluate(t);
        } else if (id == R.id.btn_delete) {
            openDeleteConfrimDialog(t);
        }
    }
}
