package com.draveno.main.adapter;

import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.main.R;

import java.util.List;

/**
 * Scheduled lessons: title, teacher and the enter button, whose tap goes to the
 * OnItemChildClickListener2.
 */
public class TodayProjectAdapter extends BaseMutiRecyclerAdapter<ProjectBean, BaseReclyViewHolder> {

    public TodayProjectAdapter(List<ProjectBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_today_project;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, ProjectBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_name, item.getLecturerNickName());
        helper.setOnChildClickListner(R.id.btn_enter, mOnClickListener);
    }
}
