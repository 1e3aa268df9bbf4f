/*
 * Shows a two-level list of question banks. Rows of type 0 are BrushQusongestionBean0 group
 * headers, and rows of type 1 are BrushQusongestionBean1 items with a check image. A shared check
 * listener stores each item's flag and tracks mSelectGroup, so checking an item in another group
 * unchecks every item of the previously selected group. getSelectData then walks the flat data
 * list and joins the ids of checked items with commas. Items need their group set, as
 * ExamAPI.getBrushTopicBank does; for an item without one, the check is reported as an error.
 */
package com.draveno.homework.exam.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.custom.CheckImageView;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.BrushQusongestionBean0;
import com.draveno.homework.exam.bean.BrushQusongestionBean1;

import java.util.List;

public class SelectQuestionAdapter extends BaseMutiRecyclerAdapter<MultiItemEntity, BaseReclyViewHolder> {

    /**
     * One listener is shared by all item rows, and it finds the item through the object stored on
     * the view in convertLevel1, not through the adapter position.
     */
    private CheckImageView.OnCheckClickListner mCheckListner = new CheckImageView.OnCheckClickListner() {
        @Override
        public void onCheckClick(CheckImageView checkImageView, boolean checked) {
            Object object = checkImageView.getObj();
            if (object == null || !(object instanceof BrushQusongestionBean1)) {
                DebugUtil.sendException("错误=====" + object);
                return;
            }
            BrushQusongestionBean1 bean = (BrushQusongestionBean1) object;
            // The flag is stored before the group is checked, so an item without a group still
            // keeps its checked state.
            bean.setCheck(checked);
            BrushQusongestionBean0 group = bean.getGroup();
            if (group == null) {
                DebugUtil.sendException("group====="+group);
                return;
            }
            // Unchecking never changes mSelectGroup, even when it leaves that group with no
            // checked items.
            if (!checked) {
                return;
            }
            // On the first check, or another check inside the same group, the group is only
            // remembered.
            if (mSelectGroup == null || group == mSelectGroup) {
                mSelectGroup = group;
                return;
            }
            // Only one group may hold checked items: clear the previously selected group
            List<BrushQusongestionBean1> lastList = mSelectGroup.getList();
            int size = ListUtil.size(lastList);
            for (int i = 0; i < size; i++) {
                lastList.get(i).setCheck(false);
            }
            // The list is refreshed only when the old group has items, so their check images
            // redraw as unchecked.
            if (size > 0) {
                notifyReclyDataChange();
            }
            mSelectGroup = group;
        }
    };

    public SelectQuestionAdapter(List<MultiItemEntity> datas) {
        super(datas);
        // The view types 0 and 1 registered here are the same values that convert switches on to
        // choose the binder.
        addItemType(0, R.layout.item_recly_select_question_level_0);
        addItemType(1, R.layout.item_recly_select_question_level_1);
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, MultiItemEntity item) {
        // Any other view type is left unbound.
        switch (helper.getItemViewType()) {
            case 0:
                convertLevel0(helper, item);
                break;
            case 1:
                convertLevel1(helper, item);
                break;
        }
    }


    /**
     * The group whose items may currently be checked; it stays null until the first check.
     */
    private BrushQusongestionBean0 mSelectGroup;

    private void convertLevel0(BaseReclyViewHolder helper, MultiItemEntity item) {
        BrushQusongestionBean0 bean = (BrushQusongestionBean0) item;
        helper.setText(R.id.tv_title, bean.getTitle());
    }

    private void convertLevel1(BaseReclyViewHolder helper, MultiItemEntity item) {
        BrushQusongestionBean1 bean = (BrushQusongestionBean1) item;
        helper.setText(R.id.tv_content, bean.getTitle());
        CheckImageView check_image = helper.getView(R.id.check_image);
        // The checked state is restored on every bind because rows are recycled, and setObj ties
        // the view to this bean for the listener.
        check_image.setChecked(bean.isCheck());
        check_image.setCheckClickListner(mCheckListner);
        check_image.setObj(bean);
    }


    /**
     * Returns null when there is no data list and an empty string when nothing is checked; for
     * example, checked items with ids 3 and 7 give "3,7".
     */
    public String getSelectData() {
        if (mData == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (MultiItemEntity entity : mData) {
            if (entity instanceof BrushQusongestionBean1) {
                BrushQusongestionBean1 bean1 = (BrushQusongestionBean1) entity;
                if (bean1.isCheck()) {
                    builder.append(bean1.getId());
                    builder.append(",");
                }
            }
        }
        // Drops the trailing comma that the loop leaves behind.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

}
