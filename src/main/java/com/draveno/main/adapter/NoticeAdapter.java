/*
 * Binds the NoticeBean rows of one notice category. Every row shows the same icon, which is set
 * once through setIconId, along with its title, content and add time.
 */
package com.draveno.main.adapter;

import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.main.R;
import com.draveno.main.bean.NoticeBean;

import java.util.List;

/**
 * 一类通知的列表，每行用这一类的图标。
 */
public class NoticeAdapter extends BaseRecyclerAdapter<NoticeBean, BaseReclyViewHolder> {
    /**
     * A drawable resource id shared by all rows, where 0 means none has been set.
     */
    private int mIconId;

    public NoticeAdapter(List<NoticeBean> data) {
        super(data);
    }

    public void setIconId(int iconId) {
        mIconId = iconId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_notice;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, NoticeBean item) {
        // With no icon set, the image view is left untouched.
        if (mIconId != 0) {
            helper.setImageDrawable(mIconId, R.id.img_thumb);
        }
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getAddtime());
    }
}
