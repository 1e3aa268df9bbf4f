/*
 * Parcelable base for paged list sources, where subclasses override getData for JSON pages or
 * getSelectedData for page and pageSize requests. Both defaults return null, so a caller gets null
 * from whichever method a subclass leaves alone. The only parceled state is mEmptyHint, written as
 * one string. Subclasses must call super first in writeToParcel and in their Parcel constructor,
 * and append their own fields afterwards.
 */
package com.draveno.main.api.project;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.entity.Data;
import com.draveno.inside.bean.SelectedBean;

import io.reactivex.Observable;

import java.util.List;

public class ProjectDataProvider implements Parcelable {
    /**
     * May be null; Parcel writeString and readString carry a null string through unchanged.
     */
    protected String mEmptyHint;

    public ProjectDataProvider() {
    }

    public Observable<Data<JSONObject>> getData(int page) {
        return null;
    }
    public Observable<List<SelectedBean>> getSelectedData(int page, int pageSize) {
        return null;
    }



    public static final Creator<ProjectDataProvider> CREATOR = new Creator<ProjectDataProvider>() {
        @Override
        public ProjectDataProvider createFromParcel(Parcel in) {
            return new ProjectDataProvider(in);
        }

        @Override
        public ProjectDataProvider[] newArray(int size) {
            return new ProjectDataProvider[size];
        }
    };

    /**
     * Reads must mirror writeToParcel field for field and in the same order.
     */
    protected ProjectDataProvider(Parcel in) {
        mEmptyHint = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mEmptyHint);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEmptyHint() {
        return mEmptyHint;
    }

    public void setEmptyHint(String emptyHint) {
        mEmptyHint = emptyHint;
    }


}
