/*
 * Shows the buyer's book orders as four swipeable pages under a tab indicator, with a summary line
 * of order totals. Each page is a BuyerBookOderViewProxy whose getData fetches one status slice (0
 * to 3) of the order list through BookAPI and also asks BookOrderModel to refresh the order
 * statement. The activity watches that statement and pushes its counts into the summary text and
 * the tab titles. Callers enter through forward, which passes the starting page index in the
 * "position" extra.
 */
package com.draveno.shop.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.ShadowContainer;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.shop.R;
import com.draveno.shop.bean.OrderStatementBean;
import com.draveno.shop.book.adapter.BuyerOrderIndicatorAdapter;
import com.draveno.shop.book.api.BookAPI;
import com.draveno.shop.book.bean.BookOrderBean;
import com.draveno.shop.book.business.BookOrderModel;
import com.draveno.shop.book.view.proxy.BuyerBookOderViewProxy;

import io.reactivex.Observable;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MyBookOrderActivity extends BaseActivity {
    private ShadowContainer mVpOrderContainer;
    private ViewPager mViewPager;
    private MagicIndicator mIndicator;
    private TextView mTvOrderMessage;
    private TextView mTgTvOrderMessage;
    private BuyerOrderIndicatorAdapter mIndicatorAdapter;
    private String[] mTitleArray;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_book_order;
    }

    @Override
    public void init() {
        setTabTitle(R.string.book_tip3);
        mTgTvOrderMessage = (TextView) findViewById(R.id.tg_tv_order_message);
        mTvOrderMessage = (TextView) findViewById(R.id.tv_order_message);
        mVpOrderContainer = (ShadowContainer) findViewById(R.id.vp_order_container);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // The proxy list has to exist before setOffscreenPageLimit, which uses its size (4), so
        // all four pages stay alive when the user swipes.
        mBuyerOderViewProxyList = initViewArray();
        mIndicator = (MagicIndicator) findViewById(R.id.indicator);
        mViewPager.setOffscreenPageLimit(mBuyerOderViewProxyList.size());
        // The titles get empty counts here because the indicator adapter is built from this array
        // below; real counts arrive later through the statement observer.
        mTitleArray = new String[4];
        initTitleArray("","","","");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        mIndicatorAdapter = new BuyerOrderIndicatorAdapter(mTitleArray, this, mViewPager);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(mIndicatorAdapter);
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
        ViewProxyPageAdapter adapter = new ViewProxyPageAdapter(getViewProxyMannger(), mBuyerOderViewProxyList);
        // The extra written by forward; when it is absent the first page opens.
        int position = getIntent().getIntExtra("position", 0);
        adapter.attachViewPager(mViewPager, position);

        // Every statement emitted by BookOrderModel rewrites the summary text and the tab counts.
        BookOrderModel.watchOrderStatementChange(this, new Observer<OrderStatementBean>() {
            @Override
            public void onChanged(OrderStatementBean orderStatementBean) {
                setOrderStatementToUI(orderStatementBean);
            }
        });

        // Triggers the first statement load, which the observer registered above then receives.
        BookOrderModel.freshOrderStatement();
    }


    /**
     * Refills the shared array in place, so the indicator adapter, which was given the same array,
     * and later notifyTitle calls see the same object. Title i carries one count, and page i of
     * initViewArray loads status i.
     */
    private void initTitleArray(String a, String b, String c, String d) {
        if (mTitleArray == null) {
            mTitleArray = new String[4];
        }
        mTitleArray[0] = getString(R.string.mail_001, a);
        mTitleArray[1] = getString(R.string.mail_002, b);
        mTitleArray[2] = getString(R.string.mail_003, c);
        mTitleArray[3] = getString(R.string.mail_006, d);
    }

    private void setOrderStatementToUI(OrderStatementBean statement) {
        // The order count is turned into a string, while the summed price is passed as the bean
        // returns it.
        mTvOrderMessage.setText(getString(R.string.user_order_total, Integer.toString(statement.getOrderCount()), statement.getSumPrice()));
        // Counts map in order: unpaid to tab 0, unshipped to tab 1, received to tab 2, complete to
        // tab 3.
        initTitleArray(Integer.toString(statement.getUnpaidCount()), Integer.toString(statement.getUnShippedCount()), Integer.toString(statement.getReceivedCount()), Integer.toString(statement.getCompleteCount()));
        // The guard covers a statement that arrives before init has built the indicator adapter.
        if (mIndicatorAdapter != null) {
            mIndicatorAdapter.notifyTitle(mTitleArray);
        }
    }

    private List<BuyerBookOderViewProxy> mBuyerOderViewProxyList;

    /**
     * The four pages differ only in the status passed to getOrderList. Every page load also
     * refreshes the statement, so the tab counts are re-fetched whenever a list is.
     */
    private List<BuyerBookOderViewProxy> initViewArray() {

        return ListUtil.asList(
                new BuyerBookOderViewProxy() {
                    @Override
                    public Observable<List<BookOrderBean>> getData(int page) {
                        BookOrderModel.freshOrderStatement();
                        return BookAPI.getOrderList(0, page);
                    }
                },
                new BuyerBookOderViewProxy() {
                    @Override
                    public Observable<List<BookOrderBean>> getData(int page) {
                        BookOrderModel.freshOrderStatement();
                        return BookAPI.getOrderList(1, page);
                    }
                },
                new BuyerBookOderViewProxy() {
                    @Override
                    public Observable<List<BookOrderBean>> getData(int page) {
                        BookOrderModel.freshOrderStatement();
                        return BookAPI.getOrderList(2, page);
                    }
                },
                new BuyerBookOderViewProxy() {
                    @Override
                    public Observable<List<BookOrderBean>> getData(int page) {
                        BookOrderModel.freshOrderStatement();
                        return BookAPI.getOrderList(3, page);
                    }
                }
        );
    }

    /**
     * A null context is reported through DebugUtil and nothing starts. For example, a position of
     * 2 opens the third tab.
     */
    public static void forward(Context context, int position) {
        if (context == null) {
            DebugUtil.sendException("context不能为null");
            return;
        }
        Intent intent = new Intent(context, MyBookOrderActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }


}
