/*
 * Shows the seckill countdown strip at the bottom of a shopping-cart item, moving down one unit on
 * each notifyDataChanged call. setShopCartBean picks the starting count and the state from the
 * bean, and setTime can override that count. Each tick decrements the count, formats it through a
 * lazily built Parser into the six time TextViews, and recolors the tip and the digits by state.
 * When the count reaches zero, the tick hands off to the subclass's compelete() instead. If no
 * count was set, mTime starts at 0 and the first tick completes at once.
 */
package com.draveno.shop.seckill.view;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.Parser;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.bean.ShopCartBean;

import java.util.List;

/**
 * 购物车 秒杀底部显示即将开始 或者即将结束
 */
public abstract class SeckillShopCartViewProxy extends RxViewProxy {
    @BindView(R2.id.tv_time_2)
    TextView mTvTime2;
    @BindView(R2.id.tv_time_4)
    TextView mTvTime4;
    @BindView(R2.id.tv_time_6)
    TextView mTvTime6;
    @BindView(R2.id.tv_state_tip)
    TextView mTvStateTip;
    /**
     * The index order is tv_time_1 to tv_time_6, the same order in which the parser's time array
     * is written into them.
     */
    @BindViews({R2.id.tv_time_1, R2.id.tv_time_2
            , R2.id.tv_time_3, R2.id.tv_time_4
            , R2.id.tv_time_5, R2.id.tv_time_6})
    List<TextView> mTvTimeViewList;

    private Parser mParser;
    private ShopCartBean mShopCartBean;
    /**
     * The value 1 or 2 picks both the bean countdown and the color scheme. Any other value leaves
     * mTime unchanged and the text color at 0.
     */
    private int mSeckillStatus;

    /**
     * Called instead of a redraw once the countdown reaches zero.
     */
    public abstract void compelete();

    @Override
    public int getLayoutId() {
        return R.layout.item_shop_cart_seckill_bottom;
    }

    private long mTime;

    public ShopCartBean getShopCartBean() {
        return mShopCartBean;
    }

    /**
     * Replaces the count taken from setShopCartBean; the int is widened into the long field.
     */
    public void setTime(int value) {
        this.mTime = value;
    }

    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged();
        // The decrement happens before the check, so a count of 1 becomes 0 on the next tick and
        // completes without showing zero.
        mTime--;
        if (mTime <= 0) {
            compelete();
            return;
        } else {
            // Makes sure mParser exists even if a tick arrives before initView.
            initParser();
            mParser.parse(mTime);
            List<String> timeArray = mParser.getTimeArray();
            int size = ListUtil.size(timeArray);
            // Entry i of the time array goes into view i; the null check skips any index that has
            // no view.
            for (int i = 0; i < size; i++) {
                String data = timeArray.get(i);
                TextView view = ListUtil.safeGetData(mTvTimeViewList, i);
                if (view != null) view.setText(data);
            }
        }

            // Reached only on ticks that did not complete, because the zero branch returns first.
            int textColor = 0;
            if (mSeckillStatus == 1) {
                textColor = ResourceUtil.getColor(R.color.textColor);
                mTvStateTip.setText(R.string.seckill_tip4);
            } else if (mSeckillStatus == 2) {
                textColor = ResourceUtil.getColor(R.color.orange2);
                mTvStateTip.setText(R.string.seckill_tip5);
            }
            mTvStateTip.setTextColor(textColor);

            // All six time views get the state color, including the ones also bound to
            // mTvTime2/4/6.
            for (TextView textView : mTvTimeViewList) {
                textView.setTextColor(textColor);
            }
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
       initParser();
    }

    /**
     * Builds and configures the parser once; later calls reuse the same instance.
     */
    private void initParser() {
        if (mParser == null) {
            mParser = new Parser();
            mParser.setModel(4);
            mParser.setNeedArray(true);
        }
    }

    /**
     * shopCartBean must not be null. Status 1 counts down from getSeckillTime and status 2 from
     * getSeckillIngTime; any other status keeps the previous mTime.
     */
    public void setShopCartBean(ShopCartBean shopCartBean) {
        mShopCartBean = shopCartBean;
        mSeckillStatus =shopCartBean.getIsSeckill();
        if (mSeckillStatus == 1) {
            mTime = shopCartBean.getSeckillTime();
        } else if (mSeckillStatus == 2) {
            mTime = shopCartBean.getSeckillIngTime();
        }
    }

}
