/*
 * The position of each id in IDS is the type number handed to the listener, so the array order
 * fixes the mapping from tapped row to filter.
 */
package com.draveno.homework.wrongtopic.view.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.draveno.homework.R;
import com.lxj.xpopup.core.BasePopupView;

/**
 * 错题本的筛选：全部（0）、未掌握（1）、已掌握（2），选中后告诉监听并收起。
 */
public class SelectWrongTypePopView extends BasePopupView implements View.OnClickListener {
    private static final int[] IDS = {R.id.tv_all, R.id.tv_not_mastered, R.id.tv_mastered};
    private SelectListner mSelectListner;

    public SelectWrongTypePopView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_select_wrong_type;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        for (int id : IDS) {
            // Every id in IDS must exist in the inflated layout, because the result of
            // findViewById is used without a null check.
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setSelectListner(SelectListner selectListner) {
        mSelectListner = selectListner;
    }

    @Override
    public void onClick(View v) {
        for (int type = 0; type < IDS.length; type++) {
            if (IDS[type] == v.getId() && mSelectListner != null) {
                // The clicked view is cast to TextView and its text becomes the title; tapping the
                // second view, for example, reports type 1.
                mSelectListner.select(((TextView) v).getText().toString(), type);
            }
        }
        // Runs after the loop in every case, so the popup closes even when no listener is set.
        dismiss();
    }

    public interface SelectListner {
        void select(String title, int type);
    }
}
