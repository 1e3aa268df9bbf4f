/*
 * String keys for LiveEventBus channels. BannerViewProxy posts on BANNER_TO_PACKAGE, and
 * NotLoginViewProxy observes GRADE as a Boolean channel.
 */
package com.draveno.inside.event;

public class InsideEvent {
    //主事件
    public static final String MAIN_EVENT = "main_event";
    public static final String USER_EVENT = "user_event";
    public static final String VIP_EVENT = "vip_event";
    public static final String LIVE_STATE_FRESH = "fresh";
    public static final String EXAM_CHECKCHANGE = "exam_checkchange";
    public static final String EVENT_TEST = "test";
    public static final String ADDRESS_CHANGE = "change_address";
    public static final String BUY_EVENT="BuyStateEvent";
    public static final String DELETE_SHOP_CART="delete_shop_cart";
    public static final String MSG="msg";
    /**
     * The constant's name and its key string differ; observers must use the constant.
     */
    public static final String GRADE="push_id";
    public static final String BANNER_TO_PACKAGE="BannerToPackage";

}
