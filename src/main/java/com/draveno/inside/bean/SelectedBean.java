/*
 * Models a selectable downloadable material item that extends PackgeBean with download type,
 * download price, payment status, category name and a selected flag. Fastjson and Gson fill the
 * annotated fields by their JSON keys, while the Parcel constructor and writeToParcel copy these
 * five fields after the parent's fields, in the same order. getHandlePrice turns the download type
 * and price into display text, and getNumberPrice parses the same price string for arithmetic.
 */
package com.draveno.inside.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.draveno.common.utils.WordUtil;
import com.draveno.inside.R;
import com.draveno.inside.busniess.InsideConstants;

public class SelectedBean extends PackgeBean {

    @JSONField(name = "download_type")
    @SerializedName("download_type")
    private String download_type;

    @JSONField(name = "download_price")
    @SerializedName("download_price")
    private String download_price;

    @JSONField(name = "pay_status")
    @SerializedName("pay_status")
    private String pay_status;

    private String category_name;
    @JSONField(name = "bSelected")
    @SerializedName("bSelected")
    private boolean bSelected;

    /**
     * A new instance is tagged with the materials project type (9) and starts selected, so an item
     * built in code counts as chosen until setbSelected(false) is called.
     */
    public SelectedBean() {
        super();
        setProjectType(InsideConstants.TYPE_PROJECT_MEANS);
        bSelected = true;
    }

    /**
     * Reads must follow the exact order writeToParcel writes in, parent fields first; swapping any
     * two reads would shift every later value.
     */
    protected SelectedBean(Parcel in) {
        super(in);
        download_type = in.readString();
        download_price = in.readString();
        pay_status = in.readString();
        category_name = in.readString();
        bSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(download_type);
        dest.writeString(download_price);
        dest.writeString(pay_status);
        dest.writeString(category_name);
        // The boolean travels as one byte, 1 or 0, which the Parcel constructor turns back with !=
        // 0.
        dest.writeByte((byte) (bSelected ? 1 : 0));
    }

    public static final Parcelable.Creator<SelectedBean> CREATOR = new Parcelable.Creator<SelectedBean>() {
        @Override
        public SelectedBean createFromParcel(Parcel in) {
            return new SelectedBean(in);
        }

        @Override
        public SelectedBean[] newArray(int size) {
            return new SelectedBean[size];
        }
    };

    public void setDownload_price(String download_price) {
        this.download_price = download_price;
    }

    public String getDownload_price() {
        return download_price;
    }

    public void setDownload_type(String download_type) {
        this.download_type = download_type;
    }

    public String getDownload_type() {
        return download_type;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setbSelected(boolean bSelected) {
        this.bSelected = bSelected;
    }

    @Override
    public LecturerBean getLecturerBean() {
        return super.getLecturerBean();
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    @Override
    public CharSequence getHandlePrice() {
        // An empty or null download type gives an empty string; type "1" gives the yuan sign plus
        // the raw price, so "12" shows as ￥12, and any other non-empty type shows the localized
        // free text.
        if (!TextUtils.isEmpty(download_type)) {
            if (download_type.equals(InsideConstants.TYPE_DOWNLOAD_CHARGE)) {
                return "￥" + download_price;
            }
            return WordUtil.getString(R.string.free);
        }
        return "";
    }

    @Override
    public double getNumberPrice() {
        // A null, empty or non-numeric price throws, and the exception is caught and turned into
        // 0, so "12.5" yields 12.5 but "abc" yields 0.
        try {
            return Double.parseDouble(download_price);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }
    @Override
    public int describeContents() {
        return 0;
    }
}
