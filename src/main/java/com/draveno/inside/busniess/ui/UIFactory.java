package com.draveno.inside.busniess.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.inside.R;

/**
 * How prices, counts and tags look across the app.
 */
public class UIFactory {
    private static final String UNIT = "￥";

    /**
     * A price with two decimals after the unit: 12.5 → "￥12.50".
     */
    public static String getFormatPrice(double price) {
        return UNIT + StringUtil.format2(price);
    }

    public static String getFormatPrice(String price) {
        return getFormatPrice(StringUtil.toDouble(price));
    }

    /**
     * The price after the unit as it came: "9.9" → "￥9.9".
     */
    public static String appendUnit(String price) {
        return UNIT + StringUtil.getNotNullString(price);
    }

    /**
     * The price after a smaller unit sign, for price tags.
     */
    public static CharSequence createPrice(String price) {
        SpannableString text = new SpannableString(appendUnit(price));
        text.setSpan(new RelativeSizeSpan(0.7f), 0, UNIT.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * A badge count: hidden at 0 or less, "99+" above 99.
     */
    public static void setTextCount(TextView textView, int count) {
        if (textView == null) {
            return;
        }
        if (count <= 0) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /**
     * The price colour by pay type: free (0) green, paid red, others the text colour.
     */
    public static int getPriceViewColor(int paytype) {
        switch (paytype) {
            case 0:
                return ResourceUtil.getColor(R.color.green);
            case 1:
                return ResourceUtil.getColor(R.color.red);
            default:
                return ResourceUtil.getColor(R.color.textColor);
        }
    }

    public static WebView createWebView(Context context) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    /**
     * A teacher's identities as one tag, hidden when there are none.
     */
    public static void setTeacherTag(TextView textView, String identitys) {
        textView.setVisibility(TextUtils.isEmpty(identitys) ? View.GONE : View.VISIBLE);
        textView.setText(identitys);
    }

    /**
     * The follow button: "已关注" when following (1), else "关注".
     */
    public static void setFollowTextView(TextView textView, int isFollow) {
        textView.setText(isFollow == 1 ? R.string.followed : R.string.follow);
        textView.setSelected(isFollow == 1);
    }
}
