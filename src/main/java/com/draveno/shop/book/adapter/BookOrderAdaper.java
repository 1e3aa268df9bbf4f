/*
 * Renders book orders as rows whose layout depends on the view type. Each row has a nested
 * PoolLinearListView that lists the order's books through BookOrderChildAdapter. All nested lists
 * share one ListPool created on first bind. Rows of types 0 and 4 also route their button clicks
 * to the inherited mOnClickListener.
 */
package com.draveno.shop.book.adapter;

import android.widget.LinearLayout;

import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.shop.R;
import com.draveno.shop.book.bean.BookOrderBean;

import java.util.List;

public class BookOrderAdaper extends BaseMutiRecyclerAdapter<BookOrderBean, BaseReclyViewHolder> {

    /**
     * One pool for every nested list of this adapter, created lazily in commonConvert.
     */
    private ListPool mListPool;

    public BookOrderAdaper(List<BookOrderBean> data) {
        super(data);
        // Types 1 and 2 share a layout, type 4 uses the _3 layout and type 3 the _4 layout; -1
        // maps to an empty layout.
        addItemType(0, R.layout.item_recly_buyer_order_1);
        addItemType(1, R.layout.item_recly_buyer_order_2);
        addItemType(2, R.layout.item_recly_buyer_order_2);
        addItemType(4, R.layout.item_recly_buyer_order_3);
        addItemType(3, R.layout.item_recly_buyer_order_4);
        addItemType(-1, R.layout.empty);
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, BookOrderBean item) {
        // The type is read from the holder, which is the type that picked the layout above.
        int itemType = helper.getItemViewType();
        switch (itemType) {
            // Empty rows bind nothing; they are only reported through DebugUtil.
            case -1:
                DebugUtil.sendException("出现空数据");
                break;
            // Type 0 is the only type that wires the cancel and buy buttons.
            case 0:
                commonConvert(helper, item);
                helper.setOnChildClickListner(R.id.btn_cancel, mOnClickListener);
                helper.setOnChildClickListner(R.id.btn_buy, mOnClickListener);
                break;
            case 1:
                commonConvert(helper, item);
                break;
            case 2:
                commonConvert(helper, item);
                break;
            // Type 4 is the only type that wires the evaluate button.
            case 4:
                commonConvert(helper, item);
                helper.setOnChildClickListner(R.id.btn_evaluate, mOnClickListener);
                break;
            case 3:
                commonConvert(helper, item);
                break;
        }
    }


    private void commonConvert(BaseReclyViewHolder helper, BookOrderBean item) {
        helper.setText(R.id.tv_price, UIFactory.createPrice(item.getTotalPrice()));
        helper.setText(R.id.tv_time, item.getAddTime());
        // The book count fills the total_num_jian3 string.
        int size = ListUtil.size(item.getCartInfo());
        helper.setText(R.id.tv_order_tip, WordUtil.getString(R.string.total_num_jian3, size));
        PoolLinearListView view = helper.getView(R.id.listView);
        BookOrderChildAdapter adaper;
        // A recycled row view keeps its child adapter. Only its first bind sets orientation, pool
        // and a new adapter; later binds just swap in the new order's books. The cast below relies
        // on this method being what set that adapter.
        if (view.getAdapter() == null) {
            if (mListPool == null) {
                mListPool = new ListPool();
            }
            view.setOrientation(LinearLayout.VERTICAL);
            view.setListPool(mListPool);
            adaper = new BookOrderChildAdapter(item.getCartInfo());
            view.setAdapter(adaper);
        } else {
            adaper = (BookOrderChildAdapter) view.getAdapter();
            adaper.setData(item.getCartInfo());
        }
        helper.setText(R.id.tv_status, item.getOrderTip());
    }
}
