/*
 * Binds multiple-choice options to check boxes; each box shows the option's name and title and
 * writes its checked state back to the option's select flag.
 */
package com.draveno.detail.live.test.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.detail.R;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.util.List;

/**
 * 多选题的选项：每项单独勾选。
 */
public class ClassTestCheckBoxAdapter extends ViewGroupLayoutBaseAdapter<QuestionOption> {

    public ClassTestCheckBoxAdapter(List<QuestionOption> list) {
        super(list);
    }

    @Override
    public void convert(final BaseReclyViewHolder helper, QuestionOption item) {
        CheckBox checkBox = (CheckBox) helper.getConvertView();
        // The listener is removed before setChecked, so restoring a reused box's state does not
        // write into any option.
        checkBox.setOnCheckedChangeListener(null);
        // Example: name A with title Red shows "A. Red"; with no title, only "A".
        checkBox.setText(item.getTitle() == null ? item.getName() : item.getName() + ". " + item.getTitle());
        checkBox.setChecked(item.isSelect());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The option is looked up from the holder's position when the box changes, not
                // captured when the row is bound.
                QuestionOption option = getItem(helper.getObjectPosition());
                if (option != null) {
                    option.setSelect(isChecked);
                }
            }
        });
    }

    @Override
    protected int getLayoutId(QuestionOption item) {
        return R.layout.item_class_test_check_box;
    }
}
