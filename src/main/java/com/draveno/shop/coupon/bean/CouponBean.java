package com.draveno.shop.coupon.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 优惠券。type 1 takes limit yuan off, type 2 is a discount of limit 折. limitType 0 has no
 * threshold, any other value needs the money to reach limitVal. The item type is the status:
 * 1 usable, 2 used up or expired.
 */
public class CouponBean implements MultiItemEntity {

    private String id;
    private String title;
    /**
     * 1 when the coupon works on every project.
     */
    private int isall;
    @JSONField(name = "end_time")
    @SerializedName("end_time")
    private String endTime;
    @JSONField(name = "limit_type")
    @SerializedName("limit_type")
    private int limitType;
    @JSONField(name = "limit_val")
    @SerializedName("limit_val")
    private String limitVal;
    private int type;
    private String limit;
    /**
     * 1 when the coupon expires soon.
     */
    private int soon;
    /**
     * 1 when the user has received it.
     */
    private int isreceive;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsall() {
        return isall;
    }

    public void setIsall(int isall) {
        this.isall = isall;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public String getLimitVal() {
        return limitVal;
    }

    public void setLimitVal(String limitVal) {
        this.limitVal = limitVal;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public int getSoon() {
        return soon;
    }

    public void setSoon(int soon) {
        this.soon = soon;
    }

    public int getIsreceive() {
        return isreceive;
    }

    public void setIsreceive(int isreceive) {
        this.isreceive = isreceive;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @JSONField(serialize = false)
    @Override
    public int getItemType() {
        return status;
    }
}
