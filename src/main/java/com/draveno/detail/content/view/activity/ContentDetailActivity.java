/*
 * Opens on a ContentBean passed as the "data" extra and shows its title with its introduce HTML
 * rendered as styled text through PlayerActivity.show.
 */
package com.draveno.detail.content.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.draveno.detail.live.view.activity.PlayerActivity;
import com.draveno.inside.bean.ContentBean;

/**
 * The reading page of a text-and-picture content the user may see.
 */
public class ContentDetailActivity extends PlayerActivity {

    public static void forward(Context context, ContentBean contentBean) {
        context.startActivity(new Intent(context, ContentDetailActivity.class).putExtra("data", contentBean));
    }

    @Override
    public void init() {
        ContentBean contentBean = getIntent().getParcelableExtra("data");
        // A null introduce becomes an empty string, so Html.fromHtml always gets text.
        show(contentBean.getTitle(), Html.fromHtml(contentBean.getIntroduce() == null ? "" : contentBean.getIntroduce()));
    }
}
