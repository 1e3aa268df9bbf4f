/*
 * Recycler adapter that shows each lecturer's nickname and avatar in the
 * item_recly_detail_ins_lecturer layout, with a tag marking main or tutor teacher.
 */
package com.draveno.detail.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.detail.R;
import com.draveno.inside.bean.LecturerBean;

import java.util.List;

public class TutorAdapter extends BaseRecyclerAdapter<LecturerBean, BaseReclyViewHolder> {

    private int mItemWidth;

    public TutorAdapter(List<LecturerBean> data) {
        super(data);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_recly_detail_ins_lecturer;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, LecturerBean item) {
        helper.setText(R.id.tv_name, item.getUserNiceName());
        helper.setImageUrl(item.getAvatar(), R.id.img_avator);
        // Only an isMainLecturer value of 1 gives the main-teacher tag; any other value, including
        // 0, gives the tutor tag.
        if (item.getIsMainLecturer() == 1) {
            helper.setText(R.id.tv_tag, R.string.main_teacher);
        } else {
            helper.setText(R.id.tv_tag, R.string.tutor_teacher);
        }
    }


}
