/*
 * Fills the views shared by the coupon row layouts from one CouponBean and is called by each
 * coupon adapter's convert. The container, title, describe and expiry views are looked up first
 * and skipped when a layout lacks them. The end time, usage limit and price views are set without
 * a check. The price text is built from sized spans shaped by whether the coupon is a discount or
 * a fixed amount.
 */
package com.draveno.shop.coupon.business;

import android.graphics.Outline;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.SpannableStringUtils;
import com.draveno.common.utils.WordUtil;
import com.draveno.inside.busniess.InsideConstants;
import com.draveno.shop.R;
import com.draveno.shop.coupon.bean.CouponBean;

public class CouponAdapterHelper {

    public static void commonConvert(BaseReclyViewHolder helper, CouponBean item) {
        ViewGroup container = helper.getView(R.id.container);
        if (container != null) {
            // Clips the card to a rounded rect with a 3 dp radius, converted to pixels, using the
            // view's size each time the outline is requested.
            container.setClipToOutline(true);
            container.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int corner = DpUtil.dp2px(3);
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), corner);
                }
            });
        }
        TextView tvTitle = helper.getView(R.id.tv_title);
        if (tvTitle != null) {
            helper.setText(R.id.tv_title, item.getTitle());
        }
        TextView tvDescribe = helper.getView(R.id.tv_describe);
        if (tvDescribe != null) {
            if (item.getIsall() == 1) {
                helper.setText(R.id.tv_describe, R.string.coupon_tip4);
            } else {
                helper.setText(R.id.tv_describe, R.string.coupon_tip5);
            }
        }
        helper.setText(R.id.tv_end_time, item.getEndTime());
        // Limit type 0 shows the fixed tip6 text, and any other limit type formats tip7 with the
        // bean's limit value.
        if (item.getLimitType() == 0) {
            helper.setText(R.id.tv_user_price, R.string.coupon_tip6);
        } else {
            helper.setText(R.id.tv_user_price, WordUtil.getString(R.string.coupon_tip7, item.getLimitVal()));
        }
        if (item.getType() == InsideConstants.TYPE_COUPON_DISCOUNT) {
            // Each setTextSize sizes the segment just added, so a limit of "8" shows a large 8
            // followed by a smaller 折.
            SpannableStringBuilder builder = SpannableStringUtils.getBuilder(item.getLimit())
                    .setTextSize(26)
                    .append("折")
                    .setTextSize(14)
                    .create();
            helper.setText(R.id.tv_coupon_price, builder);
        } else {
            SpannableStringBuilder builder = SpannableStringUtils.getBuilder("¥")
                    .setTextSize(15)
                    .append(item.getLimit())
                    .setTextSize(26)
                    .create();
            helper.setText(R.id.tv_coupon_price, builder);
        }
        ImageView imgExpire = helper.getView(R.id.img_expire);
        if (imgExpire == null) {
            return;
        }
        if (item.getSoon() == 1) {
            helper.setImageDrawable(R.drawable.icon_coupon_expire, R.id.img_expire);
        } else {
            // Resource 0 clears the image, so a reused holder does not keep an expiry badge from
            // an earlier coupon.
            imgExpire.setImageResource(0);
        }
    }
}
