/*
 * Shows the current user's membership screen. initData fetches the user's membership record,
 * writes its id into the shared user bean as the vip level and fills the header with avatar,
 * nickname, status text and badge. The first two entries of the record's vip list go to two
 * MemberShipViewProxy panels and to a horizontal rights list. The radio group picks which panel is
 * visible: checkShipView swaps the rights data, shows one panel and hides the other, and adds each
 * panel to the container the first time it is shown. A true value on "vip_event" reloads
 * everything. Each panel's purchase filter reads the loaded record and may ask for confirmation
 * first.
 */
package com.draveno.main.members.view.activity;

import android.app.Dialog;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.UserBean;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ListUtil;
import com.draveno.main.R;
import com.draveno.main.members.adapter.RemeberRightsAdapter;
import com.draveno.main.members.api.VIpAPI;
import com.draveno.main.members.bean.MyRemeberBean;
import com.draveno.main.members.bean.RemeberBean;
import com.draveno.main.members.bean.RemeberRightsBean;
import com.draveno.main.members.view.proxy.MemberShipViewProxy;

import java.util.List;

public class MyMembersActivity extends BaseActivity {


    /**
     * Which panel is showing: 0 for the normal panel, anything else for the super one. initData
     * reads it to restore the same tab after a reload.
     */
    private int mCurrentPosition;

    //viewproxy
    private MemberShipViewProxy mNormalShipViewProxy;
    private MemberShipViewProxy mSuperShipViewProxy;

