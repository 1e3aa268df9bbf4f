/*
 * Answer area for written answers. The saved answer fills the text box, and the button stores the
 * typed text as the answer and commits it. Both are disabled or hidden once the state no longer
 * allows editing.
 */
package com.draveno.homework.exam.view.proxy.question.item;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.R;

/**
 * 主观题：写下作答后提交，交过或看答案时不能再改。
 */
public class WriteViewProxy extends BaseItemQuestionViewProxy {
    private EditText mEtContent;
    private TextView mBtnCommit;

    @Override
    public int getLayoutId() {
        return R.layout.view_exam_item_write;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        mEtContent = contentView.findViewById(R.id.et_content);
        mBtnCommit = contentView.findViewById(R.id.btn_commit);
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mEtContent.getText().toString().trim();
                // Text is trimmed first, so blank or whitespace-only input is ignored, and so are
                // clicks before data is set.
                if (TextUtils.isEmpty(text) || mData == null) {
                    return;
                }
                mData.setSelfAnswer(text);
                commit();
            }
        });
        // Called after the views are found, because the base may call showData, which writes into
        // mEtContent.
        super.initView(contentView);
    }

    @Override
    protected void showData() {
        mEtContent.setText(mData.getSelfAnswer());
    }

    @Override
    public void observerAnswerd() {
        boolean edit = canEdit();
        mEtContent.setEnabled(edit);
        ViewUtil.setVisibility(mBtnCommit, edit ? View.VISIBLE : View.GONE);
    }
}
