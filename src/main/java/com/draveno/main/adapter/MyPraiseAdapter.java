/*
 * Binds each PraiseBean to a row that shows its name and its count.
 */
package com.draveno.main.adapter;

import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.main.R;
import com.draveno.main.bean.PraiseBean;

import java.util.List;

/**
 * 收到的表扬：名称与次数。
 */
public class MyPraiseAdapter extends BaseRecyclerAdapter<PraiseBean, BaseReclyViewHolder> {

    public MyPraiseAdapter(List<PraiseBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_my_praise;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, PraiseBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // The count is a String on the bean, so it goes to setText without any number formatting,
        // and a null count is passed through.
        helper.setText(R.id.tv_num, item.getNum());
    }
}