    private FrameLayout mVpMembersClassify;
    private ImageView mImgAvatar;
    private TextView mTvNickName;
    private TextView mTvMembersState;
    private ImageView mImgVip;
    private RadioGroup mRadioMemberGroup;
    private RecyclerView mReclyView;
    /**
     * Rights lists are taken from the vip list entries in initData. A list keeps its previous
     * value when its entry is missing, and stays null if none has loaded yet.
     */
    private List<RemeberRightsBean> mSuperRightList;
    private List<RemeberRightsBean> mNormalRightList;
    private RemeberRightsAdapter mRightsAdapter;
    /**
     * Latest record from getMyVip. It is null until the first response, and while it is null both
     * purchase filters return false.
     */
    private MyRemeberBean mMyRemeberBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_members;
    }

    @Override
    public void init() {
        setTabTitle(R.string.member_tip4);
        // Observed with this activity as lifecycle owner. Only a true value triggers a reload.
        LiveEventBus.get("vip_event", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    initData();
                }
            }
        });
        mRadioMemberGroup = findViewById(R.id.radio_member_group);
        mReclyView = findViewById(R.id.reclyView);
        mVpMembersClassify = findViewById(R.id.vp_members_classify);
        mImgAvatar = findViewById(R.id.img_avatar);
        mTvNickName = findViewById(R.id.tv_nick_name);
        mTvMembersState = findViewById(R.id.tv_members_state);
        mImgVip = findViewById(R.id.img_vip);
        mNormalShipViewProxy = new MemberShipViewProxy();
        // The filter result is what openNormalVipTipDialog returns: true only when it showed a
        // confirmation dialog.
        mNormalShipViewProxy.setOnFilterListner(new MemberShipViewProxy.OnFilterListner() {
            @Override
            public boolean filter() {
                return openNormalVipTipDialog();
            }
        });
        mSuperShipViewProxy = new MemberShipViewProxy();
        mSuperShipViewProxy.setOnFilterListner(new MemberShipViewProxy.OnFilterListner() {
            @Override
            public boolean filter() {
                return openSuperVipTipDialog();
            }
        });
        // Checking a button calls checkShipView. initData relies on this when it calls check() to
        // switch tabs.
        mRadioMemberGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radio, int checkdId) {
                if (checkdId == R.id.btn_member_normal) {
                    checkShipView(0);
                } else if (checkdId == R.id.btn_member_super) {
                    checkShipView(1);
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mReclyView.setLayoutManager(manager);
        // The adapter starts with no data. The override forwards every list the adapter checks to
        // setMemberGroupLayoutMannger, so the span count follows the list size.
        mRightsAdapter = new RemeberRightsAdapter(null, mReclyView) {
            @Override
            protected void checkDataSize(List<RemeberRightsBean> data) {
                setMemberGroupLayoutMannger(data);
            }
        };
        mReclyView.setAdapter(mRightsAdapter);
        // Called last because onNext uses the proxies, the adapter and the radio listener set up
        // above.
        initData();

    }

    /**
     * 弹出普通vip提示
     *
     * @return
     */
    private boolean openNormalVipTipDialog() {
        // With no record loaded yet, nothing is shown. When the record id is 2, confirming the
        // dialog calls buy on the normal panel.
        if (mMyRemeberBean == null) {
            return false;
        }
        if (mMyRemeberBean.getId() == 2) {
            DialogUitl.showSimpleDialog(MyMembersActivity.this, getString(R.string.member_tip11), new DialogUitl.SimpleCallback() {
                @Override
                public void onConfirmClick(Dialog dialog, String content) {
                    if (mNormalShipViewProxy != null) {
                        mNormalShipViewProxy.buy();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 弹出超级vip提示
     *
     * @return
     */
    private boolean openSuperVipTipDialog() {
        // Mirror of the normal check: only record id 1 shows member_tip10, and confirming calls
        // buy on the super panel.
        if (mMyRemeberBean == null) {
            return false;
        }
        if (mMyRemeberBean.getId() == 1) {
            DialogUitl.showSimpleDialog(MyMembersActivity.this, getString(R.string.member_tip10), new DialogUitl.SimpleCallback() {
                @Override
                public void onConfirmClick(Dialog dialog, String content) {
                    if (mSuperShipViewProxy != null) {
                        mSuperShipViewProxy.buy();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Clamps the span count to between 2 and 4. For example, 1 item gives 2, 3 items give 3 and 6
     * items give 4.
     */
    private void setMemberGroupLayoutMannger(List<RemeberRightsBean> data) {
        int size = ListUtil.size(data);
        if (size >= 4) {
            size = 4;
        } else if (size < 2) {
            size = 2;
        }
        if (mRightsAdapter != null) {
            mRightsAdapter.setSpanCount(size);
        }
    }

    private void initData() {
        // bindToLifecycle ties the request to the activity's lifecycle, so a late response is not
        // delivered after the activity ends.
        VIpAPI.getMyVip().compose(bindToLifecycle()).subscribe(new DefaultObserver<MyRemeberBean>() {
            @Override
            public void onNext(MyRemeberBean remeberBean) {
                int currentVipId = remeberBean.getId();
                // The id is stored on the shared user bean. The same bean is then passed back
                // through setUserBean, so the change goes through the setter and does not only
                // mutate the object.
                CommonAppConfig.getUserBean().setVip(currentVipId);
                CommonAppConfig.setUserBean(CommonAppConfig.getUserBean());
                mMyRemeberBean = remeberBean;
                UserBean userBean = CommonAppConfig.getUserBean();
                ImgLoader.display(mContext, userBean.getAvatar(), mImgAvatar);
                mTvNickName.setText(userBean.getUserNiceName());
                int vipType = remeberBean.getId();
                // Id 0 clears the badge and shows the name alone. Id 1 shows the normal badge, and
                // any other id shows the super badge. Both badge cases append the end time
                // directly to the name.
                if (vipType == 0) {
                    mImgVip.setImageDrawable(null);
                    mTvMembersState.setText(remeberBean.getName());
                } else if (vipType == 1) {
                    ImgLoader.display(MyMembersActivity.this, R.drawable.icon_vip_tag_normal, mImgVip);
                    mTvMembersState.setText(remeberBean.getName() +  remeberBean.getEndTime());
                } else {
                    ImgLoader.display(MyMembersActivity.this, R.drawable.icon_vip_tag_super, mImgVip);
                    mTvMembersState.setText(remeberBean.getName() +  remeberBean.getEndTime());
                }
                List<RemeberBean> viplist = remeberBean.getViplist();
                // Index 0 is treated as the normal tier and index 1 as the super tier. safeGetData
                // lets a short list yield null, and setData then receives that null.
                RemeberBean normalBean = ListUtil.safeGetData(viplist, 0);
                if (normalBean != null) {
                    mNormalRightList = normalBean.getRightsList();
                    normalBean.setMemberTip2("VIP权益说明");
                }
                mNormalShipViewProxy.setData(normalBean);
                RemeberBean superBean = ListUtil.safeGetData(viplist, 1);
                if (superBean != null) {
                    mSuperRightList = superBean.getRightsList();
                    superBean.setMemberTip2("SVIP权益说明");
                }
                mSuperShipViewProxy.setData(superBean);
                // Restores the tab shown before the reload. If that button is already checked,
                // check() would not fire the change listener, so checkShipView is called directly;
                // otherwise check() fires the listener, which calls it.
                if (mCurrentPosition == 0) {
                    if (mRadioMemberGroup.getCheckedRadioButtonId() == R.id.btn_member_normal) {
                        checkShipView(0);
                    } else {
                        mRadioMemberGroup.check(R.id.btn_member_normal);
                    }
                } else {
                    if (mRadioMemberGroup.getCheckedRadioButtonId() == R.id.btn_member_super) {
                        checkShipView(1);
                    } else {
                        mRadioMemberGroup.check(R.id.btn_member_super);
                    }
                }
            }
        });
    }


    /*切换普通会员(0)/超级会员视图*/
    private void checkShipView(int position) {
        // Any position other than 0 selects the super panel. The rights list is swapped before the
        // panels, and the panel being hidden is told so after the new one is shown.
        mCurrentPosition = position;
        if (position == 0) {
            if (mRightsAdapter != null) {
                mRightsAdapter.setData(mNormalRightList);
            }
            if (!mNormalShipViewProxy.isInit()) {
                getViewProxyMannger().addViewProxy(mVpMembersClassify, mNormalShipViewProxy, mNormalShipViewProxy.getDefaultTag());
            } else {
                mNormalShipViewProxy.onHiddenChanged(false);
            }
            if (mSuperShipViewProxy != null) {
                mSuperShipViewProxy.onHiddenChanged(true);
            }
        } else {
            if (mRightsAdapter != null) {
                mRightsAdapter.setData(mSuperRightList);
            }
            if (!mSuperShipViewProxy.isInit()) {
                getViewProxyMannger().addViewProxy(mVpMembersClassify, mSuperShipViewProxy, mSuperShipViewProxy.getDefaultTag());
            } else {
                mSuperShipViewProxy.onHiddenChanged(false);
            }
            if (mNormalShipViewProxy != null) {
                mNormalShipViewProxy.onHiddenChanged(true);
            }
        }
    }


    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
