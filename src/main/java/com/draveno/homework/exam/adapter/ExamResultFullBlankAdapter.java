/*
 * Shows each QuestionOption of a fill-in-the-blank result as an icon plus text, picking the right
 * or error icon and the global or red text color from the option's isRight flag.
 */
package com.draveno.homework.exam.adapter;

import android.widget.TextView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.homework.R;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.util.List;

public class ExamResultFullBlankAdapter extends ViewGroupLayoutBaseAdapter<QuestionOption> {

    public ExamResultFullBlankAdapter(List<QuestionOption> data) {
        super(data);
    }

    @Override
    public void convert(BaseReclyViewHolder helper, QuestionOption item) {
        // Both values are resource ids, and color is turned into an actual color only when it is
        // applied to the text through ResourceUtil.getColor.
        int mResId, color;
        if (item.isRight()) {
            mResId = R.drawable.icon_option_right;
            color = R.color.global;
        } else {
            mResId = R.drawable.icon_option_error;
            color = R.color.red;
        }
        // The drawable id comes first and the view id second.
        helper.setImageDrawable(mResId, R.id.img_option_index);
        TextView tvOptionContent = helper.getView(R.id.tv_option_content);
        tvOptionContent.setText(item.getName());
        tvOptionContent.setTextColor(ResourceUtil.getColor(color));
    }

    @Override
    protected int getLayoutId(QuestionOption questionOption) {
        return R.layout.item_relcy_exam_fll_bank_result;
    }
}
