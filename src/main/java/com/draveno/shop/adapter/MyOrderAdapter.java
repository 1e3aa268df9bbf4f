package com.draveno.shop.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.shop.R;
import com.draveno.shop.bean.OrderListBean;

import java.util.List;

/**
 * Course orders, one row per order with its projects. The row's buttons go to the
 * OnItemChildClickListener2: btn0 the group of a group-buy order, btn1 the order's detail, btn2 pay
 * (unpaid orders only).
 */
public class MyOrderAdapter extends BaseMutiRecyclerAdapter<OrderListBean, BaseReclyViewHolder> {
    private ListPool mListPool;

    public MyOrderAdapter(List<OrderListBean> data) {
        super(data);
    }

    /**
     * Every state (0 unpaid, 1 paid, -1 cancelled) uses the same row.
     */
    @Override
    public int getLayoutId() {
        return R.layout.item_recly_my_order;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, OrderListBean item) {
        // The projects show the price paid, not the state they had on other screens.
        item.clear();
        int state = item.getState();
        helper.setText(R.id.tv_order_id, WordUtil.getString(R.string.order_no, StringUtil.getNotNullString(item.getOrderId())));
        helper.setText(R.id.tv_status, getStateString(item));
        helper.setText(R.id.tv_time, item.getAddTime());
        helper.setText(R.id.tv_price, WordUtil.getString(R.string.order_total_price, UIFactory.getFormatPrice(item.getMoney())));

        PoolLinearListView listView = helper.getView(R.id.listView);
        OrderDetailProjectAdapter adapter = (OrderDetailProjectAdapter) listView.getAdapter();
        if (adapter == null) {
            // One pool is shared by every row's project list.
            if (mListPool == null) {
                mListPool = new ListPool();
            }
            listView.setOrientation(LinearLayout.VERTICAL);
            listView.setListPool(mListPool);
            adapter = new OrderDetailProjectAdapter(item.getProjectList());
            adapter.setGroupWork(item.isPinkOrder());
            listView.setAdapter(adapter);
        } else {
            adapter.setGroupWork(item.isPinkOrder());
            adapter.setData(item.getProjectList());
        }

        boolean showGroup = item.isPinkOrder() && !TextUtils.isEmpty(item.getPinkid()) && state != -1;
        ViewUtil.setVisibility(helper.getView(R.id.btn0), showGroup ? View.VISIBLE : View.GONE);
        ViewUtil.setVisibility(helper.getView(R.id.btn2), state == 0 ? View.VISIBLE : View.GONE);
        helper.setOnChildClickListner(R.id.btn0, mOnClickListener);
        helper.setOnChildClickListner(R.id.btn1, mOnClickListener);
        helper.setOnChildClickListner(R.id.btn2, mOnClickListener);
    }

    private String getStateString(OrderListBean item) {
        if (!TextUtils.isEmpty(item.getStateString())) {
            return item.getStateString();
        }
        switch (item.getState()) {
            case 0:
                return WordUtil.getString(R.string.order_status_unpay);
            case 1:
                return WordUtil.getString(R.string.order_status_payed);
            case -1:
                return WordUtil.getString(R.string.cancled);
            default:
                return "";
        }
    }

    /**
     * Whether an order of this id (OrderBean.getId, the key "order_change" carries) is listed.
     */
    public boolean contain(String id) {
        if (id == null) {
            return false;
        }
        for (OrderListBean bean : mData) {
            if (StringUtil.equals(bean.getId(), id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets go of the pooled project views when the list is done with.
     */
    public void clear() {
        mListPool = null;
    }
}
