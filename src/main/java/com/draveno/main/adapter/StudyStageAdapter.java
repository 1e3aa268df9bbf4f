/*
 * Binds StudyStageDataBean rows to a title and three radio buttons and registers every button with
 * one RadioGroupHelper. The helper's callbacks write the checked state back into the
 * StudyStageBean tagged on each button. Subclasses implement onCheckedData to react to a new
 * choice, and setRadioGroupOnItemListner forwards item clicks to the helper. Because the state
 * lives in the beans, a rebound row restores its check from isChecked.
 */
package com.draveno.main.adapter;

import android.view.View;
import android.widget.RadioButton;

import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.inside.busniess.ui.RadioGroupHelper;
import com.draveno.main.R;
import com.draveno.main.bean.StudyStageBean;
import com.draveno.main.bean.StudyStageDataBean;

import java.util.List;

/**
 * The grades by stage: a stage's first row carries its title over up to three grade buttons, and
 * the buttons of all rows act as one radio group. Each button's tag is its StudyStageBean.
 */
public abstract class StudyStageAdapter extends BaseRecyclerAdapter<StudyStageDataBean, BaseReclyViewHolder> {
    /**
     * The button slots, in order. The loop reads beans[i] for each slot, so a non-null beans array
     * needs at least three entries, with null entries for empty slots.
     */
    private static final int[] BUTTON_IDS = {R.id.rb_stage_1, R.id.rb_stage_2, R.id.rb_stage_3};
    private final RadioGroupHelper<StudyStageBean> mRadioGroupHelper = new RadioGroupHelper<>();

    public StudyStageAdapter(List<StudyStageDataBean> data) {
        super(data);
        mRadioGroupHelper.setOnDataChangeListner(new RadioGroupHelper.OnDataChangeListner<StudyStageBean>() {
            @Override
            public void onCheckedData(StudyStageBean data) {
                // The bean is marked checked before the subclass hook runs, so the hook already
                // sees the new state.
                data.setChecked(true);
                StudyStageAdapter.this.onCheckedData(data);
            }

            @Override
            public void onUnCheckedData(StudyStageBean data) {
                // Only the flag is cleared here; the subclass is not told about an uncheck.
                data.setChecked(false);
            }
        });
    }

    public abstract void onCheckedData(StudyStageBean data);

    public void setRadioGroupOnItemListner(RadioGroupHelper.OnItemOnCLickListner listner) {
        mRadioGroupHelper.setOnItemOnCLickListner(listner);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_study_stage;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, StudyStageDataBean item) {
        // A non-null title marks the first row of a stage. Other rows set the title view to GONE,
        // so it takes no space.
        boolean isTitle = item.getTitle() != null;
        helper.getView(R.id.tv_title).setVisibility(isTitle ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_title, item.getTitle());
        StudyStageBean[] beans = item.getStudyStageBean();
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            RadioButton radioButton = helper.getView(BUTTON_IDS[i]);
            StudyStageBean bean = beans == null ? null : beans[i];
            // Empty slots become INVISIBLE rather than GONE, so the other buttons keep their
            // columns. For example, beans [A, B, null] show A and B and leave the third slot
            // blank.
            radioButton.setVisibility(bean == null ? View.INVISIBLE : View.VISIBLE);
            if (bean == null) {
                continue;
            }
            radioButton.setText(bean.getName());
            radioButton.setTag(bean);
            mRadioGroupHelper.addRadioButton(radioButton);
            // Restores the check from the bean's stored flag, so a recycled button shows its new
            // bean's state and not its previous one's.
            radioButton.setChecked(bean.isChecked());
        }
    }
}
