/*
 * Shows a small-class room from the LiveBean passed as the "data" extra: its title and, inside the
 * live_room_info text, its stream and chat server, through PlayerActivity.show.
 */
package com.draveno.detail.live.smallclass.view.activity;

import android.content.Context;
import android.content.Intent;

import com.draveno.detail.R;
import com.draveno.detail.live.view.activity.PlayerActivity;
import com.draveno.inside.bean.LiveBean;

/**
 * The room of a small-class live lesson.
 */
public class SmallClassLiveActivity extends PlayerActivity {

    public static void forward(Context context, LiveBean liveBean) {
        context.startActivity(new Intent(context, SmallClassLiveActivity.class).putExtra("data", liveBean));
    }

    @Override
    public void init() {
        LiveBean liveBean = getIntent().getParcelableExtra("data");
        show(liveBean.getTitle(), getString(R.string.live_room_info, liveBean.getStream(), liveBean.getChatserver()));
    }
}
