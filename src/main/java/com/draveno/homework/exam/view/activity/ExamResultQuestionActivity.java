/*
 * Shows a finished exam's questions for review, one page per question, with buttons to jump by
 * number, favorite a question, and add it to or remove it from the wrong-answer book. init reads
 * the "id" and "type" extras that forward puts in, starts the question-list request, sets the
 * title and mounts the question container proxy. The response fills mQuestionBeanList and hands it
 * to the container. mPosition is updated by onPageSelected, and every button handler uses it to
 * look up the current bean, so taps before data arrives do nothing. Favorite and wrong-book
 * changes are written to the bean and redrawn only after the server returns true.
 */
package com.draveno.homework.exam.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.DrawableTextView;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.test.bean.SelfAnswerBean;
import com.draveno.detail.live.view.dialog.ContainerBottmoDialogFragment;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.examnum.BaseExamQuestionNumAdapter;
import com.draveno.homework.exam.adapter.examnum.BrushTQuestionNumAdapter;
import com.draveno.homework.exam.adapter.examnum.TestExamQuestionNumAdapter;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.bean.ResultBtnBean;
import com.draveno.homework.exam.business.ExamHelper;
import com.draveno.homework.exam.view.proxy.ExamQuestionNumViewProxy;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionContainerViewProxy;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionViewProxy;

import io.reactivex.Observable;

import java.util.List;

public class ExamResultQuestionActivity extends BaseActivity implements ExamQuestionContainerViewProxy.OnPageSelectListner, View.OnClickListener {
    private ExamQuestionContainerViewProxy mExamQuestionContainerViewProxy;
    private ViewGroup mVpQuestionContainer;
    private ViewGroup mVpBottomTools;
    private DrawableTextView mBtnCollect;
    private TextView mBtnAddWrong;
    private TextView mTvScore;
    private ViewGroup mBtnQuestionNum;
    private TextView mTvCurrentNum;
    private TextView mTvTotalNum;
    private String mId;
    /**
     * One of the ResultBtnBean constants; DETAILED selects the locked answer state and the test
     * numbering adapter, the analysis types the other branch.
     */
    private int mType;
    /**
     * Zero-based index of the page on screen; starts at 0, which is the page the UI is first drawn
     * for.
     */
    private int mPosition;
    /**
     * Null until the question-list response arrives.
     */
    private List<ExamQuestionBean> mQuestionBeanList;


    @Override
    public void init() {
        mTvCurrentNum = findViewById(R.id.tv_current_num);
        mTvTotalNum = findViewById(R.id.tv_total_num);
        mBtnQuestionNum = findViewById(R.id.btn_question_num);
        mVpQuestionContainer = findViewById(R.id.vp_question_container);
        mBtnCollect = findViewById(R.id.btn_collect);
        mTvScore = findViewById(R.id.tv_score);
        mBtnAddWrong = findViewById(R.id.btn_add_wrong);
        mVpBottomTools = findViewById(R.id.vp_bottom_tools);


        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mType = intent.getIntExtra("type", 0);

        // The request starts before the container proxy is built; the response handler checks the
        // proxy for null before passing data to it.
        getData(mId, mType);

        setTabTitleByType(mType);

        initQuestionView();

        findViewById(R.id.btn_question_num).setOnClickListener(this);
        mBtnAddWrong.setOnClickListener(this);
        mBtnCollect.setOnClickListener(this);

    }

    /**
     * Any type other than the three constants leaves the title unset.
     */
    private void setTabTitleByType(int type) {
        switch (type) {
            case ResultBtnBean.ERROR_ANALYSIS:
                setTabTitle("错题解析");
                break;
            case ResultBtnBean.FULL_ANALYSIS:
                setTabTitle("全部解析");
                break;
            case ResultBtnBean.DETAILED:
                setTabTitle("详情");
                break;
        }
    }

