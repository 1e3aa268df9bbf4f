package com.draveno.common.utils;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draveno.common.mob.KeyLoginHelper;

/**
 * Opens the app's screens by route path, so that a caller needs no class of another module.
 */
public class RouteUtil {
    public static final String PATH_MAIN = "/main/MainActivity";
    public static final String PATH_LOGIN = "/main/LoginActivity";
    public static final String PATH_VIP = "/main/MyMembersActivity";
    public static final String PATH_FISSION_SPILL = "/main/FissionSpillActivity";
    public static final String PATH_SPREAD_PILL = "/main/SpreadPillActivity";
    public static final String PATH_CASH_ACCOUNT = "/main/CashAccountActivity";
    public static final String PATH_SHOP_CART = "/shop/ShopCartActivity";

    public static void forwardMain(Context context) {
        ARouter.getInstance().build(PATH_MAIN).navigation(context);
    }

    /**
     * A fresh main screen in a new task, as after a logout.
     */
    public static void forwardMainByNewTask() {
        ARouter.getInstance().build(PATH_MAIN).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
    }

    /**
     * One-key login first; when the operator's page can't be had, KeyLoginHelper opens the login
     * screen.
     */
    public static void forwardLogin() {
        KeyLoginHelper.login();
    }

    public static void forwardVip(Context context) {
        ARouter.getInstance().build(PATH_VIP).navigation(context);
    }

    public static void forwardShopCart(Context context) {
        ARouter.getInstance().build(PATH_SHOP_CART).navigation(context);
    }

    /**
     * The fission-share page of a course (type 0) with its id.
     */
    public static void forwardFissionSpill(int type, String id) {
        ARouter.getInstance().build(PATH_FISSION_SPILL).withInt("type", type).withString("id", id).navigation();
    }

    /**
     * The share-poster page for the given project JSON.
     */
    public static void forwardSpreadPill(String data) {
        ARouter.getInstance().build(PATH_SPREAD_PILL).withString("data", data).navigation();
    }

    /**
     * The withdrawal accounts, with the one now chosen (may be null).
     */
    public static void forwardCashAccount(String accountId) {
        ARouter.getInstance().build(PATH_CASH_ACCOUNT).withString("cashAccountID", accountId).navigation();
    }
}
