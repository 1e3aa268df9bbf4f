/*
 * Paged source that fetches the user's bought courses through MainAPI.getMyBuyCourseList. It adds
 * no fields, so parceling passes straight through to the base, which carries only the empty hint.
 * The CREATOR rebuilds it from a Parcel, for example when it travels inside an Intent or Bundle.
 */
package com.draveno.main.api.project;

import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.entity.Data;
import com.draveno.main.api.MainAPI;

import io.reactivex.Observable;

public class MyBuyCourseProjectDataProvider extends ProjectDataProvider {
    public MyBuyCourseProjectDataProvider() {
    }

    @Override
    public Observable<Data<JSONObject>> getData(int page) {
        return MainAPI.getMyBuyCourseList(page);
    }

    public static final Creator<MyBuyCourseProjectDataProvider> CREATOR = new Creator<MyBuyCourseProjectDataProvider>() {
        @Override
        public MyBuyCourseProjectDataProvider createFromParcel(Parcel in) {
            return new MyBuyCourseProjectDataProvider(in);
        }

        @Override
        public MyBuyCourseProjectDataProvider[] newArray(int size) {
            return new MyBuyCourseProjectDataProvider[size];
        }
    };

    /**
     * Reads exactly what the base wrote, keeping it in step with writeToParcel.
     */
    protected MyBuyCourseProjectDataProvider(Parcel in) {
        super(in);
    }

    /**
     * Nothing extra is written, so super(in) alone can restore the object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
