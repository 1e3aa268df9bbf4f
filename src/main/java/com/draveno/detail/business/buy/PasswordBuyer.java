/*
 * Unlocks the first project of a purchase list with a password. buy stores the project and opens a
 * text input dialog, and each confirm that passes ClickUtil.canClick sends the entered text with
 * the project id to the server check. A correct password marks the project bought, reports success
 * and closes the dialog. A wrong password or a failed request reports UNKOWN and leaves the dialog
 * open for another try. clear drops the context and cancels requests under the Course.CheckPass
 * tag.
 */
package com.draveno.detail.business.buy;

import android.app.Dialog;
import android.content.Context;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.WordUtil;
import com.draveno.detail.R;
import com.draveno.detail.api.DetailApi;
import com.draveno.inside.bean.ProjectBean;

import java.util.List;

public class PasswordBuyer implements IBuyer{
    private Context mContext;
    private ProjectBean mProjectBean;


    public PasswordBuyer(Context context) {
        this.mContext = context;
    }

    @Override
    public void buy(List<? extends ProjectBean> projectBeanList, Listner listner, BaseActivity context) {
        // The list must be non-empty, or this throws; only its first project is checked.
        mProjectBean=projectBeanList.get(0);
        showPwdDialog(listner);
    }

    @Override
    public void clear() {
        mContext = null;
        RequestFactory.getRequestManager().cancle("Course.CheckPass");
    }
    private void showPwdDialog(IBuyer.Listner listner) {
        DialogUitl.showSimpleInputDialog(mContext,
                WordUtil.getString(R.string.login_input_pwd),
                3, 0, new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                // A confirm that ClickUtil.canClick rejects sends nothing and leaves the dialog as
                // it is.
                if (ClickUtil.canClick()) {
                    checkPass(content, listner, dialog);
                }
            }
        });
    }
    private void checkPass(String pass, IBuyer.Listner listner, Dialog dialog) {
        DetailApi.checkPass(mProjectBean.getId(), pass)
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean isRight) {
                        if (isRight) {
                            // Setting isBuy to 1 before onSuccess lets the listener see the
                            // project as bought.
                            mProjectBean.setIsBuy(1);
                            if (listner != null) {
                                listner.onSuccess();
                            }
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }

                        } else {
                            if (listner != null) {
                                listner.onError(IBuyer.Listner.UNKOWN);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (listner != null) {
                            listner.onError(IBuyer.Listner.UNKOWN);
                        }
                    }
                });
    }
}
