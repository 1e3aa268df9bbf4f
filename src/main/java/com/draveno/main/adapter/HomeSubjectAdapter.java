/*
 * Binds each SubjectBean to one row of the home page's course-class list and shows only its name.
 * The base adapter inflates the layout that getLayoutId names and calls convert once for each row
 * it binds.
 */
package com.draveno.main.adapter;

import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.main.R;
import com.draveno.main.bean.SubjectBean;

import java.util.List;

/**
 * The course classes of the home page, by name.
 */
public class HomeSubjectAdapter extends BaseRecyclerAdapter<SubjectBean, BaseReclyViewHolder> {

    public HomeSubjectAdapter(List<SubjectBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_home_subject;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, SubjectBean item) {
        // A null name is handed to the holder as is.
        helper.setText(R.id.tv_name, item.getName());
    }
}
