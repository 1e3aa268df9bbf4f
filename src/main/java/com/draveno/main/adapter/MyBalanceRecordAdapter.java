/*
 * Lists balance records with the action name, the time and the result amount, and colors the
 * result by record type.
 */
package com.draveno.main.adapter;

import android.widget.TextView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.main.R;
import com.draveno.main.bean.BalanceRecordBean;

import java.util.List;

public class MyBalanceRecordAdapter extends BaseRecyclerAdapter<BalanceRecordBean,BaseReclyViewHolder> {
    public MyBalanceRecordAdapter(List<BalanceRecordBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_relcy_my_balance;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, BalanceRecordBean item) {
        helper.setText(R.id.tv_name,item.getActionName());
        helper.setText(R.id.tv_add_time,item.getAdd_time());
        TextView textView = helper.getView(R.id.tv_result);
        textView.setText(item.getResult());
        // Type 1 gets the global color and every other type gets red, so a type 2 record shows in
        // red.
        if(item.getType()==1){
            textView.setTextColor(ResourceUtil.getColor(R.color.global));
        }else {
            textView.setTextColor(ResourceUtil.getColor(R.color.red));
        }
    }
}
