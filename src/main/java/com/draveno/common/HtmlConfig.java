package com.draveno.common;

/**
 * Addresses of the site's web pages that the app opens.
 */
public class HtmlConfig {
    public static final String LOGIN_PRIVCAY_SERVICE = CommonAppConfig.HOST + "/appapi/page/detail?id=service";
    public static final String LOGIN_PRIVCAY_PRIVACY = CommonAppConfig.HOST + "/appapi/page/detail?id=privacy";
    public static final String ABOUT_US = CommonAppConfig.HOST + "/appapi/page/detail?id=about";
    public static final String CASH_RECORD = CommonAppConfig.HOST + "/appapi/cash/index";
}
