/*
 * Binds each ResultBtnBean to one button in a layout built by ViewGroupLayoutBaseAdapter, copying
 * its label, text color and background onto the view, and routes taps to the adapter's shared
 * child-click listener.
 */
package com.draveno.homework.exam.adapter;

import android.widget.TextView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.ResultBtnBean;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.util.List;

public class ExamResultBtnAdapter extends ViewGroupLayoutBaseAdapter<ResultBtnBean> {

    public ExamResultBtnAdapter(List<ResultBtnBean> datas) {
        super(datas);
    }

    @Override
    public void convert(BaseReclyViewHolder helper, ResultBtnBean item) {
        TextView tvBtn = helper.getView(R.id.btn);
        tvBtn.setText(item.name);
        tvBtn.setTextColor(item.textColor);
        tvBtn.setBackground(item.mBg);
        // The tap on R.id.btn is registered with this item's position, so one listener can serve
        // every button.
        helper.setOnChildClickListner(R.id.btn, helper.getObjectPosition(), mOnChildClickListener);
    }

    @Override
    protected int getLayoutId(ResultBtnBean bean) {
        return R.layout.item_recly_exam_result_button;
    }
}
