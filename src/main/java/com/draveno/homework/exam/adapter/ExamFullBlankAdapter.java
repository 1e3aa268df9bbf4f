/*
 * Shows one editable row per fill-in-the-blank answer, numbering rows from 1, and writes each edit
 * back into the matching option's name. After every edit it rescans all options and tells the
 * listener whether every blank now has text.
 */
package com.draveno.homework.exam.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.detail.live.widet.DataEditTextView;
import com.draveno.homework.R;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.util.Iterator;
import java.util.List;

public class ExamFullBlankAdapter extends ViewGroupLayoutBaseAdapter<QuestionOption>
        implements DataEditTextView.OnTextChangeListner<QuestionOption> {
    public ExamFullBlankAdapter(List<QuestionOption> list) {
        super(list);
    }

    private boolean mEanble = true;

    @Override
    public void convert(BaseReclyViewHolder helper, QuestionOption item) {
        TextView tvId = helper.getView(R.id.tv_option_index);
        DataEditTextView editText = helper.getView(R.id.tv_option_content);

        // Position 0 is shown as 1.
        tvId.setText(String.valueOf((helper.getObjectPosition() + 1)));

        // Linking the option to the edit view is what lets textChange receive the option being
        // edited instead of looking it up by position.
        editText.setData(item);//与item关联
        editText.setText(item.getName());
        editText.setOnTextChangeListner(this);

        // The enabled flag is applied during binding, which is why setEdit asks for a rebind.
        if (!mEanble)
            editText.setEnabled(mEanble);

    }

    @Override
    protected int getLayoutId(QuestionOption item) {
        return R.layout.item_relcy_exam_fll_bank;
    }


    @Override
    public void textChange(QuestionOption data, String newText) {
        // The text is stored before the scan so the edited blank is judged by its new content.
        data.setName(newText);//建立关联

        // Reports complete only when every blank has text. An empty list reports false.
        Iterator<QuestionOption> iterator = mData.iterator();
        boolean isComplete = iterator.hasNext();
        while (iterator.hasNext()) {
            QuestionOption next = iterator.next();
            if (TextUtils.isEmpty(next.getName())) {
                isComplete = false;
                break;
            }
        }

        if (mOnEditTextListner != null) {
            mOnEditTextListner.isCompelete(isComplete);
        }
    }

    private OnEditTextListner mOnEditTextListner;


    public void setOnEditTextListner(OnEditTextListner onEditTextListner) {
        this.mOnEditTextListner = onEditTextListner;
    }


    public interface OnEditTextListner {
        void isCompelete(boolean complete);
    }

    public void setEdit(boolean b) {
        mEanble = b;
        notifyDataChanged();
    }
}
