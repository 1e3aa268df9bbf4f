package com.draveno.shop.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

/**
 * 收货地址。An empty id means no address: Addr.GetDefault answers one when the user has none,
 * and MyAddressActivity posts a blank one on "change_address" to ask for a refetch.
 */
public class AddressInfoBean {

    private String id;
    private String name;
    @JSONField(name = "mobile")
    @SerializedName("mobile")
    private String phone;
    private String province;
    private String city;
    private String area;
    @JSONField(name = "addr")
    @SerializedName("addr")
    private String address;
    /**
     * The whole address on one line, as the order screens show it.
     */
    @JSONField(name = "detail_area")
    @SerializedName("detail_area")
    private String detailArea;
    private int isdefault;

    public AddressInfoBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailArea() {
        return detailArea;
    }

    public void setDetailArea(String detailArea) {
        this.detailArea = detailArea;
    }

    /**
     * 1 for the user's default address.
     */
    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }
}
