/*
 * Carries the payment parameters returned for an order, with the Alipay and WeChat values grouped
 * in the nested Ali and WX classes.
 */
package com.draveno.detail.bean.collectionmaterial;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

public class PayBean {
    public Ali ali;
    public WX wx;
    public String small,h5,money,orderid,mp;

    public class Ali{
        public String appid,key,notifyurl;
    }

    public class WX {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        /**
         * package is a Java keyword, so both the Gson and fastjson annotations map the JSON key
         * onto tPackage.
         */
        @SerializedName("package")
        @JSONField(name = "package")
        public String tPackage;
        public String timestam;
    }
}
