/*
 * Shows delivery details for a single order. forward serializes the order to JSON in the "data"
 * extra, and init parses it back, shows the courier name and tracking number, then asks BookAPI
 * for the logistics steps of that order id and fills a pooled list with them. The copy button puts
 * the displayed tracking number on the clipboard.
 */
package com.draveno.shop.book.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.shop.R;
import com.draveno.shop.book.adapter.ViewLogisticsAdapter;
import com.draveno.shop.book.api.BookAPI;
import com.draveno.shop.book.bean.BookOrderBean;
import com.draveno.shop.book.bean.ViewLogisticsBean;

import java.util.List;

public class ViewLogisticsActivity extends BaseActivity implements View.OnClickListener {
    private PoolLinearListView mGoodsListView;
    private PoolLinearListView mLogisticsListView;
    private TextView mBtnCopy;
    private TextView mTvExpressNo;
    private TextView mTvLogisticsCompany;
    private ViewGroup mVpContainer;
    private String mOrderId;
    private ViewLogisticsAdapter mViewLogisticsAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_view_logistics;
    }

    @Override
    public void init() {
        // A missing or empty extra closes the screen before any view is looked up or any request
        // is made.
        String data = getIntent().getStringExtra("data");
        if(TextUtils.isEmpty(data)){
            finish();
            return;
        }
        setTabTitle(R.string.view_logistics);
        // The parsed bean feeds both the header text and the order id used for the logistics
        // request.
        BookOrderBean bookOrderBean= JSON.parseObject(data,BookOrderBean.class);
        mOrderId=bookOrderBean.getOrderId();
        mVpContainer = findViewById(R.id.vp_container);
        mGoodsListView = findViewById(R.id.goods_list_view);
        mTvLogisticsCompany = findViewById(R.id.tv_logistics_company);
        mTvExpressNo = findViewById(R.id.tv_express_no);
        mBtnCopy = findViewById(R.id.btn_copy);
        mLogisticsListView = findViewById(R.id.logistics_list_view);
        // The pool is attached before the adapter so the list can reuse its row views.
        mLogisticsListView.setListPool(new ListPool());
        // The adapter starts with no data; the request below fills it.
        mViewLogisticsAdapter = new ViewLogisticsAdapter(null);
        mLogisticsListView.setAdapter(mViewLogisticsAdapter);
        mBtnCopy.setOnClickListener(this);
        setOrderData(bookOrderBean);
        // Only onNext is overridden here; each emitted list replaces the adapter's data as a
        // whole.
        BookAPI.viewLogistics(mOrderId).compose(bindToLifecycle()).subscribe(new DefaultObserver<List<ViewLogisticsBean>>(){
            @Override
            public void onNext(List<ViewLogisticsBean> viewLogisticsBeans) {
                mViewLogisticsAdapter.setData(viewLogisticsBeans);
            }
        });
    }

    private void setOrderData(BookOrderBean bookOrderBean) {
        mTvLogisticsCompany.setText(bookOrderBean.getDeliveryName());
        mTvExpressNo.setText(bookOrderBean.getDeliveryId());
    }

    /**
     * A null bean is reported and nothing starts. Otherwise the whole bean travels as a JSON
     * string, which init parses back.
     */
    public static void forward(Context context, BookOrderBean bookOrderBean) {
        if (bookOrderBean == null) {
            DebugUtil.sendException("mOrderId==null");
            return;
        }
        Intent intent = new Intent(context, ViewLogisticsActivity.class);
        intent.putExtra("data", JSON.toJSONString(bookOrderBean));
        context.startActivity(intent);
    }


    /**
     * The copy button is the only view given this listener, so every click copies the tracking
     * number currently on screen.
     */
    @Override
    public void onClick(View view) {
        copy(mTvExpressNo.getText().toString());
    }

    /**
     * Empty content, such as an order with no delivery id, returns without touching the clipboard
     * or showing a toast.
     */
    private void copy(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", content);
        cmb.setPrimaryClip(clip);
        ToastUtil.show(getString(com.draveno.common.R.string.copy_success));
    }


}
