/*
 * Models a purchasable document set: its descriptive fields, its prices, an array of FileBean
 * entries and a pay status. Two derived checks turn these into access decisions.
 */
package com.draveno.detail.bean.collectionmaterial;

import com.draveno.inside.busniess.InsideConstants;

public class SelectedDocBean {
    private String id;
    private String download_type;
    private String name;
    private String image;
    private String ios_price;
    private String download_price;
    private String introduction;
    /**
     * Each element describes one file of the set, and the array stays null unless it is set.
     */
    private FileBean[] list;
    private int pay_status;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getDownload_type() {
        return download_type;
    }

    public void setDownload_type(String download_type) {
        this.download_type = download_type;
    }

    public String getDownload_price() {
        return download_price;
    }

    public void setDownload_price(String download_price) {
        this.download_price = download_price;
    }

    public String getIos_price() {
        return ios_price;
    }

    public void setIos_price(String ios_price) {
        this.ios_price = ios_price;
    }

    public FileBean[] getList() {
        return list;
    }

    public void setList(FileBean[] list) {
        this.list = list;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public int getPay_status() {
        return pay_status;
    }

    /**
     * Follows the same rule as FileBean.enableRead: paid means pay_status 2, and the default of 0
     * means unpaid.
     */
    public boolean hasPayed() {
        return pay_status == 2;
    }

    /**
     * Free is decided only by download_type matching InsideConstants.TYPE_DOWNLOAD_FREE, not by
     * the price fields. A set can therefore carry a download_price and still report free.
     */
    public boolean isFree() {
        return download_type.equals(InsideConstants.TYPE_DOWNLOAD_FREE);
    }
}
