/*
 * Section entry for lecturer lists, built either as a titled header or as a row wrapping a
 * LecturerBean, and reported as type 1 or 2 by isHeader. These values differ from
 * SectionProjectBean, where 1 means TYPE_PROJECT_COURSE.
 */
package com.draveno.main.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.draveno.inside.bean.LecturerBean;

public class SectionLecturerBean extends SectionEntity<LecturerBean> implements MultiItemEntity {

    public static final int TYPE_HEAD = 1;
    public static final int TYPE_NORMAL = 2;

    public SectionLecturerBean(LecturerBean lecturerBean) {
        super(lecturerBean);
    }

    public SectionLecturerBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    @Override
    public int getItemType() {
        return isHeader ? TYPE_HEAD : TYPE_NORMAL;
    }
}
