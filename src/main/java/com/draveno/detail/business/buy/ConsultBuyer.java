/*
 * Shows a consult dialog for the first project of a purchase list and saves the dialog's image to
 * the photo album when the user asks. buy stores the project and opens the dialog, which back
 * press or an outside touch cannot dismiss. The save callback reads mContext when it runs, so
 * clear must not come before the user is done with the dialog. checkPass checks a password with
 * the server for the stored project.
 */
package com.draveno.detail.business.buy;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ImageUtil;
import com.draveno.detail.api.DetailApi;
import com.draveno.detail.view.dialog.ConsultDialog;
import com.draveno.inside.bean.ProjectBean;

import java.util.List;

public class ConsultBuyer implements IBuyer{
    private FragmentActivity mContext;
    private ProjectBean mProjectBean;


    public ConsultBuyer(FragmentActivity context) {
        this.mContext = context;
    }

    @Override
    public void buy(List<? extends ProjectBean> projectBeanList, Listner listner, BaseActivity baseActivity) {
        // The list must hold at least one item, or this throws; only the first project is used.
        mProjectBean=projectBeanList.get(0);
        showPwdDialog(listner);
    }

    @Override
    public void clear() {
        mContext = null;
    }
    private void showPwdDialog(IBuyer.Listner listner) {
        ConsultDialog consultDialog=new ConsultDialog();
        consultDialog.setProjectBean(mProjectBean);
        consultDialog.setOnSaveListener(new ConsultDialog.OnSaveListener() {
            @Override
            public void onSave(ImageView view) {
                // The view's current pixels become a bitmap, saved under the current time in
                // milliseconds followed by _consult.jpg, so each save gets its own file name.
                Bitmap bitmap = ImageUtil.convertViewToBitmap2(view);
                ImageUtil.saveAlbum(mContext,bitmap,System.currentTimeMillis()+"_consult.jpg");
            }
        });
        consultDialog.setCancelable(false);
        consultDialog.show(mContext.getSupportFragmentManager());
    }


    private void checkPass(String pass, IBuyer.Listner listner, Dialog dialog) {
        DetailApi.checkPass(mProjectBean.getId(), pass)
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean isRight) {
                        // A true result marks the project bought before the listener is told, so
                        // the listener already sees the new state. A false result leaves the
                        // dialog open for another try.
                        if (isRight) {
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
