/*
 * Runs an exam: it loads the question list, shows a countdown when the response carries a time
 * limit, saves each answer as it is given, and hands in the paper on confirmation or when the
 * countdown ends. init mounts the question container before requesting data. The response then
 * fills mQuestionBeanList, starts the timer or shows the no-limit text, and moves to the first
 * question. mCurrentNum follows onPageSelected and picks the bean that filter() submits. After
 * endTests returns true the activity finishes and opens the result screen, and onDestroy clears
 * the timer.
 */
package com.draveno.homework.exam.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.business.TimeModel;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.view.dialog.ContainerBottmoDialogFragment;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.examnum.TestExamQuestionNumAdapter;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.business.ExamHelper;
import com.draveno.homework.exam.business.MaskHelper;
import com.draveno.homework.exam.view.proxy.ExamQuestionNumViewProxy;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionContainerViewProxy;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionViewProxy;

import io.reactivex.Observable;

import java.util.List;

public class ExamingActivity extends BaseActivity implements TimeModel.TimeListner, View.OnClickListener, ExamQuestionContainerViewProxy.OnPageSelectListner {
    private ViewGroup mBtnQuestionNum;
    private ExamQuestionContainerViewProxy mExamQuestionContainerViewProxy;
    private TimeModel mTimeModel;
    private TextView mTvTime;
    private int mMaxLimitTime;//小于等于 -1，表示无限制

    private TextView mTvTotalNum;
    private TextView mTvCurrentNum;
    private TextView mBtnCommit;
    private ViewGroup mVpViewPagerContainer;
    private String mId;
    private List<ExamQuestionBean> mQuestionBeanList;
    /**
     * Zero-based index of the question on screen; filter() sends it plus one as the question
     * number.
     */
    private int mCurrentNum;
    /**
     * Parent view the guide mask is drawn into.
     */
    private ViewGroup mContainer;


    @Override
    public void init() {
        setTabTitle(R.string.exam5);

        mTvCurrentNum = findViewById(R.id.tv_current_num);
        mTvTotalNum = findViewById(R.id.tv_total_num);
        mTvTime = findViewById(R.id.tv_time);
        mBtnCommit = findViewById(R.id.btn_commit);
        mVpViewPagerContainer = findViewById(R.id.vp_viewPager_container);
        mBtnQuestionNum = findViewById(R.id.btn_question_num);
        mContainer = findViewById(R.id.container);


        mBtnCommit.setOnClickListener(this);
        mBtnQuestionNum.setOnClickListener(this);

        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        int type = intent.getIntExtra("type", 0);

        // The container is built before the request so the response can hand it data.
        initQuestionView();
        getData(mId, type);

        startMask();
    }

    private void startMask() {
        // The guide mask is shown only when MaskHelper reports that it has not been shown before.
        if (MaskHelper.checkIsFirstMask()) {
            MaskHelper.startMask(this, mContainer);
        }
    }

