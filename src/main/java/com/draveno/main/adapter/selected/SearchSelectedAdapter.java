/*
 * Binds a mixed search list where view type 0 rows show a group's first character and every other
 * type is treated as a project card. Project rows open the detail page on click through
 * IntentInsHelper. They get a default pressed background when they have none and have their shared
 * fields filled by a lazily created ProjectAdapterHelper. They then get a category label, and a
 * title TextView found two levels up is shown or hidden.
 */
package com.draveno.main.adapter.selected;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.detail.adapter.ProjectAdapterHelper;
import com.draveno.detail.business.IntentInsHelper;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.bean.SelectedBean;
import com.draveno.main.R;
import com.draveno.main.bean.selected.SearchProjectBean;

import java.util.List;

public class SearchSelectedAdapter extends BaseMutiRecyclerAdapter<MultiItemEntity, BaseReclyViewHolder> {

    private ProjectAdapterHelper mProjectAdapterHelper;

    public SearchSelectedAdapter(List<MultiItemEntity> data) {
        super(data);
        // Type 1 maps to the project card layout and type 0 to the character header; convert only
        // tests for 0, so any other type falls into the project branch.
        addItemType(1, R.layout.item_recly_selected_search_project);
        addItemType(0, R.layout.item_recly_character);
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, MultiItemEntity item) {
        if (helper.getItemViewType() == 0) {
            SearchProjectBean.SearchSelectedGroupBean cBean = (SearchProjectBean.SearchSelectedGroupBean) item;
            helper.setText(R.id.tv_character, cBean.getFirst_chart());
        } else {

            // The listener is replaced on each bind, so a recycled row always opens the item it
            // currently shows.
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    IntentInsHelper.forward(v.getContext(), intent, (ProjectBean) item);
                }
            });

            View view = helper.getView(R.id.item);

            // The drawable is only set when the view has no background yet, so a recycled row or
            // one whose layout already defines a background keeps it.
            if (view!=null && view.getBackground() == null) {
                Drawable drawable = ResourceUtil.getDrawable(R.drawable.press_raidius_5_color_white, false);
                view.setBackground(drawable);
            }

            // One helper is created on first project bind and reused for every later row.
            if (mProjectAdapterHelper == null) {
                mProjectAdapterHelper = new ProjectAdapterHelper();
            }

            // A non-group item must be castable to both ProjectBean and SelectedBean, or the cast
            // here or below throws ClassCastException.
            ProjectBean bean = (ProjectBean) item;
            mProjectAdapterHelper.convert(helper, bean);

            SelectedBean selectedBean = (SelectedBean) item;
            helper.setText(R.id.tv_package_type_name, selectedBean.getCategory_name());

            Log.d("zhaka", "===> " + bean.getTitle() + " " + bean.getTitleText());
            // Climbs to the grandparent and takes its first child; setting GONE when titleText is
            // empty matters because recycled rows may still show a previous title.
            if (view != null && view.getParent() != null) {
                if (view.getParent().getParent() != null) {
                    ViewGroup parent = (ViewGroup) view.getParent().getParent();
                    View childAt = parent.getChildAt(0);

                    if (childAt instanceof TextView) {
                        if (!TextUtils.isEmpty(bean.getTitleText())) {
                            ((TextView)childAt).setText(bean.getTitleText());
                            childAt.setVisibility(View.VISIBLE);
                        } else {
                            childAt.setVisibility(View.GONE);
                        }

                    }
                }
            }

        }
    }
}
