/*
 * Styles question numbers for a result view. An unanswered question gets a neutral background and
 * the text colors the view had when first inflated. An answered one gets a right or error
 * background with matching global or red text. With setNoDataIsError(true), unanswered questions
 * go through the isRight check as well.
 */
package com.draveno.homework.exam.adapter.examnum;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.ExamQuestionBean;

import java.util.List;

public class BrushTQuestionNumAdapter extends BaseExamQuestionNumAdapter {

    /**
     * This is set through setNoDataIsError and is read only while binding, so rows that are
     * already bound keep their old styling until they are bound again.
     */
    private boolean mNoDataIsError;

    /**
     * Text colors of the number view as first inflated, restored for unanswered questions.
     */
    private ColorStateList mDefaultNumColors;

    public BrushTQuestionNumAdapter(List<ExamQuestionBean> datas) {
        super(datas);
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, ExamQuestionBean item) {
        super.convert(helper, item);
        TextView tv_question_num = helper.getView(R.id.tv_question_num);
        // The colors are captured once, from the first bound view before any setTextColor here, so
        // later unanswered rows get the original colors back.
        if (mDefaultNumColors == null) {
            mDefaultNumColors = tv_question_num.getTextColors();
        }
        Drawable drawable;
        if (TextUtils.isEmpty(item.getSelfAnswer()) && !mNoDataIsError) {
            drawable = ResourceUtil.getDrawable(R.drawable.icon_question_do1, true);
            // Resetting is needed because a recycled view may still carry the red or global color
            // of a previous item.
            tv_question_num.setTextColor(mDefaultNumColors);
        } else {
            if (item.isRight()) {
                drawable = ResourceUtil.getDrawable(R.drawable.icon_exam_num_right, true);
                tv_question_num.setTextColor(ResourceUtil.getColor(R.color.global));
            } else {
                drawable = ResourceUtil.getDrawable(R.drawable.icon_exam_num_error, true);
                tv_question_num.setTextColor(ResourceUtil.getColor(R.color.red));
            }
        }
        tv_question_num.setBackground(drawable);
    }

    public void setNoDataIsError(boolean noDataIsError) {
        mNoDataIsError = noDataIsError;
    }
}
