package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ARouter, whose real build finds its routes by scanning dex files. Here every route
 * path the app names is registered below with the name of the class that serves it; navigating
 * to a path starts the activity of that name, or creates the provider of that name.
 */
public class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private final Map<String, String> routes = new HashMap<>();
    private Context context;

    private ARouter() {
        routes.put("/main/MainActivity", "com.draveno.main.view.activity.MainActivity");
        routes.put("/main/LoginActivity", "com.draveno.main.view.activity.LoginActivity");
        routes.put("/main/EditPassActivity", "com.draveno.main.view.activity.EditPassActivity");
        routes.put("/main/MyMembersActivity", "com.draveno.main.members.view.activity.MyMembersActivity");
        routes.put("/main/FissionSpillActivity", "com.draveno.main.spread.view.activity.FissionSpillActivity");
        routes.put("/main/SpreadPillActivity", "com.draveno.main.spread.view.activity.SpreadPillActivity");
        routes.put("/main/CashAccountActivity", "com.draveno.main.spread.view.activity.CashAccountActivity");
        routes.put("/shop/ShopActivity", "com.draveno.shop.view.actvity.ShopActivity");
        routes.put("/shop/ShopCartActivity", "com.draveno.shop.view.actvity.ShopCartActivity");
        routes.put("/shop/BuyTypeInsBottomViewProxy", "com.draveno.shop.provider.ShopViewProviders$BuyTypeIns");
        routes.put("/shop/GroupWorkShopBottomViewProxy", "com.draveno.shop.provider.ShopViewProviders$GroupWorkShop");
        routes.put("/shop/groupwork", "com.draveno.shop.provider.ShopViewProviders$GroupWorkProject");
        routes.put("/shop/SeckillViewProxy", "com.draveno.shop.provider.ShopViewProviders$Seckill");
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public static void init(Application application) {
        INSTANCE.context = application;
    }

    public static void openLog() {
    }

    public static void openDebug() {
    }

    public String findClassName(String path) {
        return routes.get(path);
    }

    public Context getContext() {
        return context;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }
}
