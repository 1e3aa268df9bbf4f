/*
 * Shows a list of question stems, one row per QuestionStemBean, by passing each row to a single
 * QuestionTitleConvert built with the given activity and proxy manager. Rows are drawn without the
 * type prefix and not in simple mode, so audio and video appear whenever the row layout has their
 * containers.
 */
package com.draveno.detail.live.test.adapter;

import androidx.fragment.app.FragmentActivity;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.detail.R;
import com.draveno.detail.live.test.bean.QuestionStemBean;
import com.draveno.detail.live.test.busniess.QuestionTitleConvert;

import java.util.List;

/**
 * 题干列表，每行一个题干（文字、图片、音频、视频）。
 */
public class QuestionTitleAdapter extends BaseRecyclerAdapter<QuestionStemBean, BaseReclyViewHolder> {
    private final QuestionTitleConvert mConvert;

    public QuestionTitleAdapter(List<QuestionStemBean> data, FragmentActivity activity, BaseProxyMannger mannger) {
        super(data);
        mConvert = new QuestionTitleConvert();
        mConvert.setActivity(activity);
        mConvert.setBaseProxyMannger(mannger);
    }

    /**
     * Reachable without an adapter instance; getLayoutId returns the same id.
     */
    public static int getStaticLayoutId() {
        return R.layout.item_recly_question_title;
    }

    @Override
    public int getLayoutId() {
        return getStaticLayoutId();
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, QuestionStemBean item) {
        mConvert.convert(helper, item, false, false);
    }
}
