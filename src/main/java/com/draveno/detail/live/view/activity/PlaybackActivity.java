/*
 * Shows the playback screen of an ended lesson. It reads the LiveBean that forward puts under
 * "data" and shows its title and pull value through a formatted string.
 */
package com.draveno.detail.live.view.activity;

import android.content.Context;
import android.content.Intent;

import com.draveno.detail.R;
import com.draveno.inside.bean.LiveBean;

/**
 * The playback of a small-class lesson that has ended.
 */
public class PlaybackActivity extends PlayerActivity {

    public static void forward(Context context, LiveBean liveBean) {
        context.startActivity(new Intent(context, PlaybackActivity.class).putExtra("data", liveBean));
    }

    @Override
    public void init() {
        LiveBean liveBean = getIntent().getParcelableExtra("data");
        show(liveBean.getTitle(), getString(R.string.live_playback_info, liveBean.getPull()));
    }
}
