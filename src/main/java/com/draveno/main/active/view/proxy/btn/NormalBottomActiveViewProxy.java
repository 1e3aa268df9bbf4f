/*
 * Bottom bar for an activity that is joined without payment. The button is enabled only when
 * getIfbuy is 0, and tapping it opens a name and phone form. A submitted form is sent through
 * ActiveApi.joinSimpleActive and observed with a DialogObserver. On a true result the form closes
 * and mListner, if set, gets onSuccess. On a false result the form stays open with its values
 * kept.
 */
package com.draveno.main.active.view.proxy.btn;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lxj.xpopup.XPopup;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.main.R;
import com.draveno.main.active.api.ActiveApi;
import com.draveno.main.active.bean.ActiveBean;
import com.draveno.main.active.view.dialog.JoinActivtyPop;

public class NormalBottomActiveViewProxy extends AbsBottomActiveViewProxy {
    private JoinActivtyPop mJoinActivtyPop;
    private Button mBtnCommit;

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);

        mBtnCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    @Override
    public void commit() {
        super.commit();
        if (mData == null) {
            return;
        }
        openJoinDialog();
    }

    private void openJoinDialog() {
        // This blocks a second form while one is showing. Otherwise a fresh popup is built, since
        // isDestroyOnDismiss discards the previous one.
        if (mJoinActivtyPop != null && mJoinActivtyPop.isShow()) {
            return;
        }
        mJoinActivtyPop = new JoinActivtyPop(getActivity());
        mJoinActivtyPop.setOnCommitListner(new JoinActivtyPop.OnCommitListner() {
            @Override
            public void commit(String name, String phone) {
                // Unlike the priced flow, the form is closed only after the request reports true,
                // not before it is sent.
                ActiveApi.joinSimpleActive(mData.getId(), name, phone)
                        .subscribe(new DialogObserver<Boolean>(getActivity()) {
                            @Override
                            public void onNextTo(Boolean aBoolean) {
                                if (aBoolean) {
                                    NormalBottomActiveViewProxy.this.mJoinActivtyPop.dismiss();
                                    if(NormalBottomActiveViewProxy.this.mListner!=null){
                                        NormalBottomActiveViewProxy.this.mListner.onSuccess();
                                    }
                                }
                            }
                        });

            }
        });
        // Back presses and outside touches are ignored, so the form closes only through its close
        // button or a successful join.
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(mJoinActivtyPop)
                .show();
    }

    @Override
    public void setData(ActiveBean project) {
        super.setData(project);
        // A getIfbuy of 0 enables the button with active_tip10. Any other value, such as 1,
        // disables it with active_tip11, so the form cannot be opened from this button.
        if (project.getIfbuy() == 0) {
            mBtnCommit.setText(R.string.active_tip10);
            mBtnCommit.setEnabled(true);
        } else {
            mBtnCommit.setText(R.string.active_tip11);
            mBtnCommit.setEnabled(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_active_bottom_btn_normal;
    }
    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
