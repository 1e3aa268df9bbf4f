/*
 * Shows the recording list of a lesson. forward copies the list into the "data" extra, and init
 * joins the entries one per line under a fixed title.
 */
package com.draveno.detail.live.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.draveno.detail.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The recordings of a lesson given in the third-party live room.
 */
public class PayBackByPaiPaiActivity extends PlayerActivity {

    public static void forward(Activity activity, List<String> recordList) {
        // The copy is needed because putStringArrayListExtra takes an ArrayList, while callers may
        // pass any List.
        activity.startActivity(new Intent(activity, PayBackByPaiPaiActivity.class)
                .putStringArrayListExtra("data", new ArrayList<>(recordList)));
    }

    @Override
    public void init() {
        List<String> recordList = getIntent().getStringArrayListExtra("data");
        show(getString(R.string.live_record_title), TextUtils.join("\n", recordList));
    }
}
