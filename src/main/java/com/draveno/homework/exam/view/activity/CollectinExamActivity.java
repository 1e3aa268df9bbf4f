/*
 * Lets the user page through their favorited questions, one page per question, inside a container
 * view proxy. `getData` loads the list from `getFavList`, parses it into question beans, marks
 * each one as favorited with its test id, and hands the list to the container. When a page is
 * selected, `mPosition` is updated and the bottom bar is refreshed: current number, score, collect
 * state and the wrong-book button. The collect and wrong-book buttons each toggle one server flag
 * and update the current bean once the server confirms. The question-number button opens a bottom
 * dialog for jumping to a question. Every handler reads the current question through
 * `safeGetData`, so a null list or an out-of-range position gives null and the handler does
 * nothing.
 */
package com.draveno.homework.exam.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.DrawableTextView;
import com.draveno.common.proxy.ViewProxyMannger;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.view.dialog.ContainerBottmoDialogFragment;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.examnum.BrushTQuestionNumAdapter;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.business.ExamHelper;
import com.draveno.homework.exam.view.proxy.ExamQuestionNumViewProxy;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionContainerViewProxy;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionViewProxy;

import io.reactivex.Observable;

import java.util.List;

public class CollectinExamActivity extends BaseActivity implements ExamQuestionContainerViewProxy.OnPageSelectListner, View.OnClickListener {
    private TextView mTvCurrentNum;
    private TextView mTvTotalNum;
    private ViewGroup mVpBottomTools;
    private ViewGroup mVpQuestionContainer;
    private DrawableTextView mBtnCollect;
    private TextView mTvScore;
    private TextView mBtnAddWrong;
    private ViewGroup mBtnQuestionNum;
    private ExamQuestionContainerViewProxy mExamQuestionContainerViewProxy;

    /**
     * Set from the most recent favorites response; null until that arrives. It is shared by the
     * container, the number dialog's adapter and all the handlers.
     */
    private List<ExamQuestionBean> mQuestionBeanList;
    /**
     * Index of the page being shown. It starts at 0 and is changed only by `onPageSelected`.
     */
    private int mPosition;

    @Override
    public void init() {
        setTabTitle("收藏题目");
        mTvCurrentNum = findViewById(R.id.tv_current_num);
        mTvTotalNum = findViewById(R.id.tv_total_num);
        mVpBottomTools = findViewById(R.id.vp_bottom_tools);
        mVpQuestionContainer = findViewById(R.id.vp_question_container);
        mBtnCollect = findViewById(R.id.btn_collect);
        mTvScore = findViewById(R.id.tv_score);
        mBtnAddWrong = findViewById(R.id.btn_add_wrong);
        mBtnQuestionNum = findViewById(R.id.btn_question_num);
        // The request is sent before `initQuestionView` creates the container; the response
        // handler null-checks the container before giving it data.
        getData();
        initQuestionView();

        // This is the same view as `mBtnQuestionNum`; all three buttons go through `onClick`,
        // which dispatches on the view id.
        findViewById(R.id.btn_question_num).setOnClickListener(this);
        mBtnAddWrong.setOnClickListener(this);
        mBtnCollect.setOnClickListener(this);
    }

