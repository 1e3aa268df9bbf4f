/*
 * A row for a sectioned, multi-type list: either a header carrying text or an item wrapping a
 * ProjectBean. The header constructor fixes the type to TYPE_HEAD. The item constructor leaves
 * itemType at 0 (TYPE_PROJECT_CONTENT) until setItemType is called. Callers also keep a checked
 * flag, a number, a link to a parent row and a background id here.
 */
package com.draveno.shop.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.draveno.inside.bean.ProjectBean;

public class SectionSelectPackgeBean extends SectionEntity<ProjectBean> implements MultiItemEntity {
    /**
     * Project type values; TYPE_PROJECT_PACKGE is 8, the same value ShopAPI.addShopCart tests to
     * send a package.
     */
    public final static int TYPE_PROJECT_CONTENT = 0;
    public final static int TYPE_PROJECT_COURSE = 1;
    public final static int TYPE_PROJECT_LIVE = 2;//直播
    public final static int TYPE_PROJECT_LIVE_BLW = 5;
    public final static int TYPE_PROJECT_PACKGE = 8;
    public final static int TYPE_PROJECT_CHILD = 12;
    /**
     * 1001 differs from every project type constant above, so a header can never be taken for a
     * project row.
     */
    public final static int TYPE_HEAD = 1001;
    private boolean isChecked;
    private int itemType;
    private int number;
    /**
     * A link to another row of this class; the setter stores whatever it gets, including null.
     */
    private SectionSelectPackgeBean packgeParentBean;
    private int backgroundId;

    public SectionSelectPackgeBean(boolean isHeader, String header) {
        super(isHeader, header);
        itemType = TYPE_HEAD;
    }

    /**
     * Item rows start with itemType 0 unless setItemType is called afterwards.
     */
    public SectionSelectPackgeBean(ProjectBean bean) {
        super(bean);
    }


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPackgeParentBean(SectionSelectPackgeBean packgeParentBean) {
        this.packgeParentBean = packgeParentBean;
    }

    public SectionSelectPackgeBean getPackgeParentBean() {
        return packgeParentBean;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
    }
}
