/*
 * Answers VIP questions for the current user read from CommonAppConfig, which must hold a user
 * bean since getVip is called on it directly, and shows a dialog that routes to the VIP page.
 */
package com.draveno.inside.busniess;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.UserBean;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.RouteUtil;
import com.draveno.inside.bean.ProjectBean;

public class VipHelper {

    public static boolean checkPower(ProjectBean projectBean) {
        // True only when the project is flagged VIP (isvip 1) and the user's level is 0 or below;
        // non-VIP projects always give false.
        if (projectBean.getIsvip() == 1) {
            return CommonAppConfig.getUserBean().getVip() <=0;
        }
        return false;
    }

    public static String getPayMoney(ProjectBean projectBean) {
        String vipMoney = projectBean.getVipMoney();
        int power = getPower();
        // With vipMoney "9.9", a level-1 user gets "9.9" while a level-0 user, or any user when
        // vipMoney is empty, gets the regular price.
        if (power > 0 && !TextUtils.isEmpty(vipMoney)) {
            return vipMoney;
        }
        return  projectBean.getPrice();
    }

    public static int getPower() {
        return CommonAppConfig.getUserBean().getVip();
    }

    public static int getPower(int showType) {
        int mVipLevel = getPower();
        // Any showType other than 2 lowers the level by one, so level 2 with showType 1 gives 1
        // and level 0 gives -1.
        if (showType!=2){
            mVipLevel=mVipLevel-1;
        }

        return mVipLevel;
    }

    public static void openVipTip(final Context context, String tip) {
        new DialogUitl.Builder(context)
                .setCancelable(false)
                .setCancelString("暂不开通")
                .setConfrimString("开通会员")
                .setContent(tip)
                .setClickCallback(new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        RouteUtil.forwardVip(context);
                    }
                }).build().show();
    }

    /**
     * 检查是否超级VIP
     */
    public static boolean checkIsSuperVip(UserBean userBean) {
        if(userBean==null){
           return false;
        }
        return userBean.getVip() == InsideConstants.VIP_SUPER;
    }

    public static boolean checkReponseCode(int code) {
        return code == 980 || code == 981;
    }

    public static int compare(int oneVip, int duiTzVip) {
        if (oneVip > duiTzVip) {
            return 1;
        } else if (oneVip == duiTzVip) {
            return 0;
        }
        return -1;
    }
}
