/*
 * Supplies one page of a course class's courses on each getData call, fetched from
 * MainAPI.getClassCourse with the class id set through setClassId. It relies on the parent's
 * Parcelable support and appends the class id after the parent's fields.
 */
package com.draveno.main.api.project;

import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.entity.Data;
import com.draveno.main.api.MainAPI;

import io.reactivex.Observable;

/**
 * Pages through the courses of one course class.
 */
public class SubjectProjectDataProvider extends ProjectDataProvider {
    /**
     * Null until setClassId is called, and passed to the request as is.
     */
    private String mClassId;

    public SubjectProjectDataProvider() {
    }

    public void setClassId(String classId) {
        mClassId = classId;
    }

    @Override
    public Observable<Data<JSONObject>> getData(int page) {
        return MainAPI.getClassCourse(mClassId, page);
    }

    public static final Creator<SubjectProjectDataProvider> CREATOR = new Creator<SubjectProjectDataProvider>() {
        @Override
        public SubjectProjectDataProvider createFromParcel(Parcel in) {
            return new SubjectProjectDataProvider(in);
        }

        @Override
        public SubjectProjectDataProvider[] newArray(int size) {
            return new SubjectProjectDataProvider[size];
        }
    };

    protected SubjectProjectDataProvider(Parcel in) {
        super(in);
        // Must mirror writeToParcel: the parent's fields come first, then the class id as a
        // string.
        mClassId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mClassId);
    }
}
