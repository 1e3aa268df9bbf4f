/*
 * Supplies one page of a home section's list on each getData call, fetched from
 * MainAPI.getHomeMoreList with the type set through setType. Parcelable support comes from the
 * parent, and this class appends the type after the parent's fields so the type survives being
 * passed between components.
 */
package com.draveno.main.api.project;

import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.entity.Data;
import com.draveno.main.api.MainAPI;

import io.reactivex.Observable;

/**
 * Pages through a home section's list by its type (1 recorded, 2 live, 3 packages).
 */
public class HomeMoreProjectDataProvider extends ProjectDataProvider {
    /**
     * Stays 0 if setType is not called before getData.
     */
    private int mType;

    public HomeMoreProjectDataProvider() {
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public Observable<Data<JSONObject>> getData(int page) {
        return MainAPI.getHomeMoreList(mType, page);
    }

    public static final Creator<HomeMoreProjectDataProvider> CREATOR = new Creator<HomeMoreProjectDataProvider>() {
        @Override
        public HomeMoreProjectDataProvider createFromParcel(Parcel in) {
            return new HomeMoreProjectDataProvider(in);
        }

        @Override
        public HomeMoreProjectDataProvider[] newArray(int size) {
            return new HomeMoreProjectDataProvider[size];
        }
    };

    protected HomeMoreProjectDataProvider(Parcel in) {
        // Fields are read back in the order writeToParcel wrote them: the parent's fields first,
        // then the type. Changing one order without the other corrupts the read.
        super(in);
        mType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mType);
    }
}
