/*
 * Shows the detail screen of one group-buy entry whose id is passed in through forward. init loads
 * the data once and then reloads it whenever a value is posted on "BuyStateEvent". Each load fills
 * the project header, the member tip and the bottom button, then replaces the status-specific
 * detail view proxy inside mVpContent. The numeric status in GroupworkBean drives three switches
 * that must stay in step: which proxy is shown, how the button and tip look, and what a button
 * click does. mData holds the latest response and every click handler reads it, so clicks before
 * the first successful load are ignored.
 */
package com.draveno.shop.groupwork.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.custom.ShadowContainer;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.mob.MobBean;
import com.draveno.common.mob.MobCallback;
import com.draveno.common.mob.MobShareUtil;
import com.draveno.common.mob.ShareData;
import com.draveno.common.server.observer.WaitObserver;
import com.draveno.common.utils.L;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.business.IntentInsHelper;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.HtmlConfig;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.inside.pop.SharePop;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.groupwork.api.GroupWorkAPI;
import com.draveno.shop.groupwork.bean.GroupworkBean;
import com.draveno.shop.groupwork.bean.GroupworkSimpleBean;
import com.draveno.shop.groupwork.view.proxy.detail.BaseGroupWorkDetailViewProxy;
import com.draveno.shop.groupwork.view.proxy.detail.ResultViewProxy;
import com.draveno.shop.groupwork.view.proxy.detail.ResultViewProxy2;
import com.draveno.shop.groupwork.view.proxy.detail.StartingViewProxy;
import com.draveno.shop.view.actvity.ShopActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class GroupWorkDetailActivity extends BaseActivity {
    //一口价 原价项目
    @BindView(R2.id.img_thumb)
    RoundedImageView mImgThumb;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;
    @BindView(R2.id.tv_original_price)
    TextView mTvOriginalPrice;
    @BindView(R2.id.tv_price_tag)
    TextView mTvPriceTag;
    @BindView(R2.id.container)
    ShadowContainer mContainer;
    @BindView(R2.id.tv_group_work_tip)
    TextView mTvGroupWorkTip;
    @BindView(R2.id.tv_project_type)
    TextView mTvProjectType;

    @BindView(R2.id.btn_commit)
    Button mBtnCommit;
    @BindView(R2.id.tv_tip)
    TextView mTvTip;

    @BindView(R2.id.vp_content)
    ViewGroup mVpContent;

    /**
     * Latest server response; null until the first load succeeds and replaced on every reload.
     */
    private GroupworkBean mData;
    /**
     * Proxy currently attached to mVpContent, kept so the next load can remove it before adding
     * another.
     */
    private BaseGroupWorkDetailViewProxy mGroupWorkDetailViewProxy;
    /**
     * Created lazily on the first share and reused afterwards.
     */
    private MobShareUtil mMobShareUtil;
    /**
     * Kept so a second share popup is not opened while one is still showing.
     */
    private SharePop mSharePop;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_work_detail;
    }

    @Override
    public void init() {
        setTabTitle(R.string.group_work_tip10);
        // The first load happens here; the bus observer below only handles later refreshes.
        getData();

        // Any posted value triggers a full reload so the screen reflects a purchase made
        // elsewhere; the payload itself is ignored, and the subscription is bound to this activity
        // as lifecycle owner.
        LiveEventBus
                .get("BuyStateEvent")
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(Object result) {
                        getData();
                    }
                });
    }

    private void getData() {

        // Reads the "id" extra set by forward; bindToLifecycle ties the request to the activity's
        // lifecycle.
        GroupWorkAPI.getPinkInfo(
                getIntent().getStringExtra("id")
        )
                .compose(bindToLifecycle())
                .subscribe(new WaitObserver<GroupworkBean>(this) {

                    @Override
                    public void onNextTo(GroupworkBean data) {
                        mData = data;
                        ProjectBean cinfo = data.getCinfo();
                        setProjectItem(cinfo);
                        int groupTotalNum = mData.getGroupTotalNum();
                        // Group size minus one, for example a group of 3 shows 2.
                        int num = groupTotalNum - 1;
                        mTvGroupWorkTip.setText(getString(R.string.group_work_tip9, num));
                        checkButtonText();

                        // The old proxy is removed first so repeated reloads do not stack detail
                        // views in mVpContent.
                        if (mGroupWorkDetailViewProxy != null) {
                            getViewProxyMannger().removeViewProxy(mGroupWorkDetailViewProxy);
                        }
                        mGroupWorkDetailViewProxy =getBaseGroupWorkDetailViewProxy();
                        // unknown status has no detail view
                        if (mGroupWorkDetailViewProxy == null) {
                            return;
                        }

                        // The proxy's callback reloads the whole screen, the same path as the bus
                        // event.
                        mGroupWorkDetailViewProxy.setNotifyListner(new BaseGroupWorkDetailViewProxy.NotifyListner() {
                            @Override
                            public void notifyData() {
                                getData();
                            }
                        });
                        // Data is handed to the proxy before it is attached under its default tag.
                        mGroupWorkDetailViewProxy.setData(mData);
                        if (mGroupWorkDetailViewProxy != null) {
                            getViewProxyMannger().addViewProxy(
                                    mVpContent, mGroupWorkDetailViewProxy, mGroupWorkDetailViewProxy.getDefaultTag()
                            );
                        }
                    }
                });
    }

    /**
     * Status 1 and 3 give ResultViewProxy2, 2 and 4 give StartingViewProxy, 5 and 6 give
     * ResultViewProxy; any other value gives null, which getData treats as having no detail view.
     */
    private BaseGroupWorkDetailViewProxy getBaseGroupWorkDetailViewProxy() {
        switch (mData.getStatus()) {
            case 1:
                return new ResultViewProxy2();
            case 2:
                return  new StartingViewProxy();
            case 3:
                return  new ResultViewProxy2();
            case 4:
                return  new StartingViewProxy();
            case 5:
                return  new ResultViewProxy();
            case 6:
                return  new ResultViewProxy();

        }
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.e("onNewIntent(Intent intent)==");
    }

    /**
     * Only status 2 and 4 show the tip with the residue count; status 1 hides the button but keeps
     * its space (INVISIBLE rather than GONE). An unknown status leaves both views as the previous
     * load set them.
     */
    private void checkButtonText() {
        switch (mData.getStatus()) {
            case 1:
                ViewUtil.setVisibility(mBtnCommit, View.INVISIBLE);
                ViewUtil.setVisibility(mTvTip, View.GONE);
                break;
            case 2:
                ViewUtil.setVisibility(mBtnCommit, View.VISIBLE);
                mBtnCommit.setText("邀请好友参团");
                ViewUtil.setVisibility(mTvTip, View.VISIBLE);
                // The residue count is turned into a string by concatenating it with "".
                BaseGroupWorkDetailViewProxy.setResidueNum(mTvTip, "" + mData.getResidueNum());
                break;
            case 3:
                ViewUtil.setVisibility(mBtnCommit, View.VISIBLE);
                ViewUtil.setVisibility(mTvTip, View.GONE);
                mBtnCommit.setText("查看课程");
                break;
            case 4:
                ViewUtil.setVisibility(mBtnCommit, View.VISIBLE);
                mBtnCommit.setText("立即参团");
                ViewUtil.setVisibility(mTvTip, View.VISIBLE);
                BaseGroupWorkDetailViewProxy.setResidueNum(mTvTip, "" + mData.getResidueNum());
                break;
            case 5:
                ViewUtil.setVisibility(mBtnCommit, View.VISIBLE);
                mBtnCommit.setText("去开团");
                ViewUtil.setVisibility(mTvTip, View.GONE);
                break;
            case 6:
                ViewUtil.setVisibility(mBtnCommit, View.VISIBLE);
                ViewUtil.setVisibility(mTvTip, View.GONE);
                mBtnCommit.setText("去开团");
                break;
        }
    }

    /**
     * A null project leaves the header untouched. The shown price comes from the group's money,
     * while the struck-through text is the project's handle price.
     */
    private void setProjectItem ( ProjectBean projectItem){
        if (projectItem == null) {
            return;
        }
        mTvTitle.setText(projectItem.getTitle());
        ImgLoader.display(mContext, projectItem.getThumb(), mImgThumb);
        mTvPrice.setText(
                UIFactory.createPrice(mData.getMoney())
        );
        mTvOriginalPrice.setText(projectItem.getHandlePrice());
        // setFlags replaces every paint flag, so anti-aliasing has to be set together with
        // strike-through.
        mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        int projectType = projectItem.getProjectType();
        // When ctype is 1 the bean from getCinfo is changed in place to project type 8 and
        // labelled as a package; otherwise project types other than 0, 1, 2 and 5 leave the label
        // text unchanged.
        if (mData.getCtype() == 1) {
            projectItem.setProjectType(8);
            mTvProjectType.setText(R.string.packge);
        } else {
            switch (projectType) {
                case 2:
                case 5:
                    mTvProjectType.setText(R.string.live);
                    break;
                case 0:
                    mTvProjectType.setText(R.string.content);
                    break;
                case 1:
                    mTvProjectType.setText(R.string.course);
                    break;
            }
        }

    }

    /**
     * Mirrors checkButtonText: status 1 and unknown values do nothing, and status 3 goes through
     * toCourse, which opens the same project page as status 5 and 6.
     */
    @OnClick(R2.id.btn_commit)
    public void commit(View view) {
        if (mData == null) {
            return;
        }
        switch (mData.getStatus()) {
            case 2:
                shareGroup();
                break;
            case 3:
                toCourse();
                break;
            case 4:
                joinGroup();
                break;
            case 5:
                openGroup();
                break;
            case 6:
                openGroup();
                break;

        }
    }

    private void toCourse() {
        openGroup();
    }

    /**
     * Returns while a popup is still showing; otherwise a new popup is built each time, since it
     * is destroyed on dismiss.
     */
    private void shareGroup() {
        if (mSharePop != null && mSharePop.isShow()) {
            return;
        }
        mSharePop = new SharePop(this);
        mSharePop.setNeedSpill(false);
        mSharePop.setTitleTip("分享方式");
        mSharePop.setActionListener(new SharePop.ActionListener() {
            @Override
            public void onItemClick(String action) {
                share(action);
            }

            // Drops channels of type "pill" from the offered list; removing through the iterator
            // avoids the ConcurrentModificationException that list.remove inside a for-each loop
            // would raise.
            @Override
            public void modify(List<MobBean> list) {
                Iterator<MobBean> iterator = list.iterator();
                while (iterator.hasNext()) {
                    MobBean mobBean = iterator.next();
                    if (StringUtil.equals(mobBean.getType(), "pill")) {
                        iterator.remove();
                    }
                }
            }
        });
        new XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .asCustom(mSharePop)
                .show();

    }

    /**
     * The link is SHARE_PINK followed by the pink id, while title, description and image come from
     * the app config rather than the project; the callbacks are empty, so share results are not
     * acted on.
     */
    private void share(String action) {
        if (mMobShareUtil == null) {
            mMobShareUtil = new MobShareUtil();
        }

        String shortUrl = HtmlConfig.SHARE_PINK + mData.getPinkid();
        ConfigBean configBean = CommonAppConfig.getConfig();

        String title = configBean.getAgentShareTitle();
        String des = configBean.getAgentShareDes();
        String thumb = configBean.getAgentShareImgUrl();

        ShareData shareData = new ShareData();
        shareData.setTitle(title);
        shareData.setDes(des);
        shareData.setImgUrl(thumb);
        shareData.setWebUrl(shortUrl);

        mMobShareUtil.execute(action, shareData, new MobCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinish() {

            }

        });
    }

    /**
     * Opens the project's page; a null project does nothing.
     */
    private void openGroup() {
        ProjectBean projectItem = mData.getCinfo();
        if (projectItem == null) {
            return;
        }
        IntentInsHelper.forward(this, new Intent(), projectItem);
    }

    /**
     * Hands ShopActivity a one-item list at index 0 plus the group's pink id, group size as a
     * string and group price.
     */
    private void joinGroup() {
        ProjectBean projectItem = mData.getCinfo();
        List<ProjectBean> list = Arrays.asList(projectItem);
        GroupworkSimpleBean simpleBeanl = new GroupworkSimpleBean(mData.getPinkid(), mData.getGroupTotalNum() + "");
        simpleBeanl.setPrice(mData.getMoney());
        ShopActivity.forward(
                this, list, 0, simpleBeanl
        );
    }

    /**
     * Entry point; the id is stored under the "id" extra that getData reads.
     */
    public static void forward(Context context, String projectId) {
        Intent intent = new Intent(context, GroupWorkDetailActivity.class);
        intent.putExtra("id", projectId);
        context.startActivity(intent);
    }


}
