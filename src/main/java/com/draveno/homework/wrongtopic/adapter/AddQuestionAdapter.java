/*
 * Binds each answer-photo slot to a row of one shared layout. A slot holding a File shows that
 * image with its delete button; an empty slot shows the add-photo icon and hides the button.
 */
package com.draveno.homework.wrongtopic.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.homework.R;
import com.draveno.homework.wrongtopic.bean.AddQuestionThumBean;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.io.File;
import java.util.List;

public class AddQuestionAdapter extends ViewGroupLayoutBaseAdapter<AddQuestionThumBean> {

    public AddQuestionAdapter(List<AddQuestionThumBean> data) {
        super(data);
    }
    @Override
    public void convert(BaseReclyViewHolder helper, AddQuestionThumBean item) {
        File thum = item.getThumb();
        if (thum != null) {
            helper.setImageResouceFile(thum, R.id.img_thumb);
            helper.setVisible(R.id.btn_delete, true);
        } else {
            helper.setImageDrawable(R.drawable.icon_wrong_add_photo_, R.id.img_thumb);
            helper.setVisible(R.id.btn_delete, false);
        }

        // Wired on every row, filled or empty. The object position passed here reaches the
        // activity's onItemClick, and delete there removes that index from the slot list.
        helper.setOnChildClickListner(R.id.btn_delete, helper.getObjectPosition(), mOnChildClickListener);
    }

    @Override
    protected int getLayoutId(AddQuestionThumBean file) {
        return R.layout.item_relcy_wrong_add_quesion;
    }
}
