/*
 * Reads the order id from the intent, wires the views, and loads the detail with
 * BookAPI.getOrderDetail. Each result goes to setDataToUI, which fills the texts and the book list
 * and swaps the bottom-bar proxy only when the status differs from the one shown. A submitted
 * comment goes through BookAPI.orderComment; on success it sends the order-change event that this
 * screen itself watches, so the screen reloads. Both requests are bound to the activity's
 * lifecycle.
 */
package com.draveno.shop.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.shop.R;
import com.draveno.shop.book.adapter.BookOrderChildAdapter;
import com.draveno.shop.book.api.BookAPI;
import com.draveno.shop.book.bean.BookCommentCommitBean;
import com.draveno.shop.book.bean.BookOrderBean;
import com.draveno.shop.book.business.BookOrderModel;
import com.draveno.shop.book.view.proxy.order.AbsOderDetailBottomViewProxy;

/**
 * One book order ("Shoporders.GetDetail"): its status, books, money and delivery, the bottom bar
 * of its status, and for an order waiting for its comment the comment box. It reloads when the
 * order changes, and closes when the order is gone.
 */
public class BookOrderDetailActivity extends BaseActivity {
    private TextView mTvStatus;
    private TextView mTvOrderId;
    private TextView mTvTime;
    private TextView mTvPrice;
    private TextView mTvDelivery;
    private ViewGroup mVpComment;
    private EditText mEtComment;
    private ViewGroup mVpBottom;
    private BookOrderChildAdapter mAdapter;
    private AbsOderDetailBottomViewProxy mBottomViewProxy;
    /**
     * No real status equals MIN_VALUE, so the first load always builds a bottom bar.
     */
    private int mShowStatus = Integer.MIN_VALUE;
    /**
     * Set once in init; the detail request, the comment and the change filter all use it.
     */
    private String mOrderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_order_detail;
    }

    @Override
    public void init() {
        setTabTitle(R.string.book_tip12);
        // Read before getDetail runs at the end of init; a missing extra leaves it null.
        mOrderId = getIntent().getStringExtra("orderId");
        mTvStatus = findViewById(R.id.tv_status);
        mTvOrderId = findViewById(R.id.tv_order_id);
        mTvTime = findViewById(R.id.tv_time);
        mTvPrice = findViewById(R.id.tv_price);
        mTvDelivery = findViewById(R.id.tv_delivery);
        mVpComment = findViewById(R.id.vp_comment);
        mEtComment = findViewById(R.id.et_comment);
        mVpBottom = findViewById(R.id.vp_bottom);
        PoolLinearListView listView = findViewById(R.id.listView);
        listView.setListPool(new ListPool());
        mAdapter = new BookOrderChildAdapter(null);
        listView.setAdapter(mAdapter);
        findViewById(R.id.btn_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment();
            }
        });
        // Every order change is posted to all watchers; only an id that matches this screen's
        // reloads it. The watch is tied to this activity and ends with it.
        BookOrderModel.watchOrderChangeEvent(this, new Observer<String>() {
            @Override
            public void onChanged(String orderId) {
                if (StringUtil.equals(orderId, mOrderId)) {
                    getDetail();
                }
            }
        });
        // Runs last, after every view and the adapter exist, because setDataToUI writes to them.
        getDetail();
    }

    private void getDetail() {
        BookAPI.getOrderDetail(mOrderId)
                .compose(bindToLifecycle())
                .subscribe(new DefaultObserver<BookOrderBean>() {
                    @Override
                    public void onNext(BookOrderBean bookOrderBean) {
                        setDataToUI(bookOrderBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the default error handling, any failed load closes the screen,
                        // reloads included.
                        super.onError(e);
                        finish();
                    }
                });
    }

    private void setDataToUI(BookOrderBean data) {
        mTvStatus.setText(data.getOrderTip());
        mTvOrderId.setText(getString(R.string.book_tip5, data.getOrderId()));
        mTvTime.setText(getString(R.string.book_tip6, data.getAddTime()));
        mTvPrice.setText(getString(R.string.book_tip7, UIFactory.createPrice(data.getPayPrice())));
        // With no tracking number the delivery line is blank; otherwise it shows the courier name
        // and the number joined by a tab.
        mTvDelivery.setText(TextUtils.isEmpty(data.getDeliveryId()) ? ""
                : StringUtil.contact(data.getDeliveryName(), "\t", data.getDeliveryId()));
        mAdapter.setData(data.getCartInfo());
        // Only status 4 shows the comment box; any other status hides it and its space.
        mVpComment.setVisibility(data.getStatus() == 4 ? View.VISIBLE : View.GONE);
        // The bar is rebuilt only on a status change: 1 then 2 swaps the to-ship bar for the
        // to-receive bar, while 2 then 2 keeps the same one.
        if (mShowStatus != data.getStatus()) {
            mShowStatus = data.getStatus();
            if (mBottomViewProxy != null) {
                // The old proxy is removed before the new one is added, so two bars never share
                // mVpBottom.
                getViewProxyMannger().removeViewProxy(mBottomViewProxy);
                mBottomViewProxy = null;
            }
            // When create returns null for this status, the bottom area stays empty.
            mBottomViewProxy = AbsOderDetailBottomViewProxy.create(mShowStatus);
            if (mBottomViewProxy != null) {
                getViewProxyMannger().addViewProxy(mVpBottom, mBottomViewProxy, mBottomViewProxy.getDefaultTag());
            }
        }
        // Even a kept proxy gets each fresh order, so its buttons act on current data.
        if (mBottomViewProxy != null) {
            mBottomViewProxy.setOrderBean(data);
        }
    }

    private void comment() {
        // Trimmed first, so text of only spaces counts as empty and gets the toast instead of a
        // request.
        String content = mEtComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(getString(R.string.book_tip10));
            return;
        }
        BookCommentCommitBean bean = new BookCommentCommitBean();
        // The order id is sent under the key uni.
        bean.setUni(mOrderId);
        bean.setComment(content);
        BookAPI.orderComment(bean)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        // Only a true reply clears the box. The change event then reloads this
                        // screen through its own watcher and informs the other watchers.
                        if (aBoolean) {
                            mEtComment.setText(null);
                            BookOrderModel.sendOrderChangeEvent(mOrderId);
                        }
                    }
                });
    }

    /**
     * orderId is the only extra that init reads.
     */
    public static void forward(Context context, String orderId) {
        Intent intent = new Intent(context, BookOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }
}
