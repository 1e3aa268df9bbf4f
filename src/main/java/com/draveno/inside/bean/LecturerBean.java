/*
 * Extends the common user record with lecturer fields: a thumbnail avatar, a type, main-lecturer
 * and follow flags, experience, identities, a nested résumé and a list of user items. The parcel
 * carries the user fields first, then the lecturer fields in the order writeToParcel lists them,
 * with the résumé as a nested Parcelable.
 */
package com.draveno.inside.bean;

import android.os.Parcel;

import com.alibaba.fastjson.annotation.JSONField;
import com.draveno.common.bean.UserBean;
import com.draveno.common.bean.UserItemBean;

import java.util.List;

/**
 * 讲师
 */
public class LecturerBean extends UserBean {

    @JSONField(name = "avatar_thumb")
    private String avatarThumb;
    private int type;
    private int isMainLecturer;
    private String experience;
    private String identitys;
    private int isFollow;
    private ResumeBean resumeBean;
    private List<UserItemBean> list;

    /**
     * fastjson needs this no-argument constructor to build instances before filling them.
     */
    public LecturerBean() {
    }

    protected LecturerBean(Parcel in) {
        // super(in) reads the UserBean fields first, matching super.writeToParcel in
        // writeToParcel; the reads then follow the writes one for one.
        super(in);
        avatarThumb = in.readString();
        type = in.readInt();
        isMainLecturer = in.readInt();
        experience = in.readString();
        identitys = in.readString();
        isFollow = in.readInt();
        // ResumeBean's class loader is passed so the nested object can be re-created; a résumé
        // written as null reads back as null.
        resumeBean = in.readParcelable(ResumeBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(avatarThumb);
        dest.writeInt(type);
        dest.writeInt(isMainLecturer);
        dest.writeString(experience);
        dest.writeString(identitys);
        dest.writeInt(isFollow);
        dest.writeParcelable(resumeBean, flags);
    }

    /**
     * Lets a lecturer nested in ProjectBean or listed in PackgeBean come back as a LecturerBean.
     */
    public static final Creator<LecturerBean> CREATOR = new Creator<LecturerBean>() {
        @Override
        public LecturerBean createFromParcel(Parcel in) {
            return new LecturerBean(in);
        }

        @Override
        public LecturerBean[] newArray(int size) {
            return new LecturerBean[size];
        }
    };

    public String getAvatarThumb() {
        return avatarThumb;
    }

    public void setAvatarThumb(String avatarThumb) {
        this.avatarThumb = avatarThumb;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsMainLecturer() {
        return isMainLecturer;
    }

    public void setIsMainLecturer(int isMainLecturer) {
        this.isMainLecturer = isMainLecturer;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getIdentitys() {
        return identitys;
    }

    public void setIdentitys(String identitys) {
        this.identitys = identitys;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public ResumeBean getResumeBean() {
        return resumeBean;
    }

    public void setResumeBean(ResumeBean resumeBean) {
        this.resumeBean = resumeBean;
    }

    public List<UserItemBean> getList() {
        return list;
    }

    public void setList(List<UserItemBean> list) {
        this.list = list;
    }
}
