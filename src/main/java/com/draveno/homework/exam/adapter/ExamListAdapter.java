/*
 * Binds exam beans into rows of a recycler list, filling the title, a thumbnail loaded from its
 * URL, and two count lines taken from the bean's preformatted text getters.
 */
package com.draveno.homework.exam.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.ExamBean;

import java.util.List;

public class ExamListAdapter extends BaseRecyclerAdapter<ExamBean, BaseReclyViewHolder> {

    public ExamListAdapter(List<ExamBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_list_exam;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, ExamBean item) {
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setImageUrl(item.getThumb(), R.id.img_thumb);
        // Both count strings arrive already formatted by the bean, so this adapter does no number
        // formatting.
        helper.setText(R.id.tv_lesson,item.getFormatNums());
        helper.setText(R.id.tv_lesson2,item.getFormatDoNum());

    }
}
