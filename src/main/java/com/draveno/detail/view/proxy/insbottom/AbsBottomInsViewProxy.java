package com.draveno.detail.view.proxy.insbottom;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.inside.bean.ProjectBean;

/**
 * The bottom bar of a detail screen, chosen by BottomViewHelper from the project's button status.
 * It gets the project after it is added (setProject, which redraws it) and tells the listener when
 * the user has got the project.
 */
public abstract class AbsBottomInsViewProxy extends RxViewProxy {
    protected ProjectBean mProjectBean;
    protected IBuyer.Listner mListner;

    public void setProject(ProjectBean projectBean) {
        mProjectBean = projectBean;
        notifyDataChanged();
    }

    public void setSuccessListner(IBuyer.Listner listner) {
        mListner = listner;
    }

    /**
     * The bar's main action; the base has none.
     */
    public void commit() {
    }
}
