/*
 * Shows the result of one exam, identified by the intent's "id" extra, from a single request made
 * in init. Flags in the JSON response set the mCanRetake and mShow* fields; these fields choose
 * the hidden-content notice, whether the score appears and which action buttons are listed.
 * changeUIByState picks one of three states, and stateCommon builds the buttons from those fields,
 * so the fields must be set before it runs. Tapping a button opens a question analysis screen or
 * starts a retake that replaces this screen. A non-empty "cert" value in the response opens a
 * certificate dialog.
 */
package com.draveno.homework.exam.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.JsonUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.ExamResultBtnAdapter;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.RadarBean;
import com.draveno.homework.exam.bean.ResultBtnBean;
import com.draveno.homework.exam.view.proxy.RadarViewProxy;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 考试结果
 */
public class ExamResultActivity extends BaseActivity
        implements ViewGroupLayoutBaseAdapter.OnItemChildClickListener<ResultBtnBean> {
    /**
     * Display states chosen in getData: waiting for review, score hidden, and score shown.
     */
    private static final int STATE_WAIT_REVIEW = 1;
    private static final int STATE_NO_SHOW_ANSWERD = 2;
    private static final int STATE_SHOW_ANSWERD = 3;
    private TextView mTvScore;
    private TextView mTvAnswerTime;
    private TextView mTvRightNum;
    private TextView mTvErrorNum;
    private String mId;
    private PoolLinearListView mListBtn;
    private ExamResultBtnAdapter mResultBtnAdapter;
    private ViewGroup mVpHide;
    private ImageView mImgHide;
    private TextView mTvHide;
    private ViewGroup mVpRandarContainer;
    /**
     * True only when "canre" is 1; it adds the retake button.
     */
    private boolean mCanRetake;
    private boolean mShowScored;// 是否显示成绩

    private boolean mShowQuestioned;//是否显示题目
    private boolean mShowAnswered;//是否显示答案
    private String mScore;
    /**
     * Certificate dialog while it exists; the dismiss listener resets it to null, so a new dialog
     * can open only after the old one is gone.
     */
    private Dialog mTipDialog;

    @Override
    public void init() {
        setTabTitle("考试成绩");
        mTvScore = findViewById(R.id.tv_score);
        mTvAnswerTime = findViewById(R.id.tv_answer_time);
        mTvRightNum = findViewById(R.id.tv_right_num);
        mTvErrorNum = findViewById(R.id.tv_error_num);
        mListBtn = findViewById(R.id.list_btn);

        mVpHide = findViewById(R.id.vp_hide);
        mImgHide = findViewById(R.id.img_hide);
        mTvHide = findViewById(R.id.tv_hide);

        mVpRandarContainer = findViewById(R.id.vp_randar_container);
        mResultBtnAdapter = new ExamResultBtnAdapter(null);
        mResultBtnAdapter.setOnItemChildClickListener(this);
        mListBtn.setListPool(new ListPool());
        mListBtn.setAdapter(mResultBtnAdapter);
        mId = getIntent().getStringExtra("id");
        // getData is called only from init, so this screen does not reload when the user returns
        // to it.
        getData(mId);
    }

    private void getData(String id) {
        ExamAPI.getScoreResult(id).compose(bindToLifecycle()).subscribe(new DefaultObserver<JSONObject>() {
            @Override
            public void onNext(JSONObject data) {
                // The response is stored first so that statsShowAnswerd can read "score" from it
                // later.
                mData = data;
                int isView = data.getIntValue("isview");//0待审阅，1阅卷完成（已发成绩）
                int showRs = data.getIntValue("showrs");
                int showAns = data.getIntValue("showans");
                int showQ = data.getIntValue("showq");
                JSONArray array = mData.getJSONArray("radar");
                // The radar chart is added only when ListUtil.haveData accepts the parsed list.
                List<RadarBean> listRadar = JsonUtil.getData(array, RadarBean.class);
                mScore = data.getString("score");
                int canre = data.getIntValue("canre");
                // fastjson's getIntValue gives 0 for a missing key, so a missing flag counts as
                // false here.
                mCanRetake = canre == 1;
                mShowScored = showRs == 1;
                mShowQuestioned = showQ == 1;
                mShowAnswered = showAns == 1;
                if (ListUtil.haveData(listRadar)) {
                    RadarViewProxy proxy = new RadarViewProxy();
                    proxy.setData(listRadar);
                    getViewProxyMannger().addViewProxy(mVpRandarContainer, proxy, proxy.getDefaultTag());
                }
                // If questions are hidden, the panel, text and image all show; if only answers are
                // hidden, the panel and text show without the image; if both are shown, all three
                // are hidden. stateWaitReview later hides all three again.
                if (!mShowQuestioned) {
                    //题目隐藏
                    ViewUtil.setVisibility(mVpHide, View.VISIBLE);
                    ViewUtil.setVisibility(mTvHide, View.VISIBLE);
                    ViewUtil.setVisibility(mImgHide, View.VISIBLE);
                    mTvHide.setText("本次考试已设置题目隐藏");
                } else if (!mShowAnswered) {
                    //答案隐藏
                    ViewUtil.setVisibility(mVpHide, View.VISIBLE);
                    ViewUtil.setVisibility(mTvHide, View.VISIBLE);
                    ViewUtil.setVisibility(mImgHide, View.GONE);
                    mTvHide.setText("本次考试已设置答案隐藏");
                } else {
                    ViewUtil.setVisibility(mVpHide, View.GONE);
                    ViewUtil.setVisibility(mTvHide, View.GONE);
                    ViewUtil.setVisibility(mImgHide, View.GONE);
                }

                String length = data.getString("length");
                String correctNums = data.getString("correct_nums");
                String errorNums = data.getString("error_nums");
                mTvErrorNum.setText(errorNums);
                mTvRightNum.setText(correctNums);
                mTvAnswerTime.setText(length);
                // isview 0 always means waiting for review. Otherwise showrs 1 shows the score and
                // any other value hides it. For example, isview 1 with showrs 0 shows "已隐藏" in
                // place of the score.
                int state = isView == 0 ? STATE_WAIT_REVIEW : STATE_NO_SHOW_ANSWERD;
                if (state == STATE_NO_SHOW_ANSWERD && showRs == 0) {
                    state = STATE_NO_SHOW_ANSWERD;
                } else if (state == STATE_NO_SHOW_ANSWERD && showRs == 1) {
                    state = STATE_SHOW_ANSWERD;
                }
                changeUIByState(state);
                String cert = data.getString("cert");
                if (!TextUtils.isEmpty(cert)) {
                    showCertDialog(cert);
                }
            }
        });
    }

    private void showCertDialog(final String url) {
        // If a certificate dialog is already showing, no second one is opened.
        if (mTipDialog != null && mTipDialog.isShowing()) {
            return;
        }
        mTipDialog = new DialogUitl.Builder(this)
                .setContent("恭喜你！本次考试成绩优异， 获得证书，快去看一下吧～")
                .setCancelable(false)
                .setClickCallback(new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        // Confirm opens the certificate detail screen with the URL from the
                        // response.
                        CertificateDetailActivity.forward(ExamResultActivity.this, url);
                    }
                }).setCancelString(getString(R.string.cancle))
                .setConfrimString("去看看").build();
        mTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mTipDialog = null;
            }
        });
        mTipDialog.show();
    }

    private void changeUIByState(int state) {
        switch (state) {
            case STATE_NO_SHOW_ANSWERD:
                stateNoShowAnswerd();
                break;
            case STATE_SHOW_ANSWERD:
                statsShowAnswerd();
                break;
            case STATE_WAIT_REVIEW:
                stateWaitReview();
                break;
        }
    }

    private void statsShowAnswerd() {
        // The score is read again from mData, with "--" if no response is held.
        String score = mData == null ? "--" : mData.getString("score");
        mTvScore.setText(score);
        stateCommon();
    }

    private void stateNoShowAnswerd() {
        mTvScore.setText("已隐藏");
        stateCommon();
    }

    /**
     * Questions shown without answers give one details button; questions and answers both shown
     * give the full and wrong-only analysis buttons; hidden questions give none. A retake button
     * is added when allowed, so showq 1, showans 1 and canre 1 give three buttons.
     */
    private void stateCommon() {
        List<ResultBtnBean> list = new ArrayList<>();
        int color = ResourceUtil.getColor(R.color.global);
        Drawable bg = ResourceUtil.getDrawable(R.drawable.bound_color_global_radius_20, true);
        if (mShowQuestioned && !mShowAnswered) {
            list.add(new ResultBtnBean("查看详情", ResultBtnBean.DETAILED, color, bg));
        } else if (mShowQuestioned && mShowAnswered) {
            ResultBtnBean all = new ResultBtnBean("查看全部解析", ResultBtnBean.FULL_ANALYSIS, color, bg);
            ResultBtnBean wrong = new ResultBtnBean("只看错题解析", ResultBtnBean.ERROR_ANALYSIS, color, bg);
            list.add(all);
            list.add(wrong);
        }
        if (mCanRetake) {
            list.add(new ResultBtnBean("再考一次", ResultBtnBean.AGAIN, color, bg));
        }
        if (mResultBtnAdapter != null) {
            mResultBtnAdapter.setData(list);
        }
    }

    /**
     * Hides the notice that getData just set and lists two grey buttons with id 0. That id matches
     * no case in onItemClick, so tapping them does nothing.
     */
    private void stateWaitReview() {
        mTvScore.setText("待批阅");
        ViewUtil.setVisibility(mVpHide, View.GONE);
        ViewUtil.setVisibility(mTvHide, View.GONE);
        ViewUtil.setVisibility(mImgHide, View.GONE);
        int color = ResourceUtil.getColor(R.color.gray11);
        Drawable bg = ResourceUtil.getDrawable(R.drawable.bound_color_grayc7_radius_20, true);
        // Arrays.asList gives a fixed-size list, which the adapter receives as it is.
        List<ResultBtnBean> list = Arrays.asList(
                new ResultBtnBean("查看全部解析", 0, color, bg),
                new ResultBtnBean("只看错题解析", 0, color, bg)
        );
        if (mResultBtnAdapter != null) {
            mResultBtnAdapter.setData(list);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_result;
    }
    private JSONObject mData;

    @Override
    public void onItemClick(int position, ResultBtnBean data, View v) {
        // The button's id decides the action; ids not handled here do nothing.
        int id = data.id;
        switch (id) {
            case ResultBtnBean.ERROR_ANALYSIS:
            case ResultBtnBean.FULL_ANALYSIS:
            case ResultBtnBean.DETAILED:
                startAnalysis(id);
                break;
            case ResultBtnBean.AGAIN:
                startAgain();
                break;
        }
    }

    private void startAgain() {
        // Type 0 starts a fresh attempt, as in ExamDetailActivity; finishing keeps the old result
        // screen from staying on the back stack.
        ExamingActivity.forward(this, mId, 0);
        finish();
    }

    private void startAnalysis(int id) {
        // The button id is passed on as the analysis mode: details, full analysis or wrong answers
        // only.
        ExamResultQuestionActivity.forward(this, mId, id);
    }

    /**
     * Entry point for this screen; the id is stored under the "id" key that init reads.
     */
    public static void forward(Context context, String id) {
        Intent intent = new Intent(context, ExamResultActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

}
