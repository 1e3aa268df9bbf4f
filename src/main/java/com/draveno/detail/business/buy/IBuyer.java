/*
 * Contract shared by the buyers: buy starts a purchase for a project list and reports the outcome
 * through Listner, and clear releases what the buyer holds.
 */
package com.draveno.detail.business.buy;

import com.draveno.common.activity.BaseActivity;
import com.draveno.inside.bean.ProjectBean;

import java.util.List;

public interface IBuyer {
    void buy(List<? extends ProjectBean> projectBeanList, Listner listner, BaseActivity baseActivity);
    void clear();


    interface Listner{
        public static final int ERROR_BACK=970;
        //未成功
        public static final int UNKOWN=-1;
        //支付失败
        int PAY_FAILED=-2;
        void onSuccess();
        void onCancle();
        void onError(int code);
    }

}
