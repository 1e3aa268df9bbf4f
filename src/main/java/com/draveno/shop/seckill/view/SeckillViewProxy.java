/*
 * Renders one seckill product card: the sale and struck-through prices, the stock, and the
 * background, state tip and digit colors chosen by status, plus a live countdown. setData only
 * stores the bean. setDataToUI fills the views; it runs from initView and from notifyDataChanged
 * and does nothing until both the bean and the views exist. Each run restarts a single TimeModel,
 * whose remainTime callbacks copy its time array into the six time TextViews. When the countdown
 * finishes, the base class's notify listener is called, and onDestroy clears the model.
 */
package com.draveno.shop.seckill.view;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSON;
import com.draveno.common.business.TimeModel;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.SpannableStringUtils;
import com.draveno.inside.bean.SeckillBean;
import com.draveno.inside.busniess.InsideConstants;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.inside.view.NotifyViewProxy;
import com.draveno.shop.R;
import com.draveno.shop.R2;

import java.util.List;

/**
 * desc: 秒杀产品 视图
 */
public class SeckillViewProxy
        extends NotifyViewProxy<SeckillBean>
        implements TimeModel.TimeListner {
    @BindView(R2.id.img_bg)
    ImageView mImgBg;
    @BindView(R2.id.tv_current_price)
    TextView mTvCurrentPrice;
    @BindView(R2.id.tv_stock)
    TextView mTvStock;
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
    @BindViews({R2.id.tv_time_1, R2.id.tv_time_2
            , R2.id.tv_time_3, R2.id.tv_time_4
            , R2.id.tv_time_5, R2.id.tv_time_6})
    List<TextView> mTvTimeViewList;
    /**
     * 数据
     */
    private SeckillBean mData;

    @Override
    public int getLayoutId() {
        return R.layout.view_project_seckill;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        // Fills the UI here in case setData ran before the views existed.
        setDataToUI();
    }

    /**
     * 设置给UI
     */
    private void setDataToUI() {
        // Whichever comes second, setData or initView, leads to the fill, as long as
        // notifyDataChanged follows a late setData.
        if ((mData == null) || !isInit()) return;
        SeckillBean seckillBean =mData ;
        int stock = seckillBean.getStock();
        // setFlags replaces every paint flag, so anti-aliasing is set again next to the
        // strike-through on the original price.
        mTvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The current price is built as a single spannable: the yuan sign, a space, then the
        // seckill price.
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder("¥").append(" ")
                .append(seckillBean.getSeckillPrice()).setTextSize(18).create();
        mTvCurrentPrice.setText(builder);
        mTvPrice.setText(UIFactory.appendUnit(seckillBean.getOriginalPrice()));
        //这里要加1s
        startCutTime(seckillBean.getTime() + 1);
        // Only the wait and in-progress statuses set the tip, background, digit colors and stock
        // text; any other status leaves those views as they were.
        int status = seckillBean.getStatus();
        if (status == InsideConstants.STATUS_SECKILL_WAIT) {
            mTvStateTip.setText(getString(R.string.seckill_tip2));
            ImgLoader.display(getActivity(), R.drawable.bg_seckill_view1, mImgBg);
            mTvTime2.setTextColor(ResourceUtil.getColor(R.color.green));
            mTvTime4.setTextColor(ResourceUtil.getColor(R.color.green));
            mTvTime6.setTextColor(ResourceUtil.getColor(R.color.green));
            // A stock of -1 shows a fixed message instead of a number.
            if (stock == -1) {
                mTvStock.setText(getString(R.string.seckill_tip6));
            } else {
                mTvStock.setText(getString(R.string.seckill_tip7, String.valueOf(stock)));
            }
        } else if (status == InsideConstants.STATUS_SECKILL_STRATING) {
            mTvStateTip.setText(getString(R.string.seckill_tip3));
            ImgLoader.display(getActivity(), R.drawable.bg_seckill_view2, mImgBg);
            mTvTime2.setTextColor(ResourceUtil.getColor(R.color.red));
            mTvTime4.setTextColor(ResourceUtil.getColor(R.color.red));
            mTvTime6.setTextColor(ResourceUtil.getColor(R.color.red));
            if (stock == -1) {
                mTvStock.setText(getString(R.string.seckill_tip6));
            } else {
                mTvStock.setText(getString(R.string.seckill_tip1, String.valueOf(stock)));
            }
        }
    }

    /**
     * 开始计时
     *
     * @param time
     */
    private void startCutTime(int time) {
        // The model is created, and this proxy registered as its listener, only once; later calls
        // just reset the total and restart the countdown.
        if (mTimeModel == null) {
            mTimeModel = new TimeModel()
                    .setState(1)
                    .setParserMode(4)
                    .setNeedArray(true);
            mTimeModel.addTimeListner(this);
        }
        // Because of the +1 at the call site, a bean time of 59 arrives here as 60.
        mTimeModel.setTotalUseTime(time);
        mTimeModel.start();
    }

    /**
     * Also read by remainTime and onDestroy; it stays null until the first startCutTime.
     */
    private TimeModel mTimeModel;

    @Override
    public void time(String string) {

    }

    @Override
    public void remainTime(long remainTime) {
        // The remainTime argument is not used. The already-split time array is read from the
        // model, and entry i goes into time view i.
        if (mTimeModel == null) return;
        List<String> timeArray = mTimeModel.getTimeArray();
        int size = ListUtil.size(timeArray);
        for (int i = 0; i < size; i++) {
            String data = timeArray.get(i);
            TextView view = ListUtil.safeGetData(mTvTimeViewList, i);
            if (view != null) view.setText(data);
        }
    }

    @Override
    public void compelete() {
        // The listener may be null; when it is set, it is asked to refresh the data once the
        // countdown ends.
        if (mNotifyListner != null) mNotifyListner.notifyData();
    }

    @Override
    public void notifyDataChanged() {
        // Re-renders from mData, which also restarts the countdown from the bean's time plus one.
        setDataToUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // There is a model to clear only if a countdown was ever started.
        if (mTimeModel != null) {
            mTimeModel.clear();
        }
    }

    @Override
    public void setData(SeckillBean data) {
        // This only stores and logs the bean as JSON; the views change on a later initView or
        // notifyDataChanged.
        this.mData = data;
        L.e("mData==" + JSON.toJSONString(data));
    }
}
