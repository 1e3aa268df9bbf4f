package com.draveno.shop.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 订单列表的一行。Its item type is the order state; a group order also carries its group id.
 */
public class OrderListBean extends OrderBean implements MultiItemEntity {

    private String pinkid;

    public String getPinkid() {
        return pinkid;
    }

    public void setPinkid(String pinkid) {
        this.pinkid = pinkid;
    }

    @JSONField(serialize = false)
    @Override
    public int getItemType() {
        return getState();
    }
}
