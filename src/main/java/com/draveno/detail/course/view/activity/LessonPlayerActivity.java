/*
 * Shows a lesson's title and its play address, passed by forward as the title and url extras,
 * inside the lesson_play_info text through PlayerActivity.show.
 */
package com.draveno.detail.course.view.activity;

import android.content.Context;
import android.content.Intent;

import com.draveno.common.utils.StringUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.view.activity.PlayerActivity;

/**
 * A recorded lesson of a course: its name and the address it would play.
 */
public class LessonPlayerActivity extends PlayerActivity {

    public static void forward(Context context, String title, String url) {
        context.startActivity(new Intent(context, LessonPlayerActivity.class).putExtra("title", title).putExtra("url", url));
    }

    @Override
    public void init() {
        // The url extra goes through StringUtil.decryptUrl before it is formatted into the text.
        show(getIntent().getStringExtra("title"), getString(R.string.lesson_play_info, StringUtil.decryptUrl(getIntent().getStringExtra("url"))));
    }
}
