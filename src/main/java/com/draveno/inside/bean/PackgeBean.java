/*
 * A package of projects: its own price, lesson text and teaching-material flag, its lecturers, and
 * the projects it contains. The constructor sets the package project type, and needAddress follows
 * the material flag. Contained projects arrive as a JSON array and become typed project objects.
 * In a parcel they travel with their class names, so each comes back as its own subclass.
 */
package com.draveno.inside.bean;

import android.os.Parcel;

import com.alibaba.fastjson.JSONArray;
import com.draveno.inside.busniess.InsideConstants;
import com.draveno.inside.busniess.data.ProjectDataHelper;

import java.util.List;

/**
 * 套餐(系列课)，项目类型 8；纯文档 9 也用它。
 */
public class PackgeBean extends ProjectBean {

    private String packgePrice;
    private String lesson;
    private int isMaterial;
    private List<LecturerBean> lectureList;
    private List<ProjectBean> projectBeanList;

    public PackgeBean() {
        setProjectType(InsideConstants.TYPE_PROJECT_PACKGE);
    }

    /**
     * readArrayList returns a raw list, so the unchecked assignment warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    protected PackgeBean(Parcel in) {
        super(in);
        packgePrice = in.readString();
        lesson = in.readString();
        isMaterial = in.readInt();
        // createTypedArrayList pairs with writeTypedList and uses LecturerBean.CREATOR directly; a
        // null list comes back as null.
        lectureList = in.createTypedArrayList(LecturerBean.CREATOR);
        // ProjectBean's class loader lets the class names written by writeList resolve to the
        // project subclasses.
        projectBeanList = in.readArrayList(ProjectBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(packgePrice);
        dest.writeString(lesson);
        dest.writeInt(isMaterial);
        dest.writeTypedList(lectureList);
        dest.writeList(projectBeanList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PackgeBean> CREATOR = new Creator<PackgeBean>() {
        @Override
        public PackgeBean createFromParcel(Parcel in) {
            return new PackgeBean(in);
        }

        @Override
        public PackgeBean[] newArray(int size) {
            return new PackgeBean[size];
        }
    };

    @Override
    public boolean needAddress() {
        // Only 1 asks for an address.
        return isMaterial == 1;
    }

    public String getPackgePrice() {
        return packgePrice;
    }

    public void setPackgePrice(String packgePrice) {
        this.packgePrice = packgePrice;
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

    public List<LecturerBean> getLectureList() {
        return lectureList;
    }

    public void setLectureList(List<LecturerBean> lectureList) {
        this.lectureList = lectureList;
    }

    public List<ProjectBean> getProjectBeanList() {
        return projectBeanList;
    }

    /**
     * Each entry becomes the subclass its sort names, as ProjectDataHelper.valueProject builds it.
     */
    public void setProjectBeanList(JSONArray projectBeanList) {
        // A null array clears the list instead of being formatted.
        this.projectBeanList = projectBeanList == null ? null : ProjectDataHelper.formatProject(projectBeanList);
    }
}
