/*
 * Loads the user's promotion summary once at startup and shows income, invitee count, invite code
 * and a numbered tip list. It then opens a status dialog chosen by the server's "istips" value.
 * getTip styles the two figures, and getAuthData with addAuth builds the tip list and its optional
 * clickable authentication link. The commit button opens a share popup whose choice goes through
 * share, which for "pill" also opens the poster screen, and then normalShare, which builds the
 * invite link from the user's agent code. btn1 and btn2 navigate onward, and btn1 carries the
 * income last loaded.
 */
package com.draveno.main.spread.view.activity;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.mob.MobBean;
import com.draveno.common.mob.MobCallback;
import com.draveno.common.mob.MobShareUtil;
import com.draveno.common.mob.ShareData;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.JsonUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.SpannableStringUtils;
import com.draveno.common.utils.StringUtil;
import com.draveno.inside.busniess.HtmlHelper;
import com.draveno.inside.pop.SharePop;
import com.draveno.main.R;
import com.draveno.main.spread.api.SpreadAPI;

import java.util.List;

/**
 * 推广中心
 */
public class PromotionCenterActivity extends BaseActivity implements View.OnClickListener {


    private TextView mTvLeft;
    private TextView mTvLeftTopTip;
    private TextView mTvRight;
    private TextView mTvInviteCode;
    private Button mBtnCommit;
    private TextView mTvSpreadTip;
    /**
     * Income from the last response, kept as a float so btn1 can pass it to MyIntegral2Activity;
     * it stays 0 until the request returns.
     */
    private float mShouyiFloat;
    /**
     * The "code" field of the response, shown as the invite code and handed to the poster screen
     * when the "pill" share item is chosen.
     */
    private String mQrCode;

