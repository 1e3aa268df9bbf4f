package com.draveno.inside.busniess;

import com.draveno.common.CommonAppConfig;

/**
 * Addresses of the shop's web pages; the caller appends the id.
 */
public class HtmlConfig {
    public static final String BOOK_NTRODUCTION = CommonAppConfig.HOST + "/appapi/shop/detail?id=";
    public static final String SHARE_PINK = CommonAppConfig.HOST + "/appapi/share/pink?pinkid=";
}
