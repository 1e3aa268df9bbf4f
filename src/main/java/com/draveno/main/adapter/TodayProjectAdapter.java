/*
 * Binds each ProjectBean to a row showing its title, start time and lecturer name. The enter
 * button is wired to the base adapter's shared child click listener.
 */
package com.draveno.main.adapter;

import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.inside.bean.LiveBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.main.R;

import java.util.List;

/**
 * 课程表的直播课：标题、开课时间与老师，“进入直播”交给子项点击。
 */
public class TodayProjectAdapter extends BaseRecyclerAdapter<ProjectBean, BaseReclyViewHolder> {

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
        // Only a LiveBean has a begin time; for any other project, null is passed as the time.
        helper.setText(R.id.tv_time, item instanceof LiveBean ? ((LiveBean) item).getBeginTime() : null);
        helper.setText(R.id.tv_name, item.getLecturerBean() == null ? null : item.getLecturerBean().getUserNiceName());
        // Uses the base's mOnClickListener, so whichever handler is set on the adapter decides
        // what entering does.
        helper.setOnChildClickListner(R.id.btn_enter, mOnClickListener);
    }
}
