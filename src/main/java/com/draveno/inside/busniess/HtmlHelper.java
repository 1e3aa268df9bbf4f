package com.draveno.inside.busniess;

import android.net.Uri;

import com.draveno.common.CommonAppConfig;

/**
 * Builds a page address on the site: newHtmlHelper().appendUrl(path).appendParm(k, v).create().
 */
public class HtmlHelper {
    private final StringBuilder mUrl = new StringBuilder(CommonAppConfig.HOST);

    public static HtmlHelper newHtmlHelper() {
        return new HtmlHelper();
    }

    public HtmlHelper appendUrl(String path) {
        mUrl.append(path);
        return this;
    }

    /**
     * Adds key=value, after "?" for the first parameter and "&" for the others.
     */
    public HtmlHelper appendParm(String key, Object value) {
        int query = mUrl.indexOf("?");
        if (query < 0) {
            mUrl.append('?');
        } else if (query != mUrl.length() - 1) {
            mUrl.append('&');
        }
        mUrl.append(key).append('=').append(Uri.encode(String.valueOf(value)));
        return this;
    }

    public String create() {
        return mUrl.toString();
    }
}
