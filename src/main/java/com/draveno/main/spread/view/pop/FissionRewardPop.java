/*
 * Formats fission_tip2 with the reward price and sets the result once in onCreate; the confirm
 * button only dismisses the popup.
 */
package com.draveno.main.spread.view.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.draveno.main.R;

/**
 * 奖励说明: what a friend's purchase through the shared poster earns the user.
 */
public class FissionRewardPop extends CenterPopupView {
    /**
     * Inserted into the tip as given; it is read in onCreate, so it must be set before the popup
     * is shown.
     */
    private String mRewardPrice;

    public FissionRewardPop(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_fission_reward;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_reward)).setText(getContext().getString(R.string.fission_tip2, mRewardPrice));
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Not chained, unlike AdvertPop's setters; a change made after onCreate does not show, because
     * the text is set only there.
     */
    public void setRewardPrice(String rewardPrice) {
        mRewardPrice = rewardPrice;
    }
}
