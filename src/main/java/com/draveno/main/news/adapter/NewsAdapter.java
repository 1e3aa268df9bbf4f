/*
 * Binds each NewsBean in a list to an item_recly_news row. The base adapter takes the row layout
 * from getLayoutId and calls convert for every item. convert sets the title, loads the thumbnail
 * from its URL and shows the description in the lesson text view.
 */
package com.draveno.main.news.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.main.R;
import com.draveno.main.news.bean.NewsBean;

import java.util.List;

/**
 * @description 新闻
 */
public class NewsAdapter extends BaseRecyclerAdapter<NewsBean, BaseReclyViewHolder> {
    public NewsAdapter(List<NewsBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_news;
    }

    /**
     * Thumbnail and lesson ids come from com.draveno.homework.R, so item_recly_news must contain
     * views with those ids.
     */
    @Override
    protected void convert(BaseReclyViewHolder helper, NewsBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setImageUrl(item.getThumb(), com.draveno.homework.R.id.img_thumb);
        helper.setText(com.draveno.homework.R.id.tv_lesson, item.getDes());
    }
}
