/*
 * Marks question numbers during an exam in progress: after the base class sets the 1-based number,
 * the background only shows whether the question has a self answer yet, with no right or wrong
 * styling.
 */
package com.draveno.homework.exam.adapter.examnum;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.ExamQuestionBean;

import java.util.List;

public class TestExamQuestionNumAdapter extends BaseExamQuestionNumAdapter {

    public TestExamQuestionNumAdapter(List<ExamQuestionBean> datas) {
        super(datas);
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, ExamQuestionBean item) {
        super.convert(helper, item);
        View tvQuestionNum = helper.getView(R.id.tv_question_num);
        Drawable drawable;
        // TextUtils.isEmpty treats both null and "" as unanswered.
        if (TextUtils.isEmpty(item.getSelfAnswer())) {
            drawable = ResourceUtil.getDrawable(R.drawable.icon_question_do1, true);
        } else {
            drawable = ResourceUtil.getDrawable(R.drawable.icon_question_do2, true);
        }
        tvQuestionNum.setBackground(drawable);
    }
}
