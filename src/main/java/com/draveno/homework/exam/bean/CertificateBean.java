/*
 * A plain JSON holder that pairs a certificate id with its image address and contains no logic.
 */
package com.draveno.homework.exam.bean;

/**
 * 考试获得的一张证书图片。
 */
public class CertificateBean {
    private String id;
    private String img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
