/*
 * Draws a list of project beans with a layout chosen by each bean's type code, then hands the row
 * to a project helper for binding. Codes 2, 3, 4 and 5 share the live layout, and 8 and 9 share
 * the package layout. Some layouts come from the detail module's resources and others from the
 * homework module. The subclassed helper only changes the price color.
 */
package com.draveno.homework.exam.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.draveno.common.CommonAppContext;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.detail.R;
import com.draveno.detail.adapter.ProjectAdapterHelper;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.widet.linear.ViewGroupLayoutMutiBaseAdapter;

import java.util.List;

public class ExamProjectAdaptaer extends ViewGroupLayoutMutiBaseAdapter<ProjectBean> {
    ProjectAdapterHelper mProjectAdapterHelper;

    public ExamProjectAdaptaer(List<ProjectBean> list) {
        super(list);
        addItemType(1, com.draveno.homework.R.layout.item_relcy_project_course);
        addItemType(2, com.draveno.homework.R.layout.item_relcy_project_live);
        addItemType(5, com.draveno.homework.R.layout.item_relcy_project_live);
        addItemType(0, R.layout.item_relcy_project_content);
        addItemType(8, R.layout.item_relcy_project_packge);
        addItemType(9, R.layout.item_relcy_project_packge);
        addItemType(3, R.layout.item_relcy_project_live);
        addItemType(4, R.layout.item_relcy_project_live);
        mItemDrawable = ResourceUtil.getDrawable(com.draveno.homework.R.drawable.bound_color_white_bolder_gray_radius_5, true);
    }

    /**
     * Both colors are resolved once, from the application context, when the adapter is built.
     */
    private int mRedColor = ResourceUtil.getColor(CommonAppContext.sInstance, R.color.red);
    private int mBlackColor = ResourceUtil.getColor(CommonAppContext.sInstance, R.color.textColor);
    private Drawable mItemDrawable;

    @Override
    public void convert(BaseReclyViewHolder helper, ProjectBean item) {

        // Layouts without an R.id.item view keep their own background.
        View v = helper.getView(R.id.item);
        if (v != null) {
            v.setBackground(mItemDrawable);
        }

        // The helper is created on the first bind and reused for every later row.
        if (mProjectAdapterHelper == null) {
            mProjectAdapterHelper = new ProjectAdapterHelper() {
                @Override
                public int getPriceTextViewColor(ProjectBean item) {
                    // Price text is red when ifBuy() is true and the normal text color otherwise.
                    if(item.ifBuy()){
                        return mRedColor;
                    }else {
                        return mBlackColor;
                    }
                }
            };
        }
        mProjectAdapterHelper.convert(helper, item);
    }
}
