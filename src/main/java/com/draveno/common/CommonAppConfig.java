package com.draveno.common;

import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.bean.UserBean;
import com.draveno.common.utils.SpUtil;
import com.draveno.inside.event.InsideEvent;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * App-wide settings: the server addresses, the signed-in user and the chosen grade (kept in
 * SpUtil), and the config the server gave at start.
 */
public class CommonAppConfig {
    /**
     * The site that shares and web pages are built on, and the address requests go to. Both are
     * settings: the system properties "draveno.host" and "draveno.request" override them, and by
     * default they point at this machine.
     */
    public static final String HOST = System.getProperty("draveno.host", "http://127.0.0.1:18090");
    public static final String REQUEST_URL = System.getProperty("draveno.request", HOST + "/appapi/");
    /**
     * The shared pictures folder, where saved pictures go.
     */
    public static final String DCMI_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();

    private static final String KEY_UID = "uid";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "userInfo";
    private static final String KEY_GRADE_ID = "gradeid";
    private static final String KEY_GRADE_NAME = "gradename";

    private static ConfigBean sConfig;
    private static UserBean sUserBean;
    /**
     * The sign-in of this run, kept here whether or not it is also stored.
     */
    private static String sUid;
    private static String sToken;
    /**
     * The application that the beans above were kept for; a new one starts with them unread.
     */
    private static CommonAppContext sOwner;

    private static void checkOwner() {
        if (sOwner != CommonAppContext.sInstance) {
            sOwner = CommonAppContext.sInstance;
            sConfig = null;
            sUserBean = null;
            sUid = null;
            sToken = null;
        }
    }

    public static ConfigBean getConfig() {
        checkOwner();
        if (sConfig == null) {
            sConfig = new ConfigBean();
        }
        return sConfig;
    }

    public static void setConfig(ConfigBean config) {
        checkOwner();
        sConfig = config;
    }

    /**
     * The name of the money a user holds and withdraws.
     */
    public static String getVotesName() {
        return "余额";
    }

    public static String getUid() {
        checkOwner();
        if (sUid != null) {
            return sUid;
        }
        return SpUtil.getInstance().getStringValue(KEY_UID);
    }

    public static String getToken() {
        checkOwner();
        if (sToken != null) {
            return sToken;
        }
        return SpUtil.getInstance().getStringValue(KEY_TOKEN);
    }

    /**
     * True when the user is the one signed in.
     */
    public static boolean isSelf(UserBean userBean) {
        return userBean != null && isLogin() && getUid().equals(userBean.getId());
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getUid()) && !TextUtils.isEmpty(getToken());
    }

    public static void setLoginInfo(String uid, String token, boolean save) {
        checkOwner();
        sUid = uid;
        sToken = token;
        if (save) {
            SpUtil.getInstance().setStringValue(KEY_UID, uid);
            SpUtil.getInstance().setStringValue(KEY_TOKEN, token);
        }
    }

    public static void clearLoginInfo() {
        SpUtil.getInstance().removeValue(KEY_UID, KEY_TOKEN, KEY_USER);
        sUserBean = null;
        sUid = null;
        sToken = null;
    }

    /**
     * The signed-in user, one object for the whole app, read from SpUtil on first use.
     */
    public static UserBean getUserBean() {
        checkOwner();
        if (sUserBean == null) {
            String json = SpUtil.getInstance().getStringValue(KEY_USER);
            sUserBean = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, UserBean.class);
        }
        return sUserBean;
    }

    public static void setUserBean(UserBean userBean) {
        checkOwner();
        sUserBean = userBean;
        SpUtil.getInstance().setStringValue(KEY_USER, JSON.toJSONString(userBean));
    }

    public static String getGradeId() {
        return SpUtil.getInstance().getStringValue(KEY_GRADE_ID);
    }

    /**
     * Stores the grade and tells the screens that follow it (InsideEvent.GRADE).
     */
    public static void setGradeId(String gradeId) {
        setGradeId(gradeId, false);
    }

    /**
     * Stores the grade; silent leaves the screens untold, as at start when none is open yet.
     */
    public static void setGradeId(String gradeId, boolean silent) {
        SpUtil.getInstance().setStringValue(KEY_GRADE_ID, gradeId);
        if (!silent) {
            LiveEventBus.get(InsideEvent.GRADE).post(true);
        }
    }

    public static String getGradeName() {
        return SpUtil.getInstance().getStringValue(KEY_GRADE_NAME);
    }

    public static void setGradeName(String gradeName) {
        SpUtil.getInstance().setStringValue(KEY_GRADE_NAME, gradeName);
    }

    /**
     * No grade is chosen when none is stored, or the stored one is the server's "0".
     */
    public static boolean isNoGradeId() {
        String gradeId = getGradeId();
        return TextUtils.isEmpty(gradeId) || "0".equals(gradeId);
    }

    public static int statuBarHeight() {
        Resources resources = CommonAppContext.sInstance.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int navigationBarHeight() {
        Resources resources = CommonAppContext.sInstance.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getWindowWidth() {
        return CommonAppContext.sInstance.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight() {
        return CommonAppContext.sInstance.getResources().getDisplayMetrics().heightPixels;
    }
}
