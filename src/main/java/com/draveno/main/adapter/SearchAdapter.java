/*
 * Shows search results as one flat list of SearchSectionBean entries: section headers, lecturer
 * rows and project rows. The constructor maps each item type to a layout and installs one click
 * handler, which picks the page to open by the class of the wrapped object. convert binds each row
 * by its item type. setKeyId must be called before a header's more button is tapped, because that
 * button passes the stored key id on to the relevant-teacher page.
 */
package com.draveno.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.detail.adapter.ProjectAdapterHelper;
import com.draveno.detail.business.IntentInsHelper;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.main.R;
import com.draveno.main.bean.SearchSectionBean;
import com.draveno.main.bean.SectionProjectBean;
import com.draveno.main.view.activity.RelevantTeacherActivity;
import com.draveno.main.view.activity.TeacherHomeActivity;

import java.util.List;

/**
 * 搜索结果：分组标题（老师一组有“更多”，打开相关老师）、老师行和项目行。
 */
public class SearchAdapter extends BaseMutiRecyclerAdapter<SearchSectionBean, BaseReclyViewHolder> {
    /**
     * Held for the adapter's whole lifetime as the starting point for every page opened from a
     * click.
     */
    private final Activity mActivity;
    private ProjectAdapterHelper mProjectAdapterHelper;
    /**
     * Null until setKeyId is called. It is read only when a more button is clicked, so the value
     * present at click time is the one passed on.
     */
    private String mKeyId;

    public SearchAdapter(List<SearchSectionBean> data, Activity activity) {
        super(data);
        mActivity = activity;
        addItemType(SectionProjectBean.TYPE_HEAD, R.layout.item_recly_search_head);
        addItemType(SearchSectionBean.TYPE_LECTURE, R.layout.item_recly_search_lecturer);
        // Project item types reuse the project list's layouts: types 2 to 5 share one, and types 8
        // and 9 share another.
        addItemType(0, R.layout.item_relcy_project_content);
        addItemType(1, R.layout.item_relcy_project_course);
        addItemType(2, R.layout.item_relcy_project_live);
        addItemType(3, R.layout.item_relcy_project_live);
        addItemType(4, R.layout.item_relcy_project_live);
        addItemType(5, R.layout.item_relcy_project_live);
        addItemType(8, R.layout.item_relcy_project_packge);
        addItemType(9, R.layout.item_relcy_project_packge);
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchSectionBean item = getItem(position);
                // A header is not clickable as a whole; its more button gets its own listener in
                // convert.
                if (item == null || item.isHeader) {
                    return;
                }
                // The target page comes from the runtime class of the wrapped object, not from the
                // item type. LecturerBean is tested first, and an object of neither class is
                // ignored.
                if (item.t instanceof LecturerBean) {
                    TeacherHomeActivity.forward(mActivity, ((LecturerBean) item.t).getId());
                } else if (item.t instanceof ProjectBean) {
                    IntentInsHelper.forward(mActivity, new Intent(), (ProjectBean) item.t);
                }
            }
        });
    }

    public void setKeyId(String keyId) {
        mKeyId = keyId;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, final SearchSectionBean item) {
        switch (item.getItemType()) {
            case SectionProjectBean.TYPE_HEAD:
                helper.setText(R.id.tv_title, item.header);
                // The listener below is set on every header, whether or not the button is visible.
                helper.setVisible(R.id.btn_more, item.isNeedMore);
                helper.setOnChildClickListner(R.id.btn_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RelevantTeacherActivity.forward(mActivity, mKeyId);
                    }
                });
                break;
            case SearchSectionBean.TYPE_LECTURE:
                // Rows of this type must wrap a LecturerBean, because the cast is unchecked.
                LecturerBean lecturerBean = (LecturerBean) item.t;
                helper.setImageUrl(lecturerBean.getAvatar(), R.id.img_avator);
                helper.setText(R.id.tv_name, lecturerBean.getUserNiceName());
                helper.setText(R.id.tv_des, lecturerBean.getIdentitys());
                break;
            default:
                // Every other type is bound as a project, so its wrapped object must be a
                // ProjectBean. One helper is created on the first such row and reused for the
                // rest.
                if (mProjectAdapterHelper == null) {
                    mProjectAdapterHelper = new ProjectAdapterHelper();
                }
                mProjectAdapterHelper.convert(helper, (ProjectBean) item.t);
                break;
        }
    }
}
