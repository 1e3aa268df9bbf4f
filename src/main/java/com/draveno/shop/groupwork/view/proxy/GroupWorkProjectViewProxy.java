/*
 * Draws the header card of a group-buy product: current and struck-through original price, minimum
 * group size, state text and a countdown. setData turns the raw JSON into a GroupworkBean and
 * redraws. setDataToUI only draws once both data and bound views exist, and initView calls it too,
 * so setData may come before or after the view is built. Each draw restarts a TimeModel countdown
 * whose remainTime callbacks write the split time strings into six text views. When the countdown
 * completes, mNotifyListner is told so its owner can refresh, and onDestroy clears the timer.
 */
package com.draveno.shop.groupwork.view.proxy;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.business.TimeModel;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.SpannableStringUtils;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.inside.view.NotifyViewProxy;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.groupwork.bean.GroupworkBean;

import java.util.List;

/**
 * 类描述:拼团商品 详情
 */
public class GroupWorkProjectViewProxy extends NotifyViewProxy<JSONObject> implements TimeModel.TimeListner {
    @BindView(R2.id.img_bg)
    ImageView mImgBg;
    @BindView(R2.id.tv_current_price)
    TextView mTvCurrentPrice;
    @BindView(R2.id.v_tag)
    TextView mVTag;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;

    @BindView(R2.id.tv_state_tip)
    TextView mTvStateTip;

    @BindView(R2.id.tv_time_2)
    TextView mTvTime2;
    @BindView(R2.id.tv_time_4)
    TextView mTvTime4;
    @BindView(R2.id.tv_time_6)
    TextView mTvTime6;
    /**
     * The list order fixes which time string each view shows in remainTime; tv_time_2, 4 and 6 are
     * also bound singly so that their colour can follow the state.
     */
    @BindViews(value = {R2.id.tv_time_1, R2.id.tv_time_2, R2.id.tv_time_3, R2.id.tv_time_4, R2.id.tv_time_5, R2.id.tv_time_6})
    List<TextView> mTvTimeViewList;

    /**
     * Built by setData from the JSON; the raw object itself is not kept.
     */
    private GroupworkBean mData;
    /**
     * Created lazily on the first countdown and reused by every later call to startCutTime.
     */
    private TimeModel mTimeModel;

    @Override
    protected void initView(ViewGroup layoutView) {
        super.initView(layoutView);
        setDataToUI();
    }


    private void setDataToUI() {
        if (mData != null && isInit()) {
            L.e("GroupWorkProjectViewProxy&&mData==" + JSON.toJSONString(mData));
            // setFlags replaces every paint flag, so anti-aliasing is passed again next to the
            // strike-through flag for the original price.
            mTvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            //当前价格
            SpannableStringBuilder priceBuild = SpannableStringUtils.getBuilder("\u00a5")
                    .append(" ")
                    .append(mData.getMinPrice())
                    .setTextSize(18).create();

            mTvCurrentPrice.setText(priceBuild);

            //原价
            mTvPrice.setText(UIFactory.appendUnit(mData.getOriginalPrice()));
            // One second is added before the countdown starts; for example a time of 120 starts
            // the countdown at 121.
            int time = mData.getTime() + 1;
            int status = mData.getStatus();
            startCutTime(time);

            // Only states 1 and 2 restyle the card (green or red); any other state leaves the tag,
            // tip, background and colours as they were.
            if (status == 1) {//即将开始
                mVTag.setText(getString(R.string.group_work_tip4, mData.getMinNum()));
                mTvStateTip.setText(getString(R.string.seckill_tip2));
                ImgLoader.display(getActivity(), R.drawable.bg_seckill_view1, mImgBg);
                int color = ResourceUtil.getColor(R.color.green);
                mTvTime2.setTextColor(color);
                mTvTime4.setTextColor(color);
                mTvTime6.setTextColor(color);
                mVTag.setTextColor(color);

            } else if (status == 2) {//进行中
                mVTag.setText(getString(R.string.group_work_tip5, mData.getMinNum()));
                mTvStateTip.setText(getString(R.string.seckill_tip3));
                ImgLoader.display(getActivity(), R.drawable.bg_seckill_view2, mImgBg);
                int color = ResourceUtil.getColor(R.color.red);
                mTvTime2.setTextColor(color);
                mTvTime4.setTextColor(color);
                mTvTime6.setTextColor(color);
                mVTag.setTextColor(color);
            }
        }
    }

    /**
     * The first call builds the model and registers this proxy as its listener; later calls only
     * reset the total and restart, so the listener is added once.
     */
    private void startCutTime(int seconds) {
        if (mTimeModel == null) {
            mTimeModel = new TimeModel()
                    .setState(1)
                    .setParserMode(4)
                    .setNeedArray(true)
            ;
            mTimeModel.addTimeListner(this);
        }
        mTimeModel.setTotalUseTime(seconds);
        mTimeModel.start();
    }

    @Override
    public void compelete() {
        if (mNotifyListner != null) {
            mNotifyListner.notifyData();
        }
    }

    @Override
    public void time(String timeString) {
    }

    @Override
    public void remainTime(long remainTime) {
        if (mTimeModel == null) {
            return;
        }
        List<String> timeList = mTimeModel.getTimeArray();
        int max = ListUtil.size(timeList);
        for (int i = 0; i < max; i++) {
            String time = timeList.get(i);
            TextView tvView = ListUtil.safeGetData(mTvTimeViewList, i);
            if (tvView != null) {
                tvView.setText(time);
            }
        }
    }

    @Override
    public void notifyDataChanged() {
        setDataToUI();
    }

    /**
     * Maps the server JSON onto a GroupworkBean; the keys read are ispink, pink_wait, pink_ing,
     * money_pink, money_pink_nums, price and payval.
     */
    @Override
    public void setData(JSONObject data) {
        L.e("&&mData==" + JSON.toJSONString(data));
        //状态 1 即将开始 2 进行中
        int ispink = data.getIntValue("ispink");
        GroupworkBean groupworkBean = new GroupworkBean();
        groupworkBean.setStatus(ispink);
        int wait = data.getIntValue("pink_wait");
        int ing = data.getIntValue("pink_ing");
        // The countdown length depends on the state: for example ispink 2 with pink_wait 300 and
        // pink_ing 120 gives a time of 120. Other states never set a time here.
        if (ispink == 1) {
            groupworkBean.setTime(wait);
        } else if (ispink == 2) {
            groupworkBean.setTime(ing);
        }
        groupworkBean.setMinPrice(data.getString("money_pink"));
        groupworkBean.setMinNum(data.getIntValue("money_pink_nums"));
        String price = data.getString("price");
        // If price is null or empty, payval is shown as the original price instead.
        groupworkBean.setOriginalPrice(TextUtils.isEmpty(price) ? data.getString("payval") : price);
        mData = groupworkBean;
        notifyDataChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_project_top_group_work;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only if a countdown was ever started.
        if (mTimeModel != null) {
            mTimeModel.clear();
        }
    }
}
