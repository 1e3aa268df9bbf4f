/*
 * Radio adapter for title tabs that reuses the home title row layout. The same checkbox view
 * serves as both content view and checkable view, and all binding is left to RadioAdapter.
 */
package com.draveno.main.members.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.radio.RadioAdapter;
import com.draveno.main.R;
import com.draveno.main.bean.TitleBean;

import java.util.List;

public class RemeberTitleAdapter extends RadioAdapter<TitleBean> {

    private int mItemWidth;

    public RemeberTitleAdapter(List<TitleBean> data) {
        super(data);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_home_title;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, TitleBean item) {
        super.convert(helper, item);
    }

    @Override
    public int contentViewId() {
        return R.id.checkbox;
    }

    @Override
    public int checkId() {
        return R.id.checkbox;
    }
}
