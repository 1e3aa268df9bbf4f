/*
 * Carries the fields of an address form as plain strings with getters and setters. Nothing is
 * checked or trimmed here, and a field left unset stays null.
 */
package com.draveno.shop.bean;

/**
 * 新建或修改地址时提交的内容。ShopAPI sends it to Addr.SetAddr (no id) or Addr.UpAddr (with the
 * id of the address being changed).
 */
public class AddressCommitBean {

    /**
     * Null until setId is called.
     */
    private String id;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String address;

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
}
