/*
 * Adds a lesson text and a teaching-material flag to the base project, and sets the course project
 * type when built. The flag decides needAddress, and the parcel carries the base fields, then
 * lesson, then isMaterial.
 */
package com.draveno.inside.bean;

import android.os.Parcel;

import com.draveno.inside.busniess.InsideConstants;

/**
 * 点播课程，项目类型 1。
 */
public class CourseBean extends ProjectBean {

    private String lesson;
    private int isMaterial;

    public CourseBean() {
        setProjectType(InsideConstants.TYPE_PROJECT_COURSE);
    }

    protected CourseBean(Parcel in) {
        // The reads mirror writeToParcel: base fields first, then lesson, then isMaterial.
        super(in);
        lesson = in.readString();
        isMaterial = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(lesson);
        dest.writeInt(isMaterial);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CourseBean> CREATOR = new Creator<CourseBean>() {
        @Override
        public CourseBean createFromParcel(Parcel in) {
            return new CourseBean(in);
        }

        @Override
        public CourseBean[] newArray(int size) {
            return new CourseBean[size];
        }
    };

    @Override
    public boolean needAddress() {
        // Only 1 asks for an address; 0 or any other value gives false.
        return isMaterial == 1;
    }

    public String getLesson() {
        return lesson;
    }

    public void setLesson(String lesson) {
        this.lesson = lesson;
    }

    public int getIsMaterial() {
        return isMaterial;
    }

    public void setIsMaterial(int isMaterial) {
        this.isMaterial = isMaterial;
    }
}
