/*
 * Binds every BookBean to the single item_recly_book_mail layout, showing its name as the title
 * and its price tip as the price. The cover is loaded from the bean's thumb URL. No click handling
 * is set up here.
 */
package com.draveno.shop.book.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.shop.R;
import com.draveno.shop.book.bean.BookBean;

import java.util.List;

public class BookAdapter extends BaseRecyclerAdapter<BookBean, BaseReclyViewHolder> {


    public BookAdapter(List<BookBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_book_mail;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, BookBean item) {
        helper.setText(R.id.tv_title, item.getName());
        // setImageUrl takes the URL first and the view id second, the reverse of setText.
        helper.setImageUrl(item.getThumb(), R.id.img_conver);
        helper.setText(R.id.tv_price, item.getPriceTip());
    }

}
