/*
 * Wraps the SecVerify SDK into two callback steps: preVerify readies the check, and login shows
 * the SDK's authorization page and returns token, opToken and operator through an OnTokenListner.
 * Both steps skip notification when the listener is null. KeyLoginHelper calls login only after
 * preVerify completes. LoginAdapter2 is another page adapter; once it is installed through
 * setNewLoginAdapter, it posts the phone text shown on the page to the LiveEventBus key
 * LoginAdapter2.
 */
package com.draveno.common.mob;

import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mob.secverify.GetTokenCallback;
import com.mob.secverify.PageCallback;
import com.mob.secverify.PreVerifyCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.ui.component.LoginAdapter;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.L;
import com.draveno.common.utils.SystemUtil;
import com.draveno.common.utils.ToastUtil;

public class KeyLoginUtil {
    public interface OnPrepareListner{
        void onComplete(Void unused);
        void onError();
    }

    public interface OnTokenListner{
        void onComplete(String token, String opToken, String operator);

        void onError();
    }

    /**
     * Its getters only delegate to the SDK result; login copies each SDK result into one before
     * reading the values.
     */
    public static class VerifyResult extends com.mob.secverify.datatype.VerifyResult {



        /**
         * Takes opToken before token and hands both to the superclass in that order, so callers
         * have to keep this order or the getters return swapped values.
         */
        public VerifyResult(String opToken , String token, String operator) {
            super(opToken, token, operator);

        }

        @Override
        public String getOperator() {
            return super.getOperator();
        }

        @Override
        public String getToken() {
            return super.getToken();
        }

        @Override
        public String getOpToken() {
            return super.getOpToken();
        }
    }

    public static void preVerify(KeyLoginUtil.OnPrepareListner prepareListner){
        // SystemUtil.start here is matched by SystemUtil.end in the success callback only.
        SystemUtil.start();
        SecVerify.preVerify(new PreVerifyCallback() {
            @Override
            public void onComplete(Void unused) {
                SystemUtil.end();
                if (prepareListner!=null){
                    prepareListner.onComplete(unused);
                }
            }

            @Override
            public void onFailure(VerifyException e) {
               // The exception text is shown only in debug builds, but the listener is told of the
               // error either way.
               if(DebugUtil.isDeBug()){
                   ToastUtil.show(e.toString());
               }
                if (prepareListner!=null){
                    prepareListner.onError();
                }

            }
        });
    }

    public static void login(KeyLoginUtil.OnTokenListner tokenListner){
        // UI settings and the adapter class name are set on every call, before verify opens the
        // page.
        SecVerify.setUiSettings(new UiSettings.Builder()
                .setImmersiveTheme(true)
                .setImmersiveStatusTextColorBlack(true)
                .build());
        // The adapter is named by a class-name string, so renaming or moving that class is not
        // caught at compile time.
        SecVerify.setAdapterFullName("com.draveno.main.adapter.MyLoginAdapter");
        SecVerify.verify(new PageCallback() {
            @Override
            public void pageCallback(int code, String desc) {

                // Page events are only logged and never reach the token listener.
                L.e("desc==" + desc + "&&code=" + code);
            }
        }, new GetTokenCallback() {
            @Override
            public void onComplete(com.mob.secverify.datatype.VerifyResult verifyResult) {

                L.e("VerifyResult=="+ verifyResult);
               // The SDK result is copied into the local subclass, and the values then reach the
               // listener in token, opToken, operator order.
               KeyLoginUtil.VerifyResult verifyResult1 = new KeyLoginUtil.VerifyResult(verifyResult.getOpToken(), verifyResult.getToken(), verifyResult.getOperator());
                if (tokenListner!=null){
                    tokenListner.onComplete(verifyResult1.getToken(), verifyResult1.getOpToken(), verifyResult1.getOperator());
                }

                }


            // This failure logs, shows a toast and tells the token listener of the error.
            @Override
            public void onFailure(VerifyException e) {
                L.e("VerifyException=="+ e);
                ToastUtil.show(e.getMessage());
                if (tokenListner!=null){
                    tokenListner.onError();
                }
            }
        });
    }
    /**
     * Unlike the static methods, this needs a KeyLoginUtil instance; it registers LoginAdapter2 by
     * class, while login sets an adapter by name on each call.
     */
    public void setNewLoginAdapter() {
        SecVerify.setAdapterClass(LoginAdapter2.class);
    }
    public static class LoginAdapter2 extends LoginAdapter {

        @Override
        public  void onResume() {
            super.onResume();
            // If the page has no phone text view, nothing is posted.
            TextView securityPhoneText = getSecurityPhoneText();
            if (securityPhoneText != null) {
                //在界面内获取到手机号
                String phone = securityPhoneText.getText().toString();
                // The string is posted on every resume of the page, so observers of this key may
                // receive it more than once.
                LiveEventBus.get("LoginAdapter2").post(phone);

            }

        }
    }
}
