/*
 * Renders wrong-question rows in two layouts chosen by item view type. Type 0 shows the item's own
 * photo from getContent0. Type 1 renders a question-bank stem from getContent1 through one shared
 * QuestionTitleConvert. Both types first run converCommon, which fills the added time and a
 * mastered or not-mastered badge, so the badge looks the same across the two layouts.
 */
package com.draveno.homework.wrongtopic.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.test.bean.QuestionStemBean;
import com.draveno.detail.live.test.busniess.QuestionTitleConvert;
import com.draveno.homework.R;
import com.draveno.homework.wrongtopic.bean.WrongQuestionBean;

import java.util.List;

public class WrongQuestionAdapter extends BaseMutiRecyclerAdapter<WrongQuestionBean, BaseReclyViewHolder> {
    /**
     * Configured once in the constructor with the activity and proxy manager, then reused for
     * every type 1 row.
     */
    private QuestionTitleConvert mConvert;

    public WrongQuestionAdapter(List<WrongQuestionBean> data, FragmentActivity activity, BaseProxyMannger mannger) {
        super(data);
        addItemType(0, R.layout.item_recly_wrong_question_from_self);
        addItemType(1, R.layout.item_recly_wrong_question_from_bank);

        mConvert = new QuestionTitleConvert();
        mConvert.setActivity(activity);
        mConvert.setBaseProxyMannger(mannger);

    }

    @Override
    protected void convert(BaseReclyViewHolder helper, WrongQuestionBean item) {
        // The cases must match the type numbers registered with addItemType. An item of any other
        // type is left unbound.
        switch (helper.getItemViewType()) {
            case 0:
                convertFromSelf(helper, item);
                break;
            case 1:
                convertFromBank(helper, item);
                break;
        }
    }

    private void converCommon(BaseReclyViewHolder helper, WrongQuestionBean item) {
        helper.setText(R.id.tv_add_time, item.getAddtime());
        TextView tvTip = (TextView) helper.getView(R.id.tv_state);
        // Only status 1 counts as mastered. Any other value, 0 included, gets the gray
        // not-mastered badge.
        if (item.getStatus() == 1) {
            tvTip.setText(R.string.mastered);
            tvTip.setTextColor(ResourceUtil.getColor(R.color.white));
            tvTip.setBackground(ResourceUtil.getDrawable(R.drawable.bg_color_global_radius_13, true));
        } else {
            tvTip.setText(R.string.not_mastered);
            tvTip.setTextColor(ResourceUtil.getColor(R.color.gray1));
            tvTip.setBackground(ResourceUtil.getDrawable(R.drawable.bg_color_grayf0_radius_13, true));
        }
    }

    private void convertFromBank(BaseReclyViewHolder helper, WrongQuestionBean item) {
        converCommon(helper, item);
        QuestionStemBean stemBean = item.getContent1();
        mConvert.convert(helper, stemBean, false, true);
        // The title view's id comes from the detail module's R because the converter fills that
        // module's stem view. Capping it at 300dp limits how tall a long stem can make the row.
        TextView tvTitle = (TextView) helper.getView(com.draveno.detail.R.id.tv_title);
        tvTitle.setMaxHeight(DpUtil.dp2px(300));
        // INVISIBLE hides the line but keeps its space in the layout.
        ViewUtil.setVisibility(helper.getView(R.id.line), View.INVISIBLE);

    }

    private void convertFromSelf(BaseReclyViewHolder helper, WrongQuestionBean item) {
        converCommon(helper, item);
        helper.setImageUrl(item.getContent0(), R.id.img_thumb);
    }

}
