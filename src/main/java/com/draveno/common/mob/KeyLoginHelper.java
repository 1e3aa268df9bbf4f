/*
 * Drives one-tap phone login by running KeyLoginUtil's pre-verification, then its token request,
 * then sending the three token values to CommonAPI.getVerifyMob. The mobile string from that
 * response goes to a single static listener. If either verification step fails, the
 * /main/LoginActivity route opens instead. The listener is shared static state, so setPhonelistner
 * has to be called before login for the phone to be delivered; without a listener the result is
 * dropped.
 */
package com.draveno.common.mob;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.api.CommonAPI;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.L;

public class KeyLoginHelper {

    private static KeyLoginHelper.Phonelistner phonelistner;

    public static void setPhonelistner(KeyLoginHelper.Phonelistner phonelistner) {
        KeyLoginHelper.phonelistner = phonelistner;
    }

    public static void login() {
        L.e("onError==start");
        KeyLoginUtil.preVerify(new KeyLoginUtil.OnPrepareListner() {
            @Override
            public void onComplete(Void unused) {
                KeyLoginUtil.login(new KeyLoginUtil.OnTokenListner() {
                    @Override
                    public void onComplete(String token, String opToken, String operator) {
                        // The three values reach the server in the order the token listener
                        // received them.
                        getPhone(token, opToken, operator);
                    }

                    @Override
                    public void onError() {

                        disposable();
                        // A token failure falls back to the regular login screen, the same as a
                        // pre-verification failure.
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    }
                });
            }

            @Override
            public void onError() {
                L.e("onError==end");
                ARouter.getInstance().build("/main/LoginActivity").navigation();

            }
        });
    }

    private static void disposable() {

    }

    public static String mShareParm;

    private static void getPhone(String token, String opToken, String operator) {
        CommonAPI.getVerifyMob(token, opToken, operator).subscribe(new DefaultObserver<JSONObject>() {
            @Override
            public void onNext(JSONObject jsonObject) {
                // A response without a mobile key gives null from fastjson, and that null is still
                // passed to the listener.
                String phone = jsonObject.getString("mobile");
                if (phonelistner!=null){
                    phonelistner.getPhone(phone);

                }
            }


        });
    }
    public interface  Phonelistner{
        void getPhone(String phone );
    }

}
