/*
 * Binds each option of a single-choice question to a RadioButton, labelled "name. title" or just
 * the name when there is no title, and writes the user's choice back into the option's select
 * flag. When a QuestionBean has been given through setQuestionBean, checking an option first
 * clears every option in that bean, so only one stays selected. Without that bean, checking an
 * option leaves the other flags as they were.
 */
package com.draveno.detail.live.test.adapter;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.detail.R;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.util.List;

/**
 * 单选题的选项（放在 PoolRadioGroup 里）：选中一项时题目里只有它是选中的。
 */
public class ClassTestRadioButtonAdapter extends ViewGroupLayoutBaseAdapter<QuestionOption> {
    private QuestionBean mQuestionBean;

    public ClassTestRadioButtonAdapter(List<QuestionOption> list) {
        super(list);
    }

    public void setQuestionBean(QuestionBean questionBean) {
        mQuestionBean = questionBean;
    }

    @Override
    public void convert(final BaseReclyViewHolder helper, final QuestionOption item) {
        RadioButton button = (RadioButton) helper.getConvertView();
        // The old listener is detached before setChecked, so restoring the saved state on a reused
        // view does not fire it and change another option's flag.
        button.setOnCheckedChangeListener(null);
        button.setText(item.getTitle() == null ? item.getName() : item.getName() + ". " + item.getTitle());
        button.setChecked(item.isSelect());
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The option is looked up by the holder's position when the click happens, so the
                // flag goes to the option this view shows now.
                QuestionOption option = getItem(helper.getObjectPosition());
                if (option == null) {
                    return;
                }
                // Clearing happens only on a check; an uncheck event just sets this option's flag
                // to false.
                if (isChecked && mQuestionBean != null && mQuestionBean.getOptionList() != null) {
                    for (QuestionOption other : mQuestionBean.getOptionList()) {
                        other.setSelect(false);
                    }
                }
                option.setSelect(isChecked);
            }
        });
    }

    @Override
    protected int getLayoutId(QuestionOption item) {
        return R.layout.item_class_test_radio;
    }
}
