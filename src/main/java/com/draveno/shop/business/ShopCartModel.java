/*
 * Holds the shopping cart screen's state: the cart list, which items are checked, the total of the
 * checked items, and a delete mode in which checks stay local instead of going to the server.
 * Changes reach the view through three LiveData, created lazily, for the formatted price, whether
 * anything is checked, and which item position to redraw. Each setter posts only when its value
 * changes, and only once the matching getter has created the LiveData. Deleting checked items
 * calls ShopAPI and then broadcasts the removed project ids on the event bus. A static cart count,
 * shared by all instances, is broadcast on its own through LiveEventBus.
 */
package com.draveno.shop.business;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.ShopCartBean;
import com.draveno.shop.event.DeleteShopCartEvent;

import java.util.ArrayList;
import java.util.List;

public class ShopCartModel extends ViewModel {
    /**
     * Shared by every instance; shopCartNumChange is the only method here that writes it.
     */
    public static int shopCartNum;

    /**
     * Passed as a position, it means every item, both to setSelected and to the redraw LiveData.
     */
    public static final int NOTIFY_ALL = -1;

    /**
     * Posted after a delete succeeds, as a redraw signal that is neither a single position nor
     * NOTIFY_ALL.
     */
    public static final int NOTIFY_DEFAULT = -2;

    private static final String EVENT_SHOP_CART = "shop_cart"; //购物车数量监听
    private boolean mIsDeleteMode;//是否是删除模式

    /**
     * These three stay null until their getters run, and the update methods skip posting while
     * they are null, so values changed before a getter call are not delivered.
     */
    private MutableLiveData<Boolean> mCheckLiveData;
    private MutableLiveData<Integer> mNotifyItemChangeLiveData;
    private MutableLiveData<String> mPriceData;


    /**
     * Starts at 0, so a first total of 0 posts no price.
     */
    private double mTotalPrice;
    private List<ShopCartBean> mShopCartData;//购物车数据
    private boolean mIsHaveChecked;//是否有被选择

    public void changeTotalPrice(double totalPrice) {
        // Exact double comparison: an unchanged total sends no new formatted string.
        if (mTotalPrice == totalPrice) {
            return;
        }
        mTotalPrice = totalPrice;
        if (mPriceData != null) {
            mPriceData.setValue(UIFactory.getFormatPrice(totalPrice));
        }
    }

    public MutableLiveData<String> getPriceData() {
        if (mPriceData == null) {
            mPriceData = new MutableLiveData<>();
        }
        return mPriceData;
    }


    /**
     * 测算价格(所有选中的商品的价格之和)
     */
    public void measureTotalPrice(List<ShopCartBean> shopCartData) {
        if (shopCartData == null) {
            return;
        }
        boolean have = false;
        double totalPrice = 0;
        // Sums getNumberPrice of checked items and notes whether any was checked. For example,
        // checked 12.5 and 7.5 with an unchecked 3 gives 20.0 and true; an empty list gives 0 and
        // false.
        for (ShopCartBean bean : shopCartData) {
            if (bean.isCheck()) {
                totalPrice += bean.getProjectBean().getNumberPrice();
                have = true;
            }
        }
        watchHaveChecked(have);
        changeTotalPrice(totalPrice);
    }

    private void watchHaveChecked() {
        // An empty or missing list leaves the earlier flag in place instead of clearing it.
        if (!ListUtil.haveData(mShopCartData)) {
            return;
        }
        boolean have = false;
        for (ShopCartBean bean : mShopCartData) {
            if (bean.isCheck()) {
                have = true;
                break;
            }
        }
        watchHaveChecked(have);
    }

    private void watchHaveChecked(boolean isHaveChecked) {
        // Posts only on a real change, so checking a second item does not post true again.
        if (mIsHaveChecked == isHaveChecked) {
            return;
        }
        mIsHaveChecked = isHaveChecked;
        if (mCheckLiveData != null) {
            mCheckLiveData.setValue(mIsHaveChecked);
        }
    }

    public MutableLiveData<Boolean> getCheckLiveData() {
        if (mCheckLiveData == null) {
            mCheckLiveData = new MutableLiveData<>();
        }
        return mCheckLiveData;
    }

    public MutableLiveData<Integer> getNotifyItemChangeLiveData() {
        if (mNotifyItemChangeLiveData == null) {
            mNotifyItemChangeLiveData = new MutableLiveData<>();
        }
        return mNotifyItemChangeLiveData;
    }

