/*
 * Adds a lesson text and a content type to the base project, and sets the content project type
 * when built. Its parcel form is the base fields, followed by lesson and then contentType.
 */
package com.draveno.inside.bean;

import android.os.Parcel;

import com.draveno.inside.busniess.InsideConstants;

/**
 * 内容(图文、视频、音频)，项目类型 0。
 */
public class ContentBean extends ProjectBean {

    private String lesson;
    private int contentType;

    public ContentBean() {
        setProjectType(InsideConstants.TYPE_PROJECT_CONTENT);
    }

    protected ContentBean(Parcel in) {
        // Base fields are read first because writeToParcel writes them first; lesson and
        // contentType must follow in the same order.
        super(in);
        lesson = in.readString();
        contentType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(lesson);
        dest.writeInt(contentType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Needed so that a ContentBean comes out of a parcel with its own fields.
     */
    public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
        @Override
        public ContentBean createFromParcel(Parcel in) {
            return new ContentBean(in);
        }

        @Override
        public ContentBean[] newArray(int size) {
            return new ContentBean[size];
        }
    };

    public String getLesson() {
        return lesson;
    }

    public void setLesson(String lesson) {
        this.lesson = lesson;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
