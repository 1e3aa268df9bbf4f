/*
 * Wraps search results as list sections: a header carries a title and an isNeedMore flag, while a
 * content entry wraps any object, typically a lecturer or a project.
 */
package com.draveno.main.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.ProjectBean;

public class SearchSectionBean extends SectionEntity<Object> implements MultiItemEntity {
    public static final int TYPE_LECTURE = 100;
    public boolean isNeedMore;

    public SearchSectionBean(boolean isHeader, boolean isNeedMore, String header) {
        super(isHeader, header);
        this.isNeedMore = isNeedMore;
    }

    /**
     * Content entries leave isNeedMore at false.
     */
    public SearchSectionBean(Object t) {
        super(t);
    }

    @Override
    public int getItemType() {
        // Headers and unknown payloads both map to SectionProjectBean.TYPE_HEAD (1001), lecturers
        // to 100, and projects to their own item type. 100 lies outside the project types declared
        // in SectionProjectBean (0 to 11 and 1001 to 1003).
        if (isHeader) {
            return SectionProjectBean.TYPE_HEAD;
        } else {
            if (t instanceof LecturerBean) {
                return TYPE_LECTURE;
            } else if (t instanceof ProjectBean) {
                return ((ProjectBean) t).getItemType();
            } else {
                return SectionProjectBean.TYPE_HEAD;
            }
        }
    }
}
