/*
 * Holds a teacher's resume as three text parts and carries it between screens as a Parcelable.
 * Each setter stores its value and then calls the inherited observer(). observerCondition reports
 * whether all three parts are non-empty.
 */
package com.draveno.inside.bean;

import android.os.Parcel;
import android.text.TextUtils;
import android.os.Parcelable;

import com.draveno.common.bean.commit.CommitEntity;

/**
 * 讲师简历
 */
public class ResumeBean extends CommitEntity implements Parcelable {

    private String school;
    private String teachingExperience;
    private String peculiarity;

    public ResumeBean() {
    }

    /**
     * Reads the strings in the same order that writeToParcel writes them: school, teaching
     * experience, peculiarity. Changing one order without the other swaps the fields, and only
     * these three fields travel through the parcel.
     */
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

    /**
     * observer() runs after the field is stored, so anything it checks already sees the new value.
     */
    public void setSchool(String school) {
        this.school = school;
        observer();
    }

    public String getTeachingExperience() {
        return teachingExperience;
    }

    public void setTeachingExperience(String teachingExperience) {
        this.teachingExperience = teachingExperience;
        observer();
    }

    public String getPeculiarity() {
        return peculiarity;
    }

    public void setPeculiarity(String peculiarity) {
        this.peculiarity = peculiarity;
        observer();
    }

    /**
     * A resume is complete when all three parts are filled.
     */
    @Override
    public boolean observerCondition() {
        // TextUtils.isEmpty treats only null and "" as empty, so a school of " " still counts as
        // filled, while a null peculiarity makes the result false.
        return !TextUtils.isEmpty(school) && !TextUtils.isEmpty(teachingExperience) && !TextUtils.isEmpty(peculiarity);
    }
}
