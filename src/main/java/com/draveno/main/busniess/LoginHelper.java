/*
 * Applies a login response and reports which step should come next. It shows the server message as
 * a toast and stops on any non-zero code. Otherwise it stores the user bean, uid and token, the
 * isreg flag and the grade, and posts true on the "login" event bus channel. It then calls
 * selectGrage when gradeid is "0" and compelete for any other value. A null listener means no
 * callback runs.
 */
package com.draveno.main.busniess;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.UserBean;
import com.draveno.common.server.entity.Data;
import com.draveno.common.utils.SpUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;

public class LoginHelper {

    public static void login(Data<JSONObject> stringDataMsg, OnLoginSuccListner listner) {
        ToastUtil.show(stringDataMsg.getMsg());
        if (stringDataMsg.getCode() != 0) {
            return;
        }
        // The same info object is mapped to UserBean and also read directly for token, gradeid,
        // gradename and isreg.
        JSONObject data = stringDataMsg.getInfo_0();
        //保存用户信息
        UserBean user = JSON.toJavaObject(data, UserBean.class);
        String uid = user.getId();
        String token = data.getString("token");
        CommonAppConfig.setUserBean(user);
        CommonAppConfig.setLoginInfo(uid, token, true);
        String gradeId = data.getString("gradeid");
        String gradeName = data.getString("gradename");

        // With fastjson, getIntValue yields 0 when isreg is absent.
        SpUtil.getInstance().setIntegerValue("isreg", data.getIntValue("isreg"));
        LiveEventBus.get("login").post(true);
        CommonAppConfig.setGradeName(gradeName);
        CommonAppConfig.setGradeId(gradeId);
        // For example, gradeid "0" goes to selectGrage, "3" goes to compelete, and a missing
        // gradeid (null) also goes to compelete.
        if (StringUtil.equals(gradeId, "0")) {
            //用户等级未被赋予，选择默认等级
            getDefaultGrade(listner);
        } else {
            if (listner != null) {
                listner.compelete();
            }
        }
    }

    private static void getDefaultGrade(OnLoginSuccListner listner) {
        if (listner != null) {
            listner.selectGrage();
        }
    }

    public interface OnLoginSuccListner {
        void compelete();

        void selectGrage();
    }
}
