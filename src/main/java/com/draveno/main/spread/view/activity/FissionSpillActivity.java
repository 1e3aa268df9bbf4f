/*
 * Loads a share poster for the type and id given in the intent, shows its image and a reward line
 * with the money amount coloured, and reveals the reward button once that data arrives. The three
 * buttons open a reward pop-up, open a share pop-up, or save the poster image to the album.
 * Sharing saves first and hands the saved file path to the share utility. mSavePath caches that
 * file, so one activity instance writes the poster at most once. Each pop-up is built anew unless
 * the previous one is still showing.
 */
package com.draveno.main.spread.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.mob.MobBean;
import com.draveno.common.mob.MobCallback;
import com.draveno.common.mob.MobShareUtil;
import com.draveno.common.mob.ShareData;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ImageUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.inside.pop.SharePop;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.spread.api.SpreadAPI;
import com.draveno.main.spread.view.pop.FissionRewardPop;

import java.util.List;

public class FissionSpillActivity extends BaseActivity {

    @BindView(R2.id.tv_reward)
    TextView mTvReward;
    @BindView(R2.id.img_thumb)
    ImageView mImgThumb;
    @BindView(R2.id.btn_reward)
    LinearLayout mBtnReward;

    private String mPrice;
    private FissionRewardPop mFissionRewardPop;
    private MobShareUtil mMobShareUtil;
    private SharePop mSharePop;
    private String mSavePath;

    @Override
    public void init() {
        setTabTitle("分享海报");
        Intent intent = getIntent();
        // Missing extras fall back to type 0 and a null id.
        getData(intent.getIntExtra("type", 0), intent.getStringExtra("id"));
    }

    private void getData(int type, String id) {
        SpreadAPI.getPoster(type, id)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<JSONObject>(this) {
                    @Override
                    public void onNextTo(JSONObject jsonObject) {
                        String thumb = jsonObject.getString("thumb");
                        ImgLoader.display(FissionSpillActivity.this, thumb, mImgThumb);
                        String money = jsonObject.getString("money");
                        // setTipText formats mPrice, so mPrice must be assigned before that call.
                        mPrice = UIFactory.appendUnit(money);
                        setTipText();
                        // The reward button is made visible only once mPrice has been set.
                        ViewUtil.setVisibility(mBtnReward, View.VISIBLE);
                    }
                });
    }

    private void setTipText() {
        // The formatted price is nested in fission_tip1 and the result inside fission_tip0, and
        // then the first occurrence of the price text is coloured.
        String price = getString(R.string.fission_tip1, mPrice);
        String str = getString(R.string.fission_tip0, price);
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        // fission_tip0 must contain the price text, or indexOf gives -1 and setSpan throws; for
        // str "Get 5 coins" and price "5 coins", start is 4 and the span covers 4 to 11.
        int start = str.indexOf(price);
        int length = price.length();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtil.getColor(R.color.global));
        builder.setSpan(colorSpan, start, start + length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvReward.setText(builder);
    }

    @OnClick(R2.id.btn_reward)
    public void openRewardDialog() {
        // A fresh pop-up is built only when none is showing, and isDestroyOnDismiss lets each one
        // be discarded once it closes.
        if (mFissionRewardPop == null || !mFissionRewardPop.isShow()) {
            mFissionRewardPop = new FissionRewardPop(this);
            mFissionRewardPop.setRewardPrice(mPrice);
            new XPopup.Builder(mContext).isDestroyOnDismiss(true).asCustom(mFissionRewardPop).show();
        }
    }

    @OnClick(R2.id.btn_share)
    public void openShare() {
        if (mSharePop == null || !mSharePop.isShow()) {
            mSharePop = new SharePop(this);
            mSharePop.setActionListener(new SharePop.ActionListener() {
                @Override
                public void onItemClick(String type) {
                    share(type);
                }

                @Override
                public void modify(List<MobBean> mobBeanList) {
                    // The last share option is removed from the list before the pop-up displays
                    // it.
                    mobBeanList.remove(mobBeanList.size() - 1);
                }
            });
            mSharePop.setTitleTip("分享海报");
            new XPopup.Builder(mContext).isDestroyOnDismiss(true).asCustom(mSharePop).show();
        }
    }

    private void share(String type) {
        // Saving first makes sure mSavePath names a file before it is handed to the share data.
        save();
        if (mMobShareUtil == null) {
            mMobShareUtil = new MobShareUtil();
        }

        ShareData data = new ShareData();
        data.setLocalPath(mSavePath);
        // All four share outcomes are ignored here.
        mMobShareUtil.execute(type, data, new MobCallback() {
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

    @OnClick(R2.id.btn_save)
    public void save() {
        // Writes only on the first call; later saves and shares reuse that path. The file name
        // starts with the current time in milliseconds.
        if (mSavePath == null) {
            Bitmap bitmap = ImageUtil.convertViewToBitmap2(mImgThumb);
            mSavePath = ImageUtil.saveAlbum(this, bitmap, System.currentTimeMillis() + "_certicate.jpg");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fission_spill;
    }
}
