/*
 * Binds each Tag to a RecyclerView row that uses one shared layout, setting the tag's text and
 * loading its image from the URL it carries into the icon view.
 */
package com.draveno.homework.exam.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.Tag;

import java.util.List;

public class ExamTagAdapter extends BaseRecyclerAdapter<Tag, BaseReclyViewHolder> {

    public ExamTagAdapter(List<Tag> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_exam_detail_tag;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, Tag item) {
        helper.setText(R.id.tv_text, item.getText());
        helper.setImageUrl(item.getImg(), R.id.img_icon);
    }
}
