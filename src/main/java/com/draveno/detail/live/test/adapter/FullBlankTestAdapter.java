/*
 * Binds each blank of a fill-in question to a numbered EditText. While the user answers, a
 * TextWatcher copies every edit into the option's name, which OptionHelper later reads as the
 * answer. After setNeedShowResult(true), the field is read-only and coloured by the option's right
 * flag. The watcher is kept in the EditText's tag so that a later bind can remove it.
 */
package com.draveno.detail.live.test.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.util.List;

/**
 * 填空题的各空：作答时输入写进选项的 name；显示结果时不可编辑，对的空为主题色、错的为红色。
 */
public class FullBlankTestAdapter extends ViewGroupLayoutBaseAdapter<QuestionOption> {
    private boolean mNeedShowResult;

    public FullBlankTestAdapter(List<QuestionOption> list) {
        super(list);
    }

    public void setNeedShowResult(boolean needShowResult) {
        mNeedShowResult = needShowResult;
    }

    @Override
    public void convert(final BaseReclyViewHolder helper, QuestionOption item) {
        // Numbering is 1-based, so position 0 shows "1.".
        helper.setText(R.id.tv_index, (helper.getObjectPosition() + 1) + ".");
        EditText editText = helper.getView(R.id.et_blank);
        // Removing the previous watcher before setText stops the new text from being written into
        // the option this reused view showed before, and keeps watchers from piling up on the
        // view.
        TextWatcher old = (TextWatcher) editText.getTag();
        if (old != null) {
            editText.removeTextChangedListener(old);
        }
        editText.setText(item.getName());
        if (mNeedShowResult) {
            editText.setEnabled(false);
            editText.setTextColor(ResourceUtil.getColor(item.isRight() ? R.color.global : R.color.homework_red));
            // Returning here leaves no watcher attached, so a result view cannot change the
            // option.
            return;
        }
        editText.setEnabled(true);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position is read at edit time, so the text goes to the option this view
                // currently shows.
                QuestionOption option = getItem(helper.getObjectPosition());
                if (option != null) {
                    option.setName(s.toString());
                }
            }
        };
        editText.setTag(watcher);
        editText.addTextChangedListener(watcher);
    }

    @Override
    protected int getLayoutId(QuestionOption item) {
        return R.layout.item_full_blank_test;
    }
}
