/*
 * A user's profile record, mapped from JSON by fastjson (two fields take different JSON keys
 * through @JSONField) and passed between Android components as a Parcelable. The parcel
 * constructor reads the fields back in exactly the order writeToParcel writes them, and CREATOR
 * rebuilds a bean through that constructor.
 */
package com.draveno.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 用户信息
 */
public class UserBean implements Parcelable {

    private String id;
    /**
     * Filled from the JSON key "user_nickname", not from the field's own name.
     */
    @JSONField(name = "user_nickname")
    private String userNiceName;
    private String avatar;
    private String mobile;
    private String coin;
    /**
     * Filled from the JSON key "vipid". It is the only int field, so it goes through writeInt and
     * readInt, not the string calls.
     */
    @JSONField(name = "vipid")
    private int vip;
    private String gradeid;
    private String gradename;
    private String agentcode;

    /**
     * Empty constructor for building a bean and filling it through the setters.
     */
    public UserBean() {
    }

    /**
     * Must read in the same order writeToParcel writes: id, nickname, avatar, mobile, coin, vip,
     * gradeid, gradename, agentcode. If a field is added or moved on only one side, later values
     * land in the wrong fields.
     */
    protected UserBean(Parcel in) {
        id = in.readString();
        userNiceName = in.readString();
        avatar = in.readString();
        mobile = in.readString();
        coin = in.readString();
        vip = in.readInt();
        gradeid = in.readString();
        gradename = in.readString();
        agentcode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userNiceName);
        dest.writeString(avatar);
        dest.writeString(mobile);
        dest.writeString(coin);
        dest.writeInt(vip);
        dest.writeString(gradeid);
        dest.writeString(gradename);
        dest.writeString(agentcode);
    }

    @Override
    public int describeContents() {
        // The bean holds no file descriptors, so there are no special contents to report.
        return 0;
    }

    /**
     * Parcelable factory: createFromParcel rebuilds the bean through the parcel constructor, and
     * newArray returns an array of the requested size with every slot null.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getGradeid() {
        return gradeid;
    }

    public void setGradeid(String gradeid) {
        this.gradeid = gradeid;
    }

    public String getGradename() {
        return gradename;
    }

    public void setGradename(String gradename) {
        this.gradename = gradename;
    }

    public String getAgentcode() {
        return agentcode;
    }

    public void setAgentcode(String agentcode) {
        this.agentcode = agentcode;
    }
}
