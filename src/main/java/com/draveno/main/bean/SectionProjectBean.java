/*
 * Section entry for project lists whose view type is either set explicitly or derived once from
 * the wrapped ProjectBean. It can wrap a project, act as a titled header with a headerId, or act
 * as a payload-free row of a given type such as TYPE_EMPTY. Once getItemType resolves the type, it
 * is cached in the type field and returned on every later call. The remaining fields carry a
 * background drawable id and a clicked flag for the adapter to read.
 */
package com.draveno.main.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.draveno.inside.bean.ProjectBean;

/**
 * 项目组类型
 */
public class SectionProjectBean extends SectionEntity<ProjectBean> implements MultiItemEntity {
    /**
     * Row kinds that are not projects sit at 1001 and above, apart from the project types 0 to 11.
     */
    public static final int TYPE_HEAD = 1001;
    public static final int TYPE_EMPTY = 1002;
    public static final int TYPE_WECHAT_PUBLIC = 1003;

    public static final int TYPE_PROJECT_CONTENT = 0;
    public static final int TYPE_PROJECT_COURSE = 1;
    public static final int TYPE_PROJECT_LIVE = 2;
    public static final int TYPE_PROJECT_CAMERA = 3;
    public static final int TYPE_PROJECT_LIVE_SMALL = 4;
    public static final int TYPE_PROJECT_LIVE_BLW = 5;
    public static final int TYPE_PROJECT_PACKGE = 8;
    public static final int TYPE_PROJECT_MEANS = 9;
    public static final int TYPE_PROJECT_NEWS = 11;

    /**
     * Header ids are kept in headerId, separate from the view type.
     */
    public static final int HEAD_ID_CONTENT = 0;
    public static final int HEAD_ID_COURSE = 1;
    public static final int HEAD_ID_LIVE = 2;
    public static final int HEAD_ID_PACKGE = 3;
    public static final int HEAD_ID_NEWS = 5;
    public int headerId;

    public int backgroudDrawableId;
    /**
     * Boxed so that null means the type has not been resolved yet.
     */
    private Integer type;
    private boolean mIsClick;

    public int getBackgroudDrawableId() {
        return backgroudDrawableId;
    }

    public void setBackgroudDrawableId(int backgroudDrawableId) {
        this.backgroudDrawableId = backgroudDrawableId;
    }

    /**
     * Unboxes type, so this throws NullPointerException if neither setType, the type constructor
     * nor getItemType has run yet.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isClick() {
        return mIsClick;
    }

    public void setClick(boolean click) {
        mIsClick = click;
    }

    public SectionProjectBean(ProjectBean projectBean) {
        super(projectBean);
    }

    public SectionProjectBean(boolean isHeader, String header, int headerId) {
        super(isHeader, header);
        this.headerId = headerId;
    }

    public SectionProjectBean(boolean isHeader, int type) {
        super(isHeader, null);
        this.type = type;
    }

    @Override
    public int getItemType() {
        // For example, a project with item type 2 caches 2 here, and later changes to the project
        // no longer affect it; a header built with a headerId has no payload and resolves to 1001.
        if (type == null) {
            type = t != null ? t.getItemType() : SectionProjectBean.TYPE_HEAD;
        }
        return type;
    }
}
