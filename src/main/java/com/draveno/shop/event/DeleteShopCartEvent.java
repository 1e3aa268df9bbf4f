/*
 * Holds the ids to delete. setSelectId splits a comma-separated string into the list, and
 * isContainId checks whether an id is in it, returning false if the list or the id is null.
 */
package com.draveno.shop.event;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class DeleteShopCartEvent {

    private List<String> mDeleteArray;

    public List<String> getDeleteArray() {
        return mDeleteArray;
    }

    public void setDeleteArray(List<String> deleteArray) {
        mDeleteArray = deleteArray;
    }

    /**
     * An empty or null input leaves any earlier list unchanged. Input of only "," also leaves it
     * unchanged, because split drops trailing empty strings and returns zero elements.
     */
    public void setSelectId(String selectId) {
        if (TextUtils.isEmpty(selectId)) {
            return;
        }
        String[] split = selectId.split(",");
        if (split != null && split.length > 0) {
            // Arrays.asList gives a fixed-size list backed by the split array, so items cannot be
            // added or removed later.
            mDeleteArray = Arrays.asList(split);
        }
    }

    public boolean isContainId(String id) {
        if (mDeleteArray != null && id != null) {
            return mDeleteArray.contains(id);
        }
        return false;
    }
}
