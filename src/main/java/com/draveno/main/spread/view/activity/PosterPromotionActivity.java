/*
 * Receives an invite code through forward and shows it next to the current user's nickname from
 * CommonAppConfig. The same code becomes the "code" parameter of the share URL built by
 * HtmlHelper, and that URL is drawn as a QR bitmap in the poster. Saving renders the
 * vp_spill_container view to a bitmap and writes it to the album under a name based on the time.
 */
package com.draveno.main.spread.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.utils.ImageUtil;
import com.draveno.common.utils.QRCodeUtil;
import com.draveno.inside.busniess.HtmlHelper;
import com.draveno.main.R;

/**
 * 推广海报: the invite code with a QR of the share link, which the user saves to the album.
 */
public class PosterPromotionActivity extends BaseActivity {

    public static void forward(Context context, String code) {
        Intent intent = new Intent(context, PosterPromotionActivity.class);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_poster_promotion;
    }

    @Override
    public void init() {
        setTabTitle(R.string.poster_share_3);
        String code = getIntent().getStringExtra("code");
        ((TextView) findViewById(R.id.tv_invite_code)).setText(code);
        ((TextView) findViewById(R.id.tv_user_name)).setText(CommonAppConfig.getUserBean().getUserNiceName());
        // The QR encodes this URL, so scanning it leads to the share page for this invite code.
        String url = HtmlHelper.newHtmlHelper().appendUrl("/appapi/share/index").appendParm("code", code).create();
        ((ImageView) findViewById(R.id.img_qr_code)).setImageBitmap(QRCodeUtil.createQRCodeBitmap(url,
                800, 800, "UTF-8", "H", "1", Color.BLACK, Color.WHITE, null, 0, null));
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The container is rendered when the button is tapped, so the image holds what is
                // on screen, code, name and QR included. The millisecond prefix gives each save
                // its own name, like "<millis>_poster.jpg".
                ImageUtil.saveAlbum(PosterPromotionActivity.this,
                        ImageUtil.convertViewToBitmap2(findViewById(R.id.vp_spill_container)), System.currentTimeMillis() + "_poster.jpg");
            }
        });
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
