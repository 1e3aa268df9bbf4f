/*
 * Pays an order through the chosen channel. Alipay runs PayTask.payV2 and reports its result at
 * once; WeChat sends a PayReq built from the order's wx fields. Results reach the callback through
 * notifyResult. After release(), later pay calls do nothing.
 */
package com.draveno.common.pay;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.draveno.common.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Pays an order the server made, through the channel chosen: "1" Alipay (orderInfo.ali), "2" WeChat
 * (orderInfo.wx). The balance ("5") is paid by the server when it makes the order, so nothing is
 * left to do for it here. The callback hears whether the channel paid.
 */
public class PayPresenter {
    public static final String PAY_ALI = "1";
    public static final String PAY_WX = "2";
    public static final String PAY_BALANCE = "5";
    /**
     * The resultStatus counted as paid; any other status reports failure.
     */
    private static final String ALI_PAID = "9000";

    private Activity mActivity;
    private PayCallback mPayCallback;

    public PayPresenter(Activity activity) {
        mActivity = activity;
    }

    public void setPayCallback(PayCallback payCallback) {
        mPayCallback = payCallback;
    }

    public void pay(String payId, String money, String goodsName, JSONObject orderInfo, String orderId) {
        if (mActivity == null) {
            return;
        }
        // The callback hears nothing for the balance.
        if (PAY_BALANCE.equals(payId)) {
            return;
        }
        if (PAY_ALI.equals(payId)) {
            JSONObject ali = orderInfo == null ? null : orderInfo.getJSONObject("ali");
            // A missing ali object sends an empty order string; the outcome is read from the map
            // that payV2 returns.
            Map<String, String> result = new PayTask(mActivity).payV2(ali == null ? "" : ali.toJSONString(), true);
            notifyResult(ALI_PAID.equals(result.get("resultStatus")));
        } else if (PAY_WX.equals(payId)) {
            JSONObject wx = orderInfo == null ? null : orderInfo.getJSONObject("wx");
            // The api is created before the check below, with a null app id when wx is missing.
            IWXAPI api = WXAPIFactory.createWXAPI(mActivity, wx == null ? null : wx.getString("appid"));
            // A missing wx object is treated like WeChat not being installed: a toast, then
            // failure.
            if (wx == null || !api.isWXAppInstalled()) {
                ToastUtil.show("您需要安装微信客户端");
                notifyResult(false);
                return;
            }
            PayReq req = new PayReq();
            req.appId = wx.getString("appid");
            req.partnerId = wx.getString("partnerid");
            req.prepayId = wx.getString("prepayid");
            req.nonceStr = wx.getString("noncestr");
            req.packageValue = wx.getString("package");
            req.timeStamp = wx.getString("timestamp");
            req.sign = wx.getString("sign");
            // Only a request that fails to send is reported here; one that is sent gets no
            // callback from this method.
            if (!api.sendReq(req)) {
                notifyResult(false);
            }
        } else {
            // A null or unknown payId is a failure.
            notifyResult(false);
        }
    }

    private void notifyResult(boolean paid) {
        // Without a callback, the result is dropped.
        if (mPayCallback == null) {
            return;
        }
        if (paid) {
            mPayCallback.onSuccess();
        } else {
            mPayCallback.onFailed();
        }
    }

    public void release() {
        // Lets go of the activity so the presenter doesn't hold it after use.
        mActivity = null;
        mPayCallback = null;
    }
}
