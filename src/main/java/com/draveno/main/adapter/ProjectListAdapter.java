/*
 * Lists ProjectBean items of several kinds and maps each kind, by item type, to its own row
 * layout. All binding goes to one ProjectAdapterHelper that is created on the first bound row and
 * reused after that.
 */
package com.draveno.main.adapter;

import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.detail.adapter.ProjectAdapterHelper;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.main.R;

import java.util.List;

/**
 * 项目列表：课程、直播、图文、套餐与资料各用自己的行。
 */
public class ProjectListAdapter extends BaseMutiRecyclerAdapter<ProjectBean, BaseReclyViewHolder> {
    private ProjectAdapterHelper mProjectAdapterHelper;

    public ProjectListAdapter(List<ProjectBean> data) {
        super(data);
        // Types 2 to 5 share one layout and types 8 and 9 share another. Any new item type needs a
        // matching addItemType call here.
        addItemType(0, R.layout.item_relcy_project_content);
        addItemType(1, R.layout.item_relcy_project_course);
        addItemType(2, R.layout.item_relcy_project_live);
        addItemType(3, R.layout.item_relcy_project_live);
        addItemType(4, R.layout.item_relcy_project_live);
        addItemType(5, R.layout.item_relcy_project_live);
        addItemType(8, R.layout.item_relcy_project_packge);
        addItemType(9, R.layout.item_relcy_project_packge);
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, ProjectBean item) {
        // Created on first use and kept, so all rows share a single helper.
        if (mProjectAdapterHelper == null) {
            mProjectAdapterHelper = new ProjectAdapterHelper();
        }
        mProjectAdapterHelper.convert(helper, item);
    }
}
