/*
 * Shows a list of shop projects, each rendered with a layout picked by its item type, and
 * delegates binding to one shared ProjectAdapterHelper. Every row first gets its own background
 * copy from newItemBackground, then the helper fills in the project content.
 */
package com.draveno.shop.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.detail.adapter.ProjectAdapterHelper;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.shop.R;

import java.util.List;

public class ShopAdapter extends BaseMutiRecyclerAdapter<ProjectBean, BaseReclyViewHolder> {


    private final Drawable mItemDrawable;
    private ProjectAdapterHelper mProjectAdapterHelper;

    public ShopAdapter(List<ProjectBean> data) {
        super(data);
        // Types 2 to 5 share the live layout and types 8 and 9 share the package layout; types 0
        // and 1 have their own layouts.
        addItemType(1, R.layout.item_relcy_project_course);
        addItemType(2, R.layout.item_relcy_project_live);
        addItemType(5, R.layout.item_relcy_project_live);
        addItemType(3, R.layout.item_relcy_project_live);
        addItemType(4, R.layout.item_relcy_project_live);
        addItemType(0, R.layout.item_relcy_project_content);

        addItemType(8, R.layout.item_relcy_project_packge);
        addItemType(9, R.layout.item_relcy_project_packge);

        // Template drawable; each row's item view gets its own copy of it.
        mItemDrawable = ResourceUtil.getDrawable(R.drawable.bound_color_white_bolder_gray_radius_5, true);

    }

    @Override
    protected void convert(BaseReclyViewHolder helper, ProjectBean item) {
        //设置item背景
        View item1 = helper.getView(R.id.item);
        if (item1 != null) {
            item1.setBackground(newItemBackground());
        }

        // The helper is created on the first bind and reused for every row, with setBanGroupWork
        // and setBanSeckill both set to true.
        if (mProjectAdapterHelper == null) {
            mProjectAdapterHelper = new ProjectAdapterHelper();
            mProjectAdapterHelper.setBanGroupWork(true);
            mProjectAdapterHelper.setBanSeckill(true);
        }
        mProjectAdapterHelper.convert(helper, item);
    }

    /**
     * newDrawable builds a fresh Drawable from the template's shared state, so changing one row's
     * background does not affect another's. If the template has no constant state, the template
     * itself is returned and shared.
     */
    private Drawable newItemBackground() {
        Drawable.ConstantState state = mItemDrawable == null ? null : mItemDrawable.getConstantState();
        return state != null ? state.newDrawable() : mItemDrawable;
    }

}