    private void initQuestionView() {
        mExamQuestionContainerViewProxy = new ExamQuestionContainerViewProxy();
        // Only getObsver does work here: a true result moves the given question view to the
        // answered state.
        mExamQuestionContainerViewProxy.setOnAnswerListner(new ExamQuestionViewProxy.OnAnswerListner() {
            @Override
            public Observable<Boolean> filter() {
                return null;
            }

            @Override
            public DefaultObserver<Boolean> getObsver(ExamQuestionViewProxy viewProxy) {
                return new DialogObserver<Boolean>(ExamResultQuestionActivity.this) {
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
        // Mounts the container proxy inside mVpQuestionContainer through the activity's proxy
        // manager, under its default tag.
        getViewProxyMannger().addViewProxy(mVpQuestionContainer, mExamQuestionContainerViewProxy, mExamQuestionContainerViewProxy.getDefaultTag());
    }

    private void getData(String id, int type) {
        // bindToLifecycle ties the subscription to this activity's lifecycle, so the handler is
        // not meant to run after the screen is gone.
        ExamAPI.getTopicQuestionList(id, type).compose(bindToLifecycle()).subscribe(new DialogObserver<JSONObject>(this) {
            @Override
            public void onNextTo(JSONObject jsonObject) {
                mQuestionBeanList = ExamHelper.parseExamList(jsonObject.getJSONArray("list"));
                // INVISIBLE rather than GONE keeps the number button's layout space when the list
                // is empty.
                if (ListUtil.size(mQuestionBeanList) > 0) {
                    ViewUtil.setVisibility(mBtnQuestionNum, View.VISIBLE);
                } else {
                    ViewUtil.setVisibility(mBtnQuestionNum, View.INVISIBLE);
                }

                // A "showscore" of 1 marks scores as visible; a missing key reads as 0.
                int showScore = jsonObject.getIntValue("showscore");
                for (ExamQuestionBean examQuestionBean : mQuestionBeanList) {
                    examQuestionBean.setShowScore(showScore == 1);
                }

                // DETAILED locks answers. Both analysis types show the answered state, and only
                // they reveal the bottom tool bar, and only when there is at least one question.
                int examState = mType == ResultBtnBean.DETAILED ? ExamQuestionViewProxy.TYPE_LOCKED_ANSWER : ExamQuestionViewProxy.TYPE_SHOW_ANSWERED;
                if (mType != ResultBtnBean.DETAILED) {
                    if (ListUtil.haveData(mQuestionBeanList)) {
                        ViewUtil.setVisibility(mVpBottomTools, View.VISIBLE);
                    }
                }

                // This pass runs after the showscore loop, so every bean ends with showScore true
                // and the state chosen above.
                for (ExamQuestionBean examBean : mQuestionBeanList) {
                    examBean.setShowScore(true);
                    examBean.setExamState(examState);
                }

                if (mExamQuestionContainerViewProxy != null) {
                    mExamQuestionContainerViewProxy.setData(mQuestionBeanList);
                }

                // Draws the favorite, score and wrong-book state for mPosition, then labels it as
                // question 1.
                setCurrentQuestionUI();
                setNumTip(0);

                if (mTvTotalNum != null) {
                    // With 20 questions this shows "/20", next to the current number, giving
                    // "1/20" on first load.
                    mTvTotalNum.setText("/" + ListUtil.size(mQuestionBeanList));
                }
            }
        });
    }

    /**
     * Converts the zero-based page index to the one-based label: position 4 shows "5".
     */
    private void setNumTip(int position) {
        if (mTvCurrentNum != null) {
            mTvCurrentNum.setText(String.valueOf(position + 1));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_result_question;
    }

    @Override
    public void onPageSelected(int position) {
        // Stored first because setCurrentQuestionUI reads mPosition to pick the bean.
        mPosition = position;
        setNumTip(position);
        setCurrentQuestionUI();
    }


    private void setCurrentQuestionUI() {
        // A null result, for example before data arrives, leaves the buttons and score as they
        // were.
        ExamQuestionBean examQuestionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (examQuestionBean == null) {
            return;
        }
        //设置收藏
        setCollectButtonState(examQuestionBean.getIsfav());
        //设置得分
        if (mTvScore != null) {
            // With no user answer the score reads 0; otherwise the answer's score is formatted by
            // StringUtil.getFormatFloat.
            SelfAnswerBean selfAnswerBean = examQuestionBean.getUserAnswer();
            if (selfAnswerBean == null) {
                mTvScore.setText("此题得分：0");
            } else {
                String score = StringUtil.getFormatFloat(selfAnswerBean.getScore());
                mTvScore.setText("此题得分：" + score);
            }

        }

        //设置错题本
        setWrongQuestionButtonState(examQuestionBean.getIsWrong());


    }

    /**
     * The text comes from the isWrong argument, but visibility first depends on the current bean:
     * correctly answered questions hide the button. An isWrong other than 0 or 1 changes nothing.
     */
    private void setWrongQuestionButtonState(int isWrong) {
        ExamQuestionBean examQuestionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (examQuestionBean == null) {
            return;
        }

        if (examQuestionBean.isRight()) {
            ViewUtil.setVisibility(mBtnAddWrong, View.INVISIBLE);
        } else {
            if (isWrong == 0) {
                mBtnAddWrong.setText("存入错题本");
                ViewUtil.setVisibility(mBtnAddWrong, View.VISIBLE);

            } else if (isWrong == 1) {
                mBtnAddWrong.setText("已存入错题本");
                ViewUtil.setVisibility(mBtnAddWrong, View.VISIBLE);
            }
        }

    }


    /**
     * Only 1 counts as favorited; any other value draws the default icon and text.
     */
    private void setCollectButtonState(int isFav) {
        if (isFav == 1) {
            mBtnCollect.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_collect_select, true));
            mBtnCollect.setText("已收藏");
        } else {
            mBtnCollect.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_collect_default, true));
            mBtnCollect.setText("收藏");
        }
    }


    /**
     * The extra keys "id" and "type" must match what init reads.
     */
    public static void forward(Context context, String id, int type) {
        Intent intent = new Intent(context, ExamResultQuestionActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Routes the number panel, favorite and wrong-book buttons by view id.
        if (id == R.id.btn_question_num) {
            //打开题目窗口
            openQuestionNum();
        } else if (id == R.id.btn_collect) {
            judgeCollect();
        } else if (id == R.id.btn_add_wrong) {
            judgeAddWrong();
        }
    }

    private void judgeAddWrong() {
        ExamQuestionBean examQuestionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (examQuestionBean == null) {
            return;
        }

        // 0 means not yet in the wrong-answer book, so the request's last argument is true to add
        // and false to remove.
        int isWrong = examQuestionBean.getIsWrong();

        String answer = ExamHelper.createAddWrongAnswer(examQuestionBean);

        // The exam id is sent along with the question id and the answer built from the bean.
        ExamAPI.addWrongBook(2, mId, examQuestionBean.getQid(), answer, isWrong == 0).compose(bindToLifecycle()).subscribe(new DialogObserver<Boolean>(this) {
            @Override
            public void onNextTo(Boolean aBoolean) {
                if (!aBoolean) {
                    return;
                }
                // Flips the bean's flag after success: 0 becomes 1 and the button reads "已存入错题本";
                // 1 becomes 0 and it reads "存入错题本" again.
                int currentWrong = examQuestionBean.getIsWrong();
                int newWrong;
                if (currentWrong == 1) {
                    newWrong = 0;
                } else {
                    newWrong = 1;
                }
                examQuestionBean.setIsWrong(newWrong);
                setWrongQuestionButtonState(newWrong);
            }
        });
    }

    private void judgeCollect() {
        ExamQuestionBean examQuestionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (examQuestionBean == null) {
            return;
        }

        // A favorited question sends type 2 to remove it; anything else sends type 1 to add it.
        int isfav = examQuestionBean.getIsfav();
        int type;
        if (isfav == 1) {
            type = 2;
        } else {
            type = 1;
        }

        ExamAPI.setFav(mId, examQuestionBean.getQid(), type).compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        // On success the stored flag follows the type that was sent: 1 leads to
                        // favorited, 2 to not favorited.
                        if (aBoolean) {
                            int isFav;
                            if (type == 1) {
                                isFav = 1;
                            } else {
                                isFav = 0;
                            }
                            examQuestionBean.setIsfav(isFav);
                            setCollectButtonState(isFav);
                        }
                    }
                });

    }

    /**
     * Detailed mode uses the test numbering adapter; the analysis modes use the brush adapter, set
     * so that questions with no data count as errors.
     */
    private void openQuestionNum() {
        BaseExamQuestionNumAdapter adapter;
        if (mType == ResultBtnBean.DETAILED) {
            adapter = new TestExamQuestionNumAdapter(mQuestionBeanList);
        } else {
            adapter = new BrushTQuestionNumAdapter(mQuestionBeanList);
            ((BrushTQuestionNumAdapter) adapter).setNoDataIsError(true);
        }

        //题目的序号弹出框
        ExamQuestionNumViewProxy proxy = new ExamQuestionNumViewProxy();
        proxy.setQuestionNumAdapter(adapter);
        ContainerBottmoDialogFragment dialogFragment = new ContainerBottmoDialogFragment();
        dialogFragment.setViewProxy(proxy, getViewProxyMannger());

        // Choosing a number moves the question container to that zero-based position.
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
     * Returning false skips ButterKnife binding; every view is looked up with findViewById in
     * init.
     */
    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
