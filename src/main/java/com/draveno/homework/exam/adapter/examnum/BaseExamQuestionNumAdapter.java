/*
 * Base adapter for question-number grids: it binds every ExamQuestionBean to the same layout and
 * shows the row's 1-based position as the number, and subclasses call super.convert and then style
 * the background.
 */
package com.draveno.homework.exam.adapter.examnum;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.ExamQuestionBean;

import java.util.List;

public class BaseExamQuestionNumAdapter extends BaseRecyclerAdapter<ExamQuestionBean, BaseReclyViewHolder> {

    public BaseExamQuestionNumAdapter(List<ExamQuestionBean> datas) {
        super(datas);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_recly_exam_question_num;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, ExamQuestionBean item) {
        // getLayoutPosition is zero-based, so the first row shows "1".
        String num = String.valueOf(helper.getLayoutPosition() + 1);
        helper.setText(R.id.tv_question_num, num);
    }
}
