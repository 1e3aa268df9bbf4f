/*
 * Paged source for selected documents where a purchased flag, fixed at construction, picks the
 * endpoint. When the flag is true, MainAPI.getMyFile receives only the page and pageSize is
 * ignored. When it is false, getSelectedDocDetail receives both. The flag survives parceling as a
 * single byte written after the base fields.
 */
package com.draveno.main.api.project;

import android.os.Parcel;

import com.draveno.inside.bean.SelectedBean;
import com.draveno.main.api.MainAPI;

import io.reactivex.Observable;

import java.util.List;

/**
 * 我的精选
 */
public class SelectedProjectDataProvider extends ProjectDataProvider {

    public SelectedProjectDataProvider(boolean purchased) {
        this.purchased = purchased;
    }

    @Override
    public Observable<List<SelectedBean>> getSelectedData(int page, int pageSize) {
        // page is turned into text by concatenation, so page 2 is sent as "2".
        if (purchased) {
            return MainAPI.getMyFile(page+"");
        } else {
            return MainAPI.getSelectedDocDetail(page + "", pageSize);
        }
    }

    private boolean purchased;

    public static final Creator<SelectedProjectDataProvider> CREATOR = new Creator<SelectedProjectDataProvider>() {
        @Override
        public SelectedProjectDataProvider createFromParcel(Parcel in) {
            return new SelectedProjectDataProvider(in);
        }

        @Override
        public SelectedProjectDataProvider[] newArray(int size) {
            return new SelectedProjectDataProvider[size];
        }
    };

    protected SelectedProjectDataProvider(Parcel in) {
        super(in);
        // Read after the base string; a byte of 1 means true and any other value means false.
        purchased = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must come after the base fields to match the order the Parcel constructor reads them.
        dest.writeByte((byte) (purchased ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
