package com.draveno.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.R;

/**
 * Shows a web page. With addArgs the signed-in user's uid and token are added to an address on the
 * app's own server (CommonAppConfig.HOST), never to another site's; with fixedTitle the title bar
 * shows the title given (or titleString, set just before), else the page's own title.
 */
public class WebViewActivity extends BaseActivity {
    /**
     * The title of the next page opened with a fixed title and no title of its own.
     */
    public static String titleString;
    private static final String URL = "url";
    private static final String TITLE = "title";
    private static final String FIXED_TITLE = "fixedTitle";

    public static void forward(Context context, String url) {
        forward(context, url, true);
    }

    public static void forward(Context context, String url, boolean addArgs) {
        forward(context, url, addArgs, false);
    }

    public static void forward(Context context, String url, boolean addArgs, boolean fixedTitle) {
        forward(context, url, addArgs, fixedTitle, titleString, null);
    }

    public static void forward(Context context, String url, boolean addArgs, boolean fixedTitle, String title, String des) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (addArgs && CommonAppConfig.isLogin()
                && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(CommonAppConfig.HOST).getHost())) {
            url = Uri.parse(url).buildUpon()
                    .appendQueryParameter("uid", CommonAppConfig.getUid())
                    .appendQueryParameter("token", CommonAppConfig.getToken())
                    .build().toString();
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(FIXED_TITLE, fixedTitle);
        intent.putExtra(TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void forwardFromBanner(Activity activity, String url, boolean addArgs) {
        forward(activity, url, addArgs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        boolean fixedTitle = getIntent().getBooleanExtra(FIXED_TITLE, false);
        String title = getIntent().getStringExtra(TITLE);
        if (fixedTitle && title != null) {
            setTabTitle(title);
        } else {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String pageTitle) {
                    setTabTitle(pageTitle);
                }
            });
        }
        webView.loadUrl(getIntent().getStringExtra(URL));
    }
}
