package com.draveno.detail.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.detail.R;
import com.draveno.detail.course.bean.CourseLevel0Bean;
import com.draveno.detail.course.bean.CourseLevel1Bean;

import java.util.List;

/**
 * A recorded course's catalogue: each chapter (type 0) with its lessons (type 1) under it, a lesson
 * with its length and, when it may be tried, the trial tag.
 */
public class CatalogAdapter extends BaseMutiRecyclerAdapter<MultiItemEntity, BaseReclyViewHolder> {

    public CatalogAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_recly_course_level_0);
        addItemType(1, R.layout.item_recly_course_level_1);
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, MultiItemEntity item) {
        if (item instanceof CourseLevel0Bean) {
            helper.setText(R.id.tv_title, ((CourseLevel0Bean) item).getName());
            return;
        }
        CourseLevel1Bean lesson = (CourseLevel1Bean) item;
        helper.setText(R.id.tv_title, lesson.getName());
        helper.setText(R.id.tv_length, lesson.getLength());
        helper.setVisible(R.id.tv_trial, lesson.getTrial() == 1);
    }
}
