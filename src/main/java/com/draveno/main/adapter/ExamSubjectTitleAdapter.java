/*
 * Adapter over ExamTitleBean items, built on RadioAdapter. Each row uses the home title item
 * layout, and convert adds nothing to the base binding.
 */
package com.draveno.main.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.radio.RadioAdapter;
import com.draveno.homework.exam.bean.ExamTitleBean;
import com.draveno.main.R;

import java.util.List;

public class ExamSubjectTitleAdapter extends RadioAdapter<ExamTitleBean> {
    private int mItemWidth;
    public ExamSubjectTitleAdapter(List<ExamTitleBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_home_title;
    }



    @Override
    protected void convert(BaseReclyViewHolder helper, ExamTitleBean item) {
        super.convert(helper, item);
    }

    @Override
    public int contentViewId() {
        return R.id.checkbox;
    }

    @Override
    public int checkId() {
        return R.id.checkbox;
    }

}