    public void deleteSelect(RxAppCompatActivity activity) {
        // A null or empty result, meaning no list or nothing checked, ends here without a server
        // call.
        String cartId = getAllSelectCartId();
        if (TextUtils.isEmpty(cartId)) {
            return;
        }
        ShopAPI.delCart(cartId)
                .compose(activity.bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(activity) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        if (aBoolean) {//删除成功

                            // Project ids are collected when the server replies, from the checks
                            // as they stand then; the local list itself is not changed here, and
                            // listeners of delete_shop_cart remove the items.
                            List<String> deleteArray = getAllSelectList();
                            DeleteShopCartEvent deleteShopCartEvent = new DeleteShopCartEvent();
                            deleteShopCartEvent.setDeleteArray(deleteArray);
                            LiveEventBus.get("delete_shop_cart", DeleteShopCartEvent.class).post(deleteShopCartEvent);
                            notifyPostion(NOTIFY_DEFAULT);
                        }
                    }
                });
    }

    private String getAllSelectCartId() {
        if (!ListUtil.haveData(mShopCartData)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (ShopCartBean cartBean : mShopCartData) {
            if (!cartBean.isCheck()) {
                continue;
            }
            // Ids are joined with commas and the trailing comma is removed below; for example,
            // checked ids 5 and 8 give "5,8". With nothing checked the result is "", which
            // deleteSelect treats like null.
            sb.append(cartBean.getCartId());
            sb.append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length()-1);
        }

        return sb.toString();
    }

    private List<String> getAllSelectList() {
        List<String> deleteArray = new ArrayList<>();
        for (ShopCartBean cartBean : mShopCartData) {
            if (!cartBean.isCheck()) {
                continue;
            }
            ProjectBean projectBean = cartBean.getProjectBean();
            // Items without a project bean add no id.
            if (projectBean != null) {
                deleteArray.add(projectBean.getId());
            }
        }
        return deleteArray;
    }

    public void setShopCartData(List<ShopCartBean> shopCartData) {
        // Keeps the caller's list itself, so later edits to that list are seen here; the total and
        // the checked flag are recomputed right away.
        mShopCartData = shopCartData;
        measureTotalPrice(shopCartData);
    }


    /**
     * 设置选中的状态
     *
     * @param position -1全部， 其他为指定item
     */
    public void setSelected(final boolean isSelected, final int position, RxAppCompatActivity activity) {
        if (!ListUtil.haveData(mShopCartData)) {
            return;
        }
        // In delete mode the check changes only on the device. Otherwise the server is updated
        // first, and the local check follows only when it returns true.
        if (mIsDeleteMode) {
            setLocalSelectData(isSelected, position);
            measureTotalPrice(mShopCartData);
        } else {
            String cartId;
            if (position == NOTIFY_ALL) {
                cartId = getAllCartId();
            } else {
                // A single position sends just that item's cart id; the update value is 1 for
                // selected and 0 for not selected.
                cartId = mShopCartData.get(position).getCartId();
            }
            if (TextUtils.isEmpty(cartId)) {
                return;
            }
            ShopAPI.updateCartSelect(cartId, isSelected ? 1 : 0)
                    .compose(activity.bindToLifecycle())
                    .subscribe(new DialogObserver<Boolean>(activity) {
                        @Override
                        public void onNextTo(Boolean aBoolean) {
                            if (aBoolean) {
                                setLocalSelectData(isSelected, position);
                                measureTotalPrice(mShopCartData);
                            }
                        }
                    });
        }
    }


    private void setLocalSelectData(boolean isSelected, int position) {
        // NOTIFY_ALL sets every item; any other value is used as a list index. The same value is
        // then posted so the view redraws either all items or one.
        if (position == NOTIFY_ALL) {
            for (ShopCartBean cartBean : mShopCartData) {
                cartBean.setCheck(isSelected);
            }
        } else {
            mShopCartData.get(position).setCheck(isSelected);
        }
        notifyPostion(position);
    }

    public void setDeleteMode(boolean isDeleteMode) {
        mIsDeleteMode = isDeleteMode;
        if (ListUtil.haveData(mShopCartData)) {
            for (ShopCartBean cartBean : mShopCartData) {
                cartBean.setDeleteMode(isDeleteMode);
                // Leaving delete mode clears each item's delete check; the normal check is kept.
                if (!isDeleteMode) {
                    cartBean.setDeleteCheck(false);
                }
            }
        }
        // Recomputes the checked flag from the normal checks, then redraws every item.
        watchHaveChecked();
        notifyPostion(NOTIFY_ALL);

    }

    public boolean isDeleteMode() {
        return mIsDeleteMode;
    }

    public void notifyPostion(int position) {
        if (mNotifyItemChangeLiveData != null) {
            mNotifyItemChangeLiveData.setValue(position);
        }
    }

    public boolean isAllSelect() {
        // An empty or missing list counts as not all selected.
        if (!ListUtil.haveData(mShopCartData)) {
            return false;
        }
        for (ShopCartBean cartBean : mShopCartData) {
            if (!cartBean.isCheck()) {
                return false;
            }
        }
        return true;
    }

    public String getAllCartId() {
        if (!ListUtil.haveData(mShopCartData)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (ShopCartBean cartBean : mShopCartData) {
            sb.append(cartBean.getCartId());
            sb.append(",");
        }
        // Safe because the list check above ensures at least one trailing comma to remove; for
        // example, ids 3 and 9 give "3,9".
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    public List<ProjectBean> getSelectProject() {
        // Capacity is the full list size, since at most every item is checked.
        List<ProjectBean> mSelectProject = new ArrayList<>(mShopCartData.size());
        for (ShopCartBean cartBean : mShopCartData) {
            if (cartBean.isCheck()) {
                mSelectProject.add(cartBean.getProjectBean());
            }
        }
        return mSelectProject;
    }
    /**
     * 购物车数量变化监听
     */
    public static void obserShopCartNum(LifecycleOwner mOwner, Observer<Integer> observer) {
        // Observation is tied to the given owner's lifecycle, through LiveEventBus.
        LiveEventBus
                .get(EVENT_SHOP_CART, Integer.class)
                .observe(mOwner, observer);
    }


    /**
     * 广播通知购物车数量变化
     */
    public static void shopCartNumChange(Integer shopCartNum) {
        // The argument is unboxed, so it must not be null. For example, with a stored count of 3,
        // passing 3 or -1 does nothing, while passing 5 stores 5 and posts it.
        if (ShopCartModel.shopCartNum != shopCartNum && shopCartNum >= 0) {
            ShopCartModel.shopCartNum = shopCartNum;
            LiveEventBus.get(EVENT_SHOP_CART, Integer.class).post(ShopCartModel.shopCartNum);
        }
    }

    /**
     * 获取当前购物车数量
     */
    public static int getShopCartNum() {
        return shopCartNum;
    }

}
