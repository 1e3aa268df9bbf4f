/*
 * Opens the live room screen for a LiveBean passed under the "data" extra. It shows the bean's
 * title plus its pull and chat server values, formatted into a string resource.
 */
package com.draveno.detail.live.view.activity;

import android.content.Context;
import android.content.Intent;

import com.draveno.detail.R;
import com.draveno.inside.bean.LiveBean;

/**
 * The live room of a lesson: its stream and chat server.
 */
public class LiveDetailActivity extends PlayerActivity {

    public static void forward(Context context, LiveBean liveBean) {
        context.startActivity(new Intent(context, LiveDetailActivity.class).putExtra("data", liveBean));
    }

    @Override
    public void init() {
        // init reads the bean from the "data" extra that forward puts there.
        LiveBean liveBean = getIntent().getParcelableExtra("data");
        show(liveBean.getTitle(), getString(R.string.live_room_info, liveBean.getPull(), liveBean.getChatserver()));
    }
}
