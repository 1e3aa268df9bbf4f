package com.draveno.detail.live.view.activity;

import android.widget.TextView;

import com.draveno.common.activity.BaseActivity;
import com.draveno.detail.R;

/**
 * The plain form of the player screens (live room, playback, small class, recordings, content):
 * no video or chat engine runs here, so each screen shows its title and what it would play.
 */
public abstract class PlayerActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_player;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    protected void show(String title, CharSequence content) {
        setTabTitle(title);
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(content);
    }
}
