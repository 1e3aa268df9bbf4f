/*
 * Carries a list of UserBean objects across a Parcel, writing it as a typed list and reading it
 * back with UserBean's creator. With no public constructor, instances come from CREATOR, and the
 * read in the constructor must mirror writeToParcel.
 */
package com.draveno.inside.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.draveno.common.bean.UserBean;

import java.util.List;

public class Testbean implements Parcelable {

    private List<UserBean> mUserBeanList;
    protected Testbean(Parcel in) {
        mUserBeanList = in.createTypedArrayList(UserBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mUserBeanList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Testbean> CREATOR = new Creator<Testbean>() {
        @Override
        public Testbean createFromParcel(Parcel in) {
            return new Testbean(in);
        }

        @Override
        public Testbean[] newArray(int size) {
            return new Testbean[size];
        }
    };
}