    @Override
    public void init() {
        setTabTitle(R.string.promotion_tip3);
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvInviteCode = (TextView) findViewById(R.id.tv_invite_code);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mTvSpreadTip= (TextView) findViewById(R.id.tv_spread_tip);
        mBtnCommit.setOnClickListener(this);
        // initData only starts the request; the views above must be found first because onNext
        // writes into all of them.
        initData();
        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);
    }


    private void initData() {
        // bindToLifecycle ties the subscription to this activity's lifecycle, so it ends at the
        // matching lifecycle event instead of outliving the screen.
        SpreadAPI.getSpreadInfo()
                .compose(this.bindToLifecycle())
                .subscribe(new DefaultObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {

                        mShouyiFloat = jsonObject.getFloatValue("income");
                        // The formatted string is only for display; the raw float stays in
                        // mShouyiFloat for navigation.
                        String shouyi = StringUtil.getFormatFloat(mShouyiFloat);
                        String nums = jsonObject.getString("nums");
                        mQrCode= jsonObject.getString("code");

                        CharSequence spannableStringBuilder = getTip(shouyi, " 积分");
                        CharSequence spannableStringBuilder2 = getTip(nums, " 人");
                        mTvLeft.setText(spannableStringBuilder);
                        mTvRight.setText(spannableStringBuilder2);
                        mTvInviteCode.setText(mQrCode);
                        int isShowAuth= jsonObject.getIntValue("isshowauth");
                        JSONArray jsonArray=jsonObject.getJSONArray("tips");
                        // The "tips" array becomes a list of strings; getAuthData handles both a
                        // filled and an empty list.
                        List<String>tipList=JsonUtil.getData(jsonArray,String.class);
                        CharSequence authData=getAuthData(isShowAuth,tipList);
                        mTvSpreadTip.setText(authData);
                        // LinkMovementMethod is what lets the ClickableSpan added by addAuth
                        // receive taps; without it the link text would not react.
                        mTvSpreadTip.setMovementMethod(LinkMovementMethod.getInstance());

                        //弹出弹窗
                        int isTips= jsonObject.getIntValue("istips");
                        // Runs after the views are filled, so the dialog appears over a populated
                        // screen; a value of 0 shows nothing.
                        showTipDialog(isTips);
                    }
                });
    }



    /**
     * Maps the server status to a fixed message: 1 not a promoter, 2 under review, 3 review
     * failed, 4 now a promoter, while 0 returns before any dialog is built. The dialog is built
     * non-cancelable, and its confirm callback dismisses it.
     */
    private void showTipDialog(int tips){
        String tipText=null;
        if (tips==0){
            return;
        }else if(tips==1){
            tipText="您不是推广员，推广不能获得平台奖励收益。成为推广员可获得相应收益。";
        }else if(tips==2){
            tipText="您的认证资料审核中，请耐心等待～";
        }else if(tips==3){
            tipText="您的认证资料审核失败，请重新认证！";
        }else if(tips==4){
            tipText="恭喜您已成为平台推广员!";
        }

        new DialogUitl.Builder(this)
                .setContent(tipText)
                .setTitle("@GONE")
                .setConfrimString("我知道了")
                .setCancelable(false)
                .setCancelString("@GONE")
                .setClickCallback(new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }


    /**
     * Builds one numbered line per tip, each ended by a newline; when isshowAuth is 1 the link
     * follows the first tip's text, or stands alone if there are no tips. Example: tips ["A","B"]
     * with isshowAuth 1 give "1.A去认证 >\n2.B\n", with isshowAuth 0 they give "1.A\n2.B\n", and no
     * tips with isshowAuth 0 give an empty text.
     */
    private CharSequence getAuthData(int isshowAuth,List<String> tipList){
        int tipSize=ListUtil.size(tipList);
        SpannableStringUtils.Builder builder= SpannableStringUtils.getBuilder("");
        if (tipSize>0){
            for (int i=0;i<tipSize;i++) {
                String temp = tipList.get(i);
                builder.append((i + 1) + ".").append(temp);
                if (i==0){
                    if (isshowAuth==1){
                        addAuth(builder);
                    }
                }
                builder.append("\n");//换行
            };
        }else {
            if (isshowAuth==1){
                addAuth(builder);
            }
        }


        return builder.create();

    }

    /**
     * Adds the "去认证 >" link in the global color; tapping it opens AuthActivity.
     */
    private void addAuth(SpannableStringUtils.Builder builder){
        builder.append("去认证 >")
                .setForegroundColor(ResourceUtil.getColor(R.color.global))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        startActivity(AuthActivity.class);
                    }
                });
    }

    /**
     * Returns the number followed by the unit, with only the unit shrunk to 10dp and set to normal
     * style, so the number keeps the TextView's own size and weight. Example: "12.50" and " 积分"
     * give "12.50 积分"; the unit is found at index 5 and both spans cover 5 to 8.
     */
    private CharSequence getTip(String number, String tip) {
        /**数字占位文本*/
        String numberTip = number + tip;
        // indexOf takes the first occurrence, so the spans land on the unit as long as the number
        // text does not itself contain the unit.
        int startInde = numberTip.indexOf(tip);
        SpannableStringBuilder builder = new SpannableStringBuilder(numberTip);
        //大小
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(10, true);
        // EXCLUSIVE_INCLUSIVE extends the span to text inserted at its end, which here is the end
        // of the whole string.
        builder.setSpan(span, startInde, startInde + tip.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //样式
        StyleSpan normalSpan = new StyleSpan(Typeface.NORMAL);
        builder.setSpan(normalSpan, startInde, startInde + tip.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_promotion_center;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }


    /**
     * Created on first use in normalShare and reused for every later share.
     */
    private MobShareUtil mMobShareUtil;
    private SharePop mSharePop;

    private void openShare() {
        // Keeps a second popup from stacking over a visible one; otherwise a fresh SharePop is
        // built each time, and isDestroyOnDismiss releases it after it closes.
        if (mSharePop != null && mSharePop.isShow()) {
            return;
        }
        mSharePop = new SharePop(this);
        mSharePop.setTitleTip("推广方式");
        mSharePop.setActionListener(new SharePop.ActionListener() {
            @Override
            public void onItemClick(String type) {
                share(type);
            }

            @Override
            public void modify(List<MobBean> list) {
                // Renames the qq, wx and pill items with the poster_share strings; any other type
                // keeps its name.
                for (MobBean mob : list) {
                    if (StringUtil.equals(mob.getType(), "qq")) {
                        mob.setName(R.string.poster_share_1);
                    } else if (StringUtil.equals(mob.getType(), "wx")) {
                        mob.setName(R.string.poster_share_2);
                    } else if (StringUtil.equals(mob.getType(), "pill")) {
                        mob.setName(R.string.poster_share_3);
                    }

                }
            }
        });
        new XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .asCustom(mSharePop)
                .show();

    }


    private void share(String type) {
        // For "pill" the poster screen opens with mQrCode; normalShare then still runs with the
        // same type, as it does for every type.
        if (StringUtil.equals(type, "pill")) {
            PosterPromotionActivity.forward(this, mQrCode);
        }
        normalShare(type);
    }


    private void normalShare(String type) {
        if (mMobShareUtil == null) {
            mMobShareUtil = new MobShareUtil();
        }
        // The link is the share page path with the user's agent code as its "code" parameter;
        // title, description and image come from the app config.
        String code=CommonAppConfig.getUserBean().getAgentcode();
        String url= HtmlHelper.newHtmlHelper().appendUrl("/appapi/share/index").appendParm("code",code).create();
        ConfigBean config = CommonAppConfig.getConfig();
        String title = config.getAgentShareTitle();
        String des = config.getAgentShareDes();
        String imgUrl = config.getAgentShareImgUrl();
        ShareData data = new ShareData();
        data.setTitle(title);
        data.setDes(des);
        data.setImgUrl(imgUrl);
        data.setWebUrl(url);
        // Every callback is empty, so success, error, cancel and finish leave this screen
        // unchanged.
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


    @Override
    public void onClick(View v) {
        // btn1 passes the income last loaded, which is 0 before the first response arrives.
        int id = v.getId();
        if (id == R.id.btn1) {
            MyIntegral2Activity.forward(this,mShouyiFloat);
        } else if (id == R.id.btn2) {
            startActivity(PromoteUsersActivity.class);
        } else if (id == R.id.btn_commit) {
            openShare();
        }
    }
}
