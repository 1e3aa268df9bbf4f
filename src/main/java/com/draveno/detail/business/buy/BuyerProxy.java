/*
 * Routes a purchase to a buyer chosen by the pay type of the first project in the list, and keeps
 * that buyer so a repeat purchase of the same type reuses it. Pay type 1 goes to MoneyBuyer and
 * pay type 2 to PasswordBuyer. clear is passed on to whichever buyer was made last.
 */
package com.draveno.detail.business.buy;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.utils.ListUtil;
import com.draveno.inside.bean.ProjectBean;

import java.util.List;

public class BuyerProxy implements IBuyer{
    private Context mContext;
    private IBuyer mIBuyer;

    public BuyerProxy(Context context) {
        this.mContext = context;
    }

    @Override
    public void buy(List<? extends ProjectBean> projectBeanList, Listner listner,BaseActivity context) {
        if(!ListUtil.haveData(projectBeanList)){
            return;
        }
        ProjectBean projectBean=projectBeanList.get(0);
        int buyMode=projectBean.getPaytype();
        // Any pay type other than 1 or 2 returns without calling the listener.
        if(buyMode==1){
            if(mIBuyer==null||!(mIBuyer instanceof  MoneyBuyer)){
                // For pay type 1 the context given to the constructor must be a FragmentActivity,
                // or this cast throws.
                mIBuyer=new MoneyBuyer((FragmentActivity) mContext);
            }
            mIBuyer.buy(projectBeanList,listner,context);
        }else if(buyMode==2){
            if(mIBuyer==null||!(mIBuyer instanceof PasswordBuyer)){
                mIBuyer=new PasswordBuyer(mContext);
            }
            mIBuyer.buy(projectBeanList,listner,context);
        }
    }

    @Override
    public void clear() {
        if(mIBuyer!=null){
            mIBuyer.clear();
        }
    }
}
