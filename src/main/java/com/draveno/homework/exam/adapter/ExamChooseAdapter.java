/*
 * Renders the options of a choice question as rows, each with a checkbox, a title and a result
 * icon, and tracks which options the user picked. Checkbox changes arrive in onCheckedChanged,
 * which reads the position tag set during binding and routes the change to single-choice or
 * multi-choice bookkeeping, then informs the outside listener. The edit, answer-display,
 * single-mode and single-answer flags decide how convert draws each row. Only setShowAnswed
 * rebinds, so the other setters take effect on the next bind.
 */
package com.draveno.homework.exam.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ObjectUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.homework.R;
import com.draveno.homework.exam.widet.NormalCheckBox;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ExamChooseAdapter extends ViewGroupLayoutBaseAdapter<QuestionOption>
        implements NormalCheckBox.OnNewCheckedListner {


    /**
     * Set by setData so that the first bound row already marked selected in single mode seeds the
     * single-choice state; it is cleared once that happens.
     */
    private boolean mIsFirstInit;
    private OnExamCheckedListner mOnExamCheckedListner;
    private boolean mEdit = true;
    private boolean mIsSingleMode;
    private boolean mIsOnlySingleAnswer;

    public ExamChooseAdapter(List<QuestionOption> list) {
        super(list);
        //监听父容器的item点击事件
        setOnItemClickListener(new OnItemClickListener<QuestionOption>() {
            @Override
            public void onItemClicked(ViewGroupLayoutBaseAdapter<QuestionOption> adapter, View v, QuestionOption data, int position) {
                // A tap anywhere on the row becomes a click on its checkbox, so it follows the
                // same check path as tapping the box; a disabled box (read-only or answer display)
                // ignores row taps.
                View checkbox = v.findViewById(R.id.checkbox);
                if (checkbox != null && checkbox.isEnabled()) {
                    checkbox.performClick();
                }
            }
        });
    }

    @Override
    public void convert(BaseReclyViewHolder helper, QuestionOption item) {

        L.e("本地内存地址==" + hashCode() + "&& item==" + item.getName());

        //导出当前convertView
        exportItemView(helper.getView(R.id.container));
        int position = helper.getObjectPosition();

        NormalCheckBox checkBox = helper.getView(R.id.checkbox);
        // The position tag is how onCheckedChanged finds the option in mData; a box without it is
        // ignored there.
        checkBox.setTag(position);
        checkBox.setText(item.getName());
        checkBox.setOnNewCheckedListner(this);

        ImageView resultImg = helper.getView(R.id.img_result);

        TextView titleView = helper.getView(R.id.tv_title);
        titleView.setText(item.getTitle());

        boolean isSelect = item.isSelect();
        boolean isRight = item.isRight();

        //初始化:如果第一次初始化进去进来的是单选时默认
        if (mIsFirstInit && isSelect && mIsSingleMode) {
            // Records this row's box and option as the current single selection, so a later tap on
            // another option unchecks this one and clears its select flag.
            singleCheckedChanged(position, checkBox, true);
            mIsFirstInit = false;
        }


        // Read-only display: no result icon, and a disabled box whose background and text color
        // show only whether the option was chosen.
        if (!mEdit) {
            ViewUtil.setVisibility(resultImg, View.INVISIBLE);
            ViewUtil.setVisibility(checkBox, View.VISIBLE);
            checkBox.setEnabled(false);
            checkBox.setBackground(isSelect ? ResourceUtil.getDrawable(R.drawable.round_gray1, true) : ResourceUtil.getDrawable(R.drawable.round_gray4, true));
            checkBox.setTextColor(ResourceUtil.getColor(isSelect ? R.color.white : R.color.textColor));

        } else {

            if (mShowAnswed) {
                // While answers are shown the box is disabled, and each row falls into one of four
                // cases by whether the option is correct and whether it was chosen.
                checkBox.setEnabled(!mShowAnswed);

                if (isRight && isSelect) {//用户已经选择 且选择正确
                    //展示右边选中icon,隐藏左侧选中icon
                    resultImg.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_option_right, true));
                    ViewUtil.setVisibility(resultImg, View.VISIBLE);
                    ViewUtil.setVisibility(checkBox, View.INVISIBLE);
                    ViewUtil.setTextColor(titleView, ResourceUtil.getColor(R.color.global));
                } else if (!isRight && isSelect) {//用户已经选择 且选择错误
                    //展示右边选中icon,隐藏左侧选中icon
                    resultImg.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_option_error, true));
                    ViewUtil.setVisibility(resultImg, View.VISIBLE);
                    ViewUtil.setVisibility(checkBox, View.INVISIBLE);
                    ViewUtil.setTextColor(titleView, ResourceUtil.getColor(R.color.red));
                } else if (isRight && !isSelect) {//用户没有选择 且选项正确
                    //展示右边选中icon,隐藏左侧选中icon
                    if (mIsOnlySingleAnswer) {//只能选择一个答案,没有选中就显示右侧的勾
                        resultImg.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_option_right, true));
                        ViewUtil.setVisibility(resultImg, View.VISIBLE);
                        ViewUtil.setVisibility(checkBox, View.INVISIBLE);
                    } else {//可以多选,没有选中就显示左侧checkBox
                        // The tag is cleared before checking so that, if this programmatic change
                        // reaches onCheckedChanged, it stops at the null tag; the correct option
                        // is then shown checked without being recorded as the user's choice. The
                        // tag is restored afterwards.
                        checkBox.setTag(null);
                        checkBox.setChecked(true);
                        checkBox.setTag(position);
                        ViewUtil.setVisibility(resultImg, View.INVISIBLE);
                        ViewUtil.setVisibility(checkBox, View.VISIBLE);
                    }
                    ViewUtil.setTextColor(titleView, ResourceUtil.getColor(R.color.textColor));
                } else if (!isRight && !isSelect) {//用户没有选择 且选项错误
                    //隐藏右侧 展示左侧
                    ViewUtil.setVisibility(resultImg, View.INVISIBLE);
                    ViewUtil.setVisibility(checkBox, View.VISIBLE);
                    checkBox.setChecked(false);
                    ViewUtil.setTextColor(titleView, ResourceUtil.getColor(R.color.textColor));
                }
            } else {
                checkBox.setEnabled(!mShowAnswed);
                ViewUtil.setVisibility(resultImg, View.INVISIBLE);
                ViewUtil.setVisibility(checkBox, View.VISIBLE);
                ViewUtil.setTextColor(titleView, ResourceUtil.getColor(R.color.textColor));
                checkBox.setChecked(item.isSelect());
            }
        }
    }

    @Override
    public int getLayoutId(QuestionOption item) {
        return R.layout.item_relcy_exam_single_choose;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each change is applied to the selection state before it is reported, so the listener
        // sees updated select flags.
        Integer index = ViewUtil.getTag(buttonView, Integer.class);
        if (index == null) return;
        if (mIsSingleMode) {
            singleCheckedChanged(index, buttonView, isChecked);
        } else {
            moreCheckedChanged(index, buttonView, isChecked);
        }

        if (mOnExamCheckedListner != null) {
            mOnExamCheckedListner.onCheckedChanged(index, buttonView, isChecked);
        }

    }


    private CompoundButton mSelectCompoundButton;
    private QuestionOption mSelectOption;


    /**
     * Allows one chosen option at a time. Example: with A chosen, tapping B makes B's box current,
     * unchecks A's box, clears A's select flag and sets B's. Tapping the chosen box again
     * re-checks it, so a single answer cannot be cleared.
     */
    private void singleCheckedChanged(int index, CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {//取消选择
            //如果是点击同一个item 保持选中状态
            if (ObjectUtil.isSame(mSelectCompoundButton, buttonView)) {
                buttonView.setChecked(true);
            }
        } else {
            //取消选择上一个
            CompoundButton lastSelectBt = mSelectCompoundButton;
            // The current box is replaced before the old one is unchecked, so if that uncheck
            // comes back through onCheckedChanged, the same-button test fails and the old box is
            // not forced back on.
            mSelectCompoundButton = buttonView;
            if (lastSelectBt != null && lastSelectBt != mSelectCompoundButton) {
                lastSelectBt.setChecked(false);
            }

            QuestionOption item = mData.get(index);
            if (mSelectOption != null) mSelectOption.setSelect(false);
            mSelectOption = item;
            mSelectOption.setSelect(true);
        }
    }

    private List<QuestionOption> mSelectOptionOptionList;


    /**
     * The contains checks keep the list free of duplicates and ignore repeated events; the list
     * holds options in the order they were checked.
     */
    private void moreCheckedChanged(int index, CompoundButton buttonView, boolean isChecked) {
        if (mSelectOptionOptionList == null) {
            mSelectOptionOptionList = new ArrayList<>();
        }

        QuestionOption item = mData.get(index);
        if (isChecked && !mSelectOptionOptionList.contains(item)) {//选中添加
            mSelectOptionOptionList.add(item);
            item.setSelect(true);
        } else if (!isChecked && mSelectOptionOptionList.contains(item)) {
            mSelectOptionOptionList.remove(item);
            item.setSelect(false);
        }
    }


    /**
     * Returns null until the first multi-choice change and stays null in single mode, where the
     * choice lives only in the options' select flags.
     */
    public List<QuestionOption> getSelectOptionOptionList() {
        return mSelectOptionOptionList;
    }

    public void setSingleMode(boolean singleMode) {
        this.mIsSingleMode = singleMode;
    }


    private boolean mShowAnswed;

    public boolean isShowAnswed() {
        return mShowAnswed;
    }

    @Override
    public void setData(List<QuestionOption> data) {
        mIsFirstInit = true;
        super.setData(data);
    }

    public void setShowAnswed(boolean showAnswed) {
        mShowAnswed = showAnswed;
        notifyDataChanged();
    }

    public void setOnExamCheckedListner(OnExamCheckedListner onExamCheckedListner) {
        this.mOnExamCheckedListner = onExamCheckedListner;
    }

    public interface OnExamCheckedListner {
        void onCheckedChanged(int index, CompoundButton buttonView, boolean isChecked);
    }

    public abstract void exportItemView(View v);

    /**
     * Used only while answers are shown: when true, a correct option the user did not choose gets
     * the right-answer icon instead of a checked box.
     */
    public void setOnlySingleAnswer(boolean onlySingleAnswer) {
        mIsOnlySingleAnswer = onlySingleAnswer;
    }

    public void setEdit(boolean edit) {
        mEdit = edit;
    }
}