    private void initQuestionView() {
        mExamQuestionContainerViewProxy = new ExamQuestionContainerViewProxy();
        mExamQuestionContainerViewProxy.setEmptyTip("还未收藏题目");
        // Hands each question page an observer for its answer submission; when the result is true,
        // that page switches to the answered state and the wrong-book button is re-evaluated.
        mExamQuestionContainerViewProxy.setOnAnswerListner(new ExamQuestionViewProxy.OnAnswerListner() {
            @Override
            public DefaultObserver<Boolean> getObsver(final ExamQuestionViewProxy viewProxy) {
                return new DialogObserver<Boolean>(CollectinExamActivity.this) {

                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        if (aBoolean) {
                            viewProxy.changeState(ExamQuestionViewProxy.TYPE_SHOW_ANSWERED);
                            // Re-reads the bean at `mPosition`, so the wrong-book button reflects
                            // whichever question is current when the result comes in.
                            ExamQuestionBean examQuestionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
                            if (examQuestionBean == null) {
                                return;
                            }
                            int isWrong = examQuestionBean.getIsWrong();
                            setWrongQuestionButtonState(isWrong);
                        }
                    }
                };
            }

            @Override
            public Observable<Boolean> filter() {
                return null;
            }
        });
        mExamQuestionContainerViewProxy.setOnPageSelectListner(this);
        ViewProxyMannger viewProxyMannger = getViewProxyMannger();
        // Registers the container with the activity's proxy manager under its default tag, inside
        // `mVpQuestionContainer`.
        viewProxyMannger.addViewProxy(mVpQuestionContainer, mExamQuestionContainerViewProxy, mExamQuestionContainerViewProxy.getDefaultTag());
    }

    private void getData() {
        // bindToLifecycle ties the subscription to the activity lifecycle, so a response arriving
        // after the activity has ended is not delivered.
        ExamAPI.getFavList()
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<List<JSONObject>>(this) {
                    @Override
                    public void onNextTo(List<JSONObject> list) {
                        mQuestionBeanList = ExamHelper.parseExamList(list);

                        // Size is taken from the raw JSON list. With 0 items, the tools bar and
                        // the number button become INVISIBLE, so they still keep their layout
                        // space.
                        int size = ListUtil.size(list);
                        if (size > 0) {
                            ViewUtil.setVisibility(mVpBottomTools, View.VISIBLE);
                            ViewUtil.setVisibility(mBtnQuestionNum, View.VISIBLE);
                            // Shows "1" for the first question.
                            setNumTip(0);
                        } else {
                            ViewUtil.setVisibility(mBtnQuestionNum, View.INVISIBLE);
                            ViewUtil.setVisibility(mVpBottomTools, View.INVISIBLE);
                        }
                        // Pairs bean i with JSON object i, relying on parseExamList returning one
                        // bean per object in the same order. Every item is marked favorited
                        // because this list contains only favorites.
                        for (int i = 0; i < size; i++) {
                            ExamQuestionBean questionBean = mQuestionBeanList.get(i);
                            JSONObject jsonObject = list.get(i);
                            questionBean.setTestId(jsonObject.getString("testid"));
                            questionBean.setIsfav(1);
                        }
                        if (mExamQuestionContainerViewProxy != null) {
                            mExamQuestionContainerViewProxy.setData(mQuestionBeanList);
                        }
                        // Uses `mPosition`, which is 0 on first load, to fill the score and button
                        // states for the first page.
                        setCurrentQuestionUI();
                        if (mTvTotalNum != null) {
                            // Shown after the current number, for example "1" followed by "/5" for
                            // five questions.
                            mTvTotalNum.setText("/" + ListUtil.size(mQuestionBeanList));
                        }
                    }
                });
    }

    private void setNumTip(int position) {
        if (mTvCurrentNum != null) {
            // The position is zero-based but shown one-based: position 0 displays "1".
            mTvCurrentNum.setText(String.valueOf(position + 1));
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored before the refresh because `setCurrentQuestionUI` and the button setters read
        // `mPosition` rather than the argument.
        mPosition = position;
        setNumTip(position);
        setCurrentQuestionUI();
    }
    //刷新当前题目的界面
    private void setCurrentQuestionUI() {
        ExamQuestionBean examQuestionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (examQuestionBean == null) {
            return;
        }
        setCollectButtonState(examQuestionBean.getIsfav());
        if (mTvScore != null) {
            mTvScore.setText("此题得分：" + StringUtil.getFormatFloat(examQuestionBean.getScore()));
        }
        setWrongQuestionButtonState(examQuestionBean.getIsWrong());
    }

    /**
     * The button's visibility depends on the current bean's state, and its text depends on the
     * `isWrong` argument. It shows only for an answered, wrong question: 0 offers "add to wrong
     * book", 1 shows "already added". Any other value leaves the button as it was.
     */
    private void setWrongQuestionButtonState(int isWrong) {
        ExamQuestionBean examQuestionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (examQuestionBean == null) {
            return;
        }
        // 2: the question has been answered and checked
        if (examQuestionBean.getExamState() == ExamQuestionViewProxy.TYPE_SHOW_ANSWERED && !examQuestionBean.isRight()) {
            if (isWrong == 0) {
                mBtnAddWrong.setText("存入错题本");
                ViewUtil.setVisibility(mBtnAddWrong, View.VISIBLE);
            } else if (isWrong == 1) {
                mBtnAddWrong.setText("已存入错题本");
                ViewUtil.setVisibility(mBtnAddWrong, View.VISIBLE);
            }
        } else {
            ViewUtil.setVisibility(mBtnAddWrong, View.INVISIBLE);
        }
    }

    private void setCollectButtonState(int isFav) {
        // Only 1 counts as favorited; every other value shows the default icon and text.
        if (isFav == 1) {
            mBtnCollect.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_collect_select, true));
            mBtnCollect.setText("已收藏");
        } else {
            mBtnCollect.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_collect_default, true));
            mBtnCollect.setText("收藏");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_question_num) {
            openQuestionNum();
        } else if (id == R.id.btn_collect) {
            judgeCollect();
        } else if (id == R.id.btn_add_wrong) {
            judgeAddWrong();
        }
    }

    private void judgeAddWrong() {
        ExamQuestionBean questionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (questionBean == null) {
            return;
        }
        // The last request argument is true when the question is not yet in the wrong book
        // (`isWrong` is 0).
        int isWrong = questionBean.getIsWrong();
        String answer = ExamHelper.createAddWrongAnswer(questionBean);
        ExamAPI.addWrongBook(3, questionBean.getTestId(), questionBean.getQid(), answer, isWrong == 0)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        if (!aBoolean) {
                            return;
                        }
                        // The flag is re-read when the response arrives and then flipped: 1
                        // becomes 0, and any other value becomes 1.
                        int isWrong = questionBean.getIsWrong();
                        int type = 1;
                        if (isWrong == 1) {
                            type = 0;
                        }
                        questionBean.setIsWrong(type);
                        // Passes the new value, so the button text switches between the two
                        // wrong-book labels.
                        setWrongQuestionButtonState(type);
                    }
                });

    }

    private void judgeCollect() {
        ExamQuestionBean questionBean = ListUtil.safeGetData(mQuestionBeanList, mPosition);
        if (questionBean == null) {
            return;
        }
        // Chooses the request type: 1 when the question is not favorited, 2 when it is. For
        // example, `isfav` 1 sends type 2, and on success `isfav` becomes 0.
        int isfav = questionBean.getIsfav();
        int type = 1;
        if (isfav == 1) {
            type = 2;
        }
        // A final copy is needed because the anonymous observer reads it.
        final int favType = type;
        ExamAPI.setFav(questionBean.getTestId(), questionBean.getQid(), type)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        if (!aBoolean) {
                            return;
                        }
                        int isFav = 1;
                        if (favType != 1) {
                            isFav = 0;
                        }
                        // An unfavorited question stays in the list and on screen, so it can be
                        // favorited again from the same page.
                        questionBean.setIsfav(isFav);
                        setCollectButtonState(isFav);
                    }
                });
    }

    private void openQuestionNum() {
        // The adapter wraps the same list instance the container uses; if the data has not loaded
        // yet, it receives null.
        BrushTQuestionNumAdapter questionNumAdapter = new BrushTQuestionNumAdapter(mQuestionBeanList);
        ExamQuestionNumViewProxy questionNumViewProxy = new ExamQuestionNumViewProxy();
        questionNumViewProxy.setQuestionNumAdapter(questionNumAdapter);
        ContainerBottmoDialogFragment containerDialogFragment = new ContainerBottmoDialogFragment();
        containerDialogFragment.setViewProxy(questionNumViewProxy, getViewProxyMannger());
        questionNumViewProxy.setOnSelectListner(new ExamQuestionNumViewProxy.OnSelectListner() {
            @Override
            public void onSelect(int position) {
                setCurrentNum(position);
            }
        });
        containerDialogFragment.show(getSupportFragmentManager());
    }

    private void setCurrentNum(int position) {
        // A number chosen before the container exists is ignored.
        if (mExamQuestionContainerViewProxy == null) {
            return;
        }
        mExamQuestionContainerViewProxy.setCurrentPosition(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collectin_exam;
    }
    @Override
    protected boolean shouldBindButterKinfe() {
        // Returning false skips annotation binding; `init` finds every view itself with
        // `findViewById`.
        return false;
    }

}
