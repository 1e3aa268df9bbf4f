package com.draveno.inside.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 讲师简历
 */
public class ResumeBean implements Parcelable {

    private String school;
    private String teachingExperience;
    private String peculiarity;

    public ResumeBean() {
    }

    protected ResumeBean(Parcel in) {
        school = in.readString();
        teachingExperience = in.readString();
        peculiarity = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(school);
        dest.writeString(teachingExperience);
        dest.writeString(peculiarity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResumeBean> CREATOR = new Creator<ResumeBean>() {
        @Override
        public ResumeBean createFromParcel(Parcel in) {
            return new ResumeBean(in);
        }

        @Override
        public ResumeBean[] newArray(int size) {
            return new ResumeBean[size];
        }
    };

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getTeachingExperience() {
        return teachingExperience;
    }

    public void setTeachingExperience(String teachingExperience) {
        this.teachingExperience = teachingExperience;
    }

    public String getPeculiarity() {
        return peculiarity;
    }

    public void setPeculiarity(String peculiarity) {
        this.peculiarity = peculiarity;
    }
}
