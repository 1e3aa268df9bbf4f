/*
 * A cart row: it wraps a ProjectBean with the cart id and the seckill values copied in by
 * ShopAPI.getShopCartData. It keeps two selection flags, one normal and one for delete mode.
 * isCheck and setCheck switch between them by mode, so the same checkbox code can drive both. The
 * row's type follows its project, or EMPTY when it has none.
 */
package com.draveno.shop.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.inside.bean.ProjectBean;

public class ShopCartBean implements MultiItemEntity {
    /**
     * 20 is returned by getItemType for a row with no ProjectBean.
     */
    public static final int EMPTY = 20;
    private ProjectBean projectBean;
    private boolean isCheck;
    private boolean deleteCheck;
    private boolean isDeleteMode;

    private int isSeckill;
    private String seckillPrice;
    private int seckillNums;
    private int seckillTime;
    private int seckillIngTime;
    private String cartId;


    public ProjectBean getProjectBean() {
        return projectBean;
    }

    public void setProjectBean(ProjectBean projectBean) {
        this.projectBean = projectBean;
    }

    /**
     * In delete mode the delete flag is reported, otherwise the normal one. Example: isCheck true
     * and deleteCheck false reads as unchecked while delete mode is on, and as checked again once
     * it is off.
     */
    public boolean isCheck() {
        return isDeleteMode ? deleteCheck : isCheck;
    }

    /**
     * In delete mode both flags are written, so ticking a row for deletion also changes its normal
     * selection. Outside delete mode only isCheck is written.
     */
    public void setCheck(boolean check) {
        if (isDeleteMode) deleteCheck = check;
        isCheck = check;
    }

    public boolean isDeleteCheck() {
        return deleteCheck;
    }

    /**
     * Writes the delete flag directly, whatever the mode.
     */
    public void setDeleteCheck(boolean deleteCheck) {
        this.deleteCheck = deleteCheck;
    }

    @Override
    public int getItemType() {
        if (projectBean != null) {
            return projectBean.getItemType();
        } else {
            return EMPTY;
        }
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    /**
     * Switching mode leaves both flags as they are; it only changes which one isCheck reports.
     */
    public void setDeleteMode(boolean deleteMode) {
        isDeleteMode = deleteMode;
    }

    public int getIsSeckill() {
        return isSeckill;
    }

    public void setIsSeckill(int isSeckill) {
        this.isSeckill = isSeckill;
    }

    public String getSeckillPrice() {
        return seckillPrice;
    }

    public void setSeckillPrice(String seckillPrice) {
        this.seckillPrice = seckillPrice;
    }

    public int getSeckillNums() {
        return seckillNums;
    }

    public void setSeckillNums(int seckillNums) {
        this.seckillNums = seckillNums;
    }

    public int getSeckillTime() {
        return seckillTime;
    }

    public void setSeckillTime(int seckillTime) {
        this.seckillTime = seckillTime;
    }

    public int getSeckillIngTime() {
        return seckillIngTime;
    }

    public void setSeckillIngTime(int seckillIngTime) {
        this.seckillIngTime = seckillIngTime;
    }
}
