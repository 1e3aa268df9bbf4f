/*
 * Uses the stored flag "is_first_exam" (default true) to show an overlay layout once.
 * checkIsFirstMask reads the flag. startMask clears it, adds the inflated overlay to the given
 * container, and removes the overlay when its image is tapped.
 */
package com.draveno.homework.exam.business;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draveno.common.utils.SpUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.R;

/**
 * 考试模块的遮罩帮助类
 */

public class MaskHelper {
    public static boolean checkIsFirstMask() {
        return SpUtil.getInstance().getBooleanValue("is_first_exam", true);
    }

    public static void startMask(Context context, ViewGroup container) {
        SpUtil.getInstance().setBooleanValue("is_first_exam", false);
        final View  mView = LayoutInflater.from(context).inflate(R.layout.view_homework_first_start_mask, container, false);
        container.addView(mView);
        mView.findViewById(R.id.img_mask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.removeToParent(mView);
            }
        });
    }
}
