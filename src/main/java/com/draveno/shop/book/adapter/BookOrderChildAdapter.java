/*
 * Binds each book of an order into the nested linear list, one item_recly_book_order view per
 * book. Each view shows the name, a thumbnail loaded from the thumb URL and the price tip.
 */
package com.draveno.shop.book.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;
import com.draveno.shop.R;
import com.draveno.shop.book.bean.BookBean;

import java.util.List;

public class BookOrderChildAdapter extends ViewGroupLayoutBaseAdapter<BookBean> {

    public BookOrderChildAdapter(List<BookBean> list) {
        super(list);
    }

    @Override
    public void convert(BaseReclyViewHolder helper, BookBean item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setImageUrl(item.getThumb(), R.id.img_thumb);
        helper.setText(R.id.tv_price, item.getPriceTip());

    }

    /**
     * Every book gets the same layout; the bean argument is not used.
     */
    @Override
    protected int getLayoutId(BookBean bookBean) {
        return R.layout.item_recly_book_order;
    }
}