    private void initQuestionView() {
        mExamQuestionContainerViewProxy = new ExamQuestionContainerViewProxy();
        mExamQuestionContainerViewProxy.setOnAnswerListner(new ExamQuestionViewProxy.OnAnswerListner() {
            @Override
            public Observable<Boolean> filter() {
                // With no bean for mCurrentNum the filter emits false, so the observer leaves the
                // view's state unchanged. Otherwise, with mCurrentNum 2, the answer is saved as
                // question 3.
                ExamQuestionBean examQuestionBean = ListUtil.safeGetData(mQuestionBeanList, mCurrentNum);
                if (examQuestionBean == null) {
                    return Observable.just(false);
                }
                return ExamAPI.setAnswer(mId, ExamHelper.createAnswer(mCurrentNum + 1, examQuestionBean))
                        .compose(bindToLifecycle());
            }

            @Override
            public DefaultObserver<Boolean> getObsver(ExamQuestionViewProxy viewProxy) {
                // A true save result marks that question view as answered.
                return new DialogObserver<Boolean>(ExamingActivity.this) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        if (aBoolean) {
                            viewProxy.changeState(ExamQuestionViewProxy.TYPE_ANSWERED);
                        }
                    }
                };

            }


        });
        mExamQuestionContainerViewProxy.setOnPageSelectListner(this);
        getViewProxyMannger().addViewProxy(mVpViewPagerContainer, mExamQuestionContainerViewProxy, mExamQuestionContainerViewProxy.getDefaultTag());
    }

    private void getData(String id, int type) {
        ExamAPI.getTopicQuestionList(id, type).compose(bindToLifecycle()).subscribe(new DefaultObserver<JSONObject>() {
            @Override
            public void onNext(JSONObject jsonObject) {
                // A missing "exp" means no limit; 0 is a time limit that has run out.
                int expTime = jsonObject.containsKey("exp") ? jsonObject.getIntValue("exp") : -1;
                mMaxLimitTime = expTime;

                int showScore = jsonObject.getIntValue("showscore");
                // With "exp" 600 the countdown starts from 600; 0 also starts the timer, and only
                // a missing or negative value shows the no-limit text.
                if (expTime > -1) {
                    startLiveTime(expTime);
                } else {
                    mTvTime.setText("时长无限制");
                }

                mQuestionBeanList = ExamHelper.parseExamList(jsonObject.getJSONArray("list"));
                if (ListUtil.size(mQuestionBeanList) > 0) {
                    ViewUtil.setVisibility(mBtnQuestionNum, View.VISIBLE);
                } else {
                    ViewUtil.setVisibility(mBtnQuestionNum, View.INVISIBLE);
                }

                for (ExamQuestionBean bean : mQuestionBeanList) {
                    bean.setShowScore(showScore == 1);
                }

                mTvTotalNum.setText("/" + ListUtil.size(mQuestionBeanList));
                if (mTvCurrentNum != null) {
                    // The first question is labelled 1 before setCurrentNum(0) moves the container
                    // there.
                    mTvCurrentNum.setText(String.valueOf(1));
                }

                if (mExamQuestionContainerViewProxy != null) {
                    mExamQuestionContainerViewProxy.setData(mQuestionBeanList);
                }

                //跳到第一题
                setCurrentNum(0);

            }
        });
    }

    /**
     * The TimeModel is built once; a later call only restarts it, and the new startTime is
     * ignored.
     */
    private void startLiveTime(int startTime) {
        if (mTimeModel == null) {
            mTimeModel = new TimeModel();
            mTimeModel.setBeforeString("倒计时 ");
            mTimeModel.setTotalUseTime(startTime);
            mTimeModel.setState(1);
            mTimeModel.setParserMode(5);
            mTimeModel.addTimeListner(this);
        }
        mTimeModel.start();

    }

    /**
     * Each tick's formatted text, beginning with the "倒计时 " prefix, goes straight into the time
     * label.
     */
    @Override
    public void time(String s) {
        if (mTvTime != null) {
            mTvTime.setText(s);
        }
    }

    @Override
    public void remainTime(long s) {

    }

    @Override
    public void compelete() {
        commit(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_question_num) {
            openQuestionWindow();
        } else if (id == R.id.btn_commit) {
            commit(false);
        }
    }

    private void openQuestionWindow() {
        ExamQuestionNumViewProxy proxy = new ExamQuestionNumViewProxy();
        proxy.setQuestionNumAdapter(new TestExamQuestionNumAdapter(mQuestionBeanList));
        ContainerBottmoDialogFragment dialogFragment = new ContainerBottmoDialogFragment();
        dialogFragment.setViewProxy(proxy, getViewProxyMannger());

        proxy.setOnSelectListner(new ExamQuestionNumViewProxy.OnSelectListner() {
            @Override
            public void onSelect(int position) {

                setCurrentNum(position);

            }
        });

        dialogFragment.show(getSupportFragmentManager());

    }

    private void setCurrentNum(int position) {
        if (mExamQuestionContainerViewProxy != null) {
            mExamQuestionContainerViewProxy.setCurrentPosition(position);
        }
    }

    /**
     * isMust true skips the confirmation dialog; the timer path uses it.
     */
    private void commit(boolean isMust) {
        if (isMust) {
            handPager();
        } else {
            // A timed exam asks about handing in early; an exam with no limit (mMaxLimitTime -1)
            // asks a plain confirmation.
            DialogUitl.showSimpleDialog(this, mMaxLimitTime != -1 ? "考试还未结束，确定要提前交卷吗？" : "确定要交卷吗？", new DialogUitl.SimpleCallback() {
                @Override
                public void onConfirmClick(Dialog dialog, String content) {
                    handPager();


                }
            });
        }
    }

    private void handPager() {
        // A false result keeps the exam open so the user can try again.
        ExamAPI.endTests(mId)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        if (aBoolean) {
                            finish();
                            // The result screen gets the same exam id.
                            ExamResultActivity.forward(ExamingActivity.this, mId);
                        }
                    }
                });


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_examing;
    }

    @Override
    public void onPageSelected(int position) {
        if (mTvCurrentNum != null) {
            mTvCurrentNum.setText(String.valueOf((position + 1)));
        }
        mCurrentNum = position;
    }

    /**
     * The extras "id" and "type" are what init reads.
     */
    public static void forward(Context context, String testId, int type) {
        Intent intent = new Intent(context, ExamingActivity.class);
        intent.putExtra("id", testId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Untimed exams never create a TimeModel, hence the null check.
        if (mTimeModel != null) {
            mTimeModel.clear();
        }
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
