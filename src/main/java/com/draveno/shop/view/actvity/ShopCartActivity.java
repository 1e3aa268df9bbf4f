/*
 * Shows the user's shopping cart as a list whose selections, delete mode and total price are kept
 * in a shared ShopCartModel view model. init finds the views, then wires the model observers, then
 * builds the adapter and list loader, and only then sets up the bottom bar; freshStateUI writes
 * through mShopCartModel, so the model must exist before it runs. Loading goes through initData,
 * where NotLoginHelper can stop the request before RxRefreshView fetches the cart from ShopAPI.
 * Row taps and the select-all checkbox change the model, which answers through LiveData that
 * refreshes rows, price, checkbox and the commit button. The commit button either deletes the
 * selected items or opens checkout, depending on the model's delete mode.
 */
package com.draveno.shop.view.actvity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.custom.CheckImageView;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.inside.busniess.NotLoginHelper;
import com.draveno.shop.R;
import com.draveno.shop.adapter.ShopCartAdapter;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.ShopCartBean;
import com.draveno.shop.business.ShopCartModel;

import io.reactivex.Observable;

import java.util.List;

public class ShopCartActivity extends BaseActivity implements View.OnClickListener {


    /**
     * STATE_NORMAL shows the price and a checkout button; STATE_EDIT hides the price and turns the
     * same button into delete.
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_EDIT = 2;

    private RxRefreshView<ShopCartBean> mRefreshView;
    private ShopCartAdapter mShopCartAdapter;
    private NotLoginHelper mNotLoginHelper;

    /**
     * Kept equal to the model's delete mode: judgeState and the NOTIFY_DEFAULT handler change it,
     * and freshStateUI pushes it into the model.
     */
    private int mState = STATE_NORMAL;
    private TextView mBtnCommit, mTvRightTitle, mTvPriceTip, mTvTotalPrice;
    private CheckImageView mCheckTotalImage;

    private ViewGroup mVpBottom, mVpContentContainer;
    private ShopCartModel mShopCartModel;


    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_cart;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        setTabTitle(getString(R.string.shop_cart));

        mCheckTotalImage = findViewById(R.id.check_total_image);
        mTvTotalPrice = findViewById(R.id.tv_total_price);
        mTvPriceTip = findViewById(R.id.tv_price_tip);
        mBtnCommit = findViewById(R.id.btn_commit);
        mTvRightTitle = findViewById(R.id.tv_right_title);
        mVpBottom = findViewById(R.id.vp_bottom);
        mVpContentContainer = findViewById(R.id.vp_content_container);
        mTvRightTitle.setTextColor(ResourceUtil.getColor(this, R.color.gray1));
        mTvRightTitle.setOnClickListener(this);
        initShopModel();
        ininRefreshView();
        freshStateUI();
        mCheckTotalImage.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);


    }

    /**
     * Must run before ininRefreshView, because the adapter is built with mShopCartModel and would
     * otherwise receive null; all three observers are tied to this activity's lifecycle.
     */
    private void initShopModel() {
        mShopCartModel = ViewModelProviders.of(this).get(ShopCartModel.class);
        mShopCartModel.getPriceData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String price) {
                if (mTvTotalPrice != null)
                    mTvTotalPrice.setText(price);
            }
        });
        mShopCartModel.getNotifyItemChangeLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (mShopCartAdapter == null) return;
                // The select-all checkbox is re-read from the model on every notification, so a
                // single-row change can also check or uncheck it.
                notifyAllSelectButton();
                // NOTIFY_ALL and NOTIFY_DEFAULT are whole-list signals, other values are item positions
                if (integer == ShopCartModel.NOTIFY_ALL) {
                    // NOTIFY_ALL only empties what is shown and does not reload.
                    mShopCartAdapter.clear();
                    mShopCartAdapter.notifyReclyDataChange();
                } else if (integer == ShopCartModel.NOTIFY_DEFAULT) {
                    mShopCartAdapter.clear();
                    // NOTIFY_DEFAULT also returns to checkout mode before reloading, so the button text and
                    // price match the fresh list.
                    mState = STATE_NORMAL;
                    freshStateUI();
                    mRefreshView.initData();
                } else
                    mShopCartAdapter.notifyItemChanged(integer);


            }
        });
        // The commit button's enabled state follows this boolean signal in both checkout and
        // delete mode.
        mShopCartModel.getCheckLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mBtnCommit.setEnabled(aBoolean);
            }
        });
    }

    /**
     * The price views use INVISIBLE rather than GONE, so the bottom bar keeps its layout when
     * switching modes; the model's delete mode is set again here so that commit() branches on the
     * same mode the user sees.
     */
    private void freshStateUI() {
        if (mState == STATE_NORMAL) {
            mTvRightTitle.setText(R.string.edit);
            mTvPriceTip.setVisibility(View.VISIBLE);
            mTvTotalPrice.setVisibility(View.VISIBLE);
            mBtnCommit.setText(R.string.set_order);
            mShopCartModel.setDeleteMode(false);
        } else {
            mTvRightTitle.setText(R.string.cancel);
            mTvPriceTip.setVisibility(View.INVISIBLE);
            mTvTotalPrice.setVisibility(View.INVISIBLE);
            mBtnCommit.setText(R.string.delete);
            mShopCartModel.setDeleteMode(true);

        }
    }

    private void ininRefreshView() {
        // The adapter starts with no data and RxRefreshView fills it. Pull-to-refresh and
        // load-more are disabled, so the list reloads only through initData, NOTIFY_DEFAULT, the
        // login helper or a "BuyStateEvent".
        mShopCartAdapter = new ShopCartAdapter(null, mShopCartModel, getViewProxyMannger());
        mShopCartAdapter.setOnItemChildClickListener2(new BaseMutiRecyclerAdapter.OnItemChildClickListener2<ShopCartBean>() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, int position, ShopCartBean shopCartBean, View view) {
                judgeSelect(shopCartBean, position);
            }
        });
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setNoDataTip(R.string.shop_cart_no_goods_tip);
        mRefreshView.setLoadMoreEnable(false);
        mRefreshView.setRefreshEnable(false);
        mRefreshView.setAdapter(mShopCartAdapter);
        RxRefreshView.ReclyViewSetting setting = RxRefreshView.ReclyViewSetting.createLinearSetting(this, 5);
        mRefreshView.setReclyViewSetting(setting);
        mRefreshView.setDataListner(new RxRefreshView.DataListner<ShopCartBean>() {
            @Override
            public Observable<List<ShopCartBean>> loadData(int p) {
                return getData(p);
            }

            // The model gets the list before notifyAllSelectButton runs, so the checkbox reflects
            // the new data. An empty result hides the bottom bar; for example, a cart with 0 items
            // sets mVpBottom to GONE and the shared cart count to 0.
            @Override
            public void compelete(List<ShopCartBean> shopCartBeans) {
                if (ListUtil.haveData(shopCartBeans)) {
                    ViewUtil.setVisibility(mVpBottom, View.VISIBLE);
                } else {
                    ViewUtil.setVisibility(mVpBottom, View.GONE);
                }
                mShopCartModel.setShopCartData(shopCartBeans);
                ShopCartModel.shopCartNumChange(shopCartBeans.size());
                notifyAllSelectButton();
            }

            @Override
            public void error(Throwable e) {
                e.printStackTrace();
            }
        });
        initData();
        // Any "BuyStateEvent" post reloads the cart through initData, so the login check is
        // repeated first.
        LiveEventBus.get("BuyStateEvent").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                initData();
            }
        });
    }

    /**
     * When interceptNotLoginRequest returns true, no request is made. The helper's refreshData
     * calls back into this method, so a later login retries the same path.
     */
    private void initData() {
        initNoLoginHelper();
        if (mNotLoginHelper.interceptNotLoginRequest()) return;
        mRefreshView.initData();
    }

    private void initNoLoginHelper() {
        // Created once and reused, so repeated reloads do not build new helpers.
        if (mNotLoginHelper == null) {
            mNotLoginHelper = new NotLoginHelper("立即登录，查看购物车", mVpContentContainer, getViewProxyMannger()) {
                @Override
                public void refreshData() {
                    initData();
                }
            };
        }
    }


    private void notifyAllSelectButton() {
        if (mShopCartModel != null) {
            mCheckTotalImage.setChecked(mShopCartModel.isAllSelect());
        }
    }


    /**
     * The new state is the inverse of the bean's current flag; no view changes here, and the
     * screen updates through the model's LiveData observers.
     */
    private void judgeSelect(final ShopCartBean shopCartBean, final int position) {
        boolean isSelect = !shopCartBean.isCheck();
        mShopCartModel.setSelected(isSelect, position, this);

    }


    /**
     * The page number is not passed on; the whole cart comes from one request.
     */
    private Observable<List<ShopCartBean>> getData(int p) {
        return ShopAPI.getShopCartData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_right_title) {
            judgeState();
        } else if (id == R.id.check_total_image) {
            judgeAllSelect();
        } else if (id == R.id.btn_commit) {
            commit();
        }

    }

    private void commit() {
        if (mShopCartModel == null) return;
        // Branches on the model's flag rather than mState; freshStateUI keeps the two equal.
        if (mShopCartModel.isDeleteMode()) {
            delete();
        } else {
            shop();
        }
    }

    private void shop() {
        // Hands the selected items to checkout with method 1; the buy-now path in
        // BuyTypeInsBottomViewProxy opens the same screen with method 0.
        ShopActivity.forward(this, mShopCartModel.getSelectProject(), 1);
    }


    private void delete() {
        if (mShopCartModel != null) {
            mShopCartModel.deleteSelect(this);
        }
    }

    private void judgeAllSelect() {
        if (mCheckTotalImage == null) return;
        final boolean isSelect = !mCheckTotalImage.isChecked();
        // NOTIFY_ALL is passed in place of a row position, and the new value is the opposite of
        // the current checkbox state.
        mShopCartModel.setSelected(isSelect, ShopCartModel.NOTIFY_ALL, this);
    }


    /**
     * Toggles between the two states. freshStateUI then updates the button texts and price
     * visibility.
     */
    private void judgeState() {
        if (mState == STATE_NORMAL) {
            mState = STATE_EDIT;
            mShopCartModel.setDeleteMode(true);

        } else if (mState == STATE_EDIT) {
            mState = STATE_NORMAL;
            mShopCartModel.setDeleteMode(false);

        }
        freshStateUI();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShopCartAdapter != null) {
            // Gives the adapter a chance to stop its own work when the screen is destroyed.
            mShopCartAdapter.cancle();
        }
    }
}
