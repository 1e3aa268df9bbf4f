/*
 * Shows the questions of one test, page by page, with right and wrong counters, a current/total
 * counter, a collect toggle and a button for saving to the wrong book. init shows the first-time
 * overlay, requests the question list and builds the paging view proxy. The loaded list and the
 * current index mPosition are shared by every handler to find the current question. Page changes
 * arrive through onPageSelected, which moves mPosition and redraws the buttons. Answer uploads,
 * favorite changes and wrong-book changes update the question bean in place and then redraw from
 * it.
 */
package com.draveno.homework.exam.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.DrawableTextView;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.view.dialog.ContainerBottmoDialogFragment;
import com.draveno.homework.R;
import com.draveno.homework.R2;
import com.draveno.homework.exam.adapter.examnum.BrushTQuestionNumAdapter;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.business.ExamHelper;
import com.draveno.homework.exam.business.MaskHelper;
import com.draveno.homework.exam.view.proxy.ExamQuestionNumViewProxy;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionContainerViewProxy;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionViewProxy;

import io.reactivex.Observable;

import java.util.List;

public class BrushQuestionActivity extends BaseActivity implements ExamQuestionContainerViewProxy.OnPageSelectListner {
    @BindView(R2.id.vp_container)
    ViewGroup mVpQuestionContainer;

    @BindView(R2.id.vp_tools)
    ViewGroup mVpBottomTools;

    @BindView(R2.id.tv_right_count)
    DrawableTextView mTvRightCount;
    @BindView(R2.id.tv_error_count)
    DrawableTextView mTvErrorCount;
    @BindView(R2.id.tv_current_num)
    DrawableTextView mTvCurrentNum;
    @BindView(R2.id.btn_add_wrong)
    TextView mBtnAddWrong;
    @BindView(R2.id.tv_total_num)
    TextView mTvTotalNum;
    @BindView(R2.id.btn_question_num)
    ViewGroup mBtnQuestionNum;
    @BindView(R2.id.btn_collect)
    DrawableTextView mBtnCollect;
    @BindView(R2.id.container)
    ViewGroup mContainer;
    private ExamQuestionContainerViewProxy mExamQuestionContainerViewProxy;
    private List<ExamQuestionBean> mQuestionBeanList;

    private int mPosition;
    private String mTestId;

    /**
     * The test id travels under the key "id", which init reads back.
     */
    public static void forward(Context context,String testId){
        Intent intent = new Intent(context,BrushQuestionActivity.class);
        intent.putExtra("id",testId);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        setTabTitle(R.string.exam3);
        startMask();
        Intent intent = getIntent();
         mTestId = intent.getStringExtra("id");
        // The request is started before the view proxy exists. The response handler therefore
        // checks the proxy for null before handing it the data.
        getQuestion( mTestId);
        initQuestionView();
    }

    private void initQuestionView() {
        mExamQuestionContainerViewProxy = new ExamQuestionContainerViewProxy();
        mExamQuestionContainerViewProxy.setEmptyTip("暂无在线试题");
        mExamQuestionContainerViewProxy.setOnAnswerListner(new ExamQuestionViewProxy.OnAnswerListner() {
            @Override
            public DefaultObserver<Boolean> getObsver(final ExamQuestionViewProxy viewProxy) {
                DefaultObserver<Boolean> observer = new DialogObserver<Boolean>(BrushQuestionActivity.this) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        if(aBoolean){//上传成功
                            getErrorRightNum();
                            viewProxy.changeState(ExamQuestionViewProxy.TYPE_SHOW_ANSWERED);
                            if(viewProxy.isRight()){//如果做正确
                                //自动滚动到下一页
                                mExamQuestionContainerViewProxy.setCurrentPosition(mExamQuestionContainerViewProxy.getCurrentPosition()+1);
                            }
                            ExamQuestionBean questionBean = ListUtil.safeGetData(mQuestionBeanList,mPosition);
                            if(questionBean==null)return;
                             setWrongQuestionButtonState(questionBean.getIsWrong());
                        }
                    }
                };
                return observer;
            }

            @Override
            public Observable<Boolean> filter() {
                return null;
            }
        });
        mExamQuestionContainerViewProxy.setOnPageSelectListner(this);
        getViewProxyMannger().addViewProxy(mVpQuestionContainer,mExamQuestionContainerViewProxy,mExamQuestionContainerViewProxy.getDefaultTag());
    }

    /**
     * A null getIsRight() means the question is unanswered and is not counted. For example, true,
     * false, null gives 1 right and 1 wrong.
     */
    private void getErrorRightNum() {
        int rightCount = 0;
        int errorCount= 0;
        for (ExamQuestionBean questionBean : mQuestionBeanList) {
            Boolean rightable = questionBean.getIsRight();
            if(rightable==null){
                continue;
            }
            if(rightable){
                rightCount++;
            }else {
                errorCount++;
            }
        }
        if(mTvRightCount!=null){
            mTvRightCount.setText(String.valueOf(rightCount));
        }
        if(mTvErrorCount!=null){
            mTvErrorCount.setText(String.valueOf(errorCount));
        }
    }

    private void getQuestion(final String tid ) {
        ExamAPI.geTopicQuestionList(tid)
               .compose(bindToLifecycle())
               .subscribe(new DefaultObserver<List<ExamQuestionBean>>() {
                   @Override
                   public void onNext(List<ExamQuestionBean> examQuestionBeans) {
                        mQuestionBeanList = examQuestionBeans;
                       int size = ListUtil.size(mQuestionBeanList);
                       // With no questions, the number button and tool bar become INVISIBLE, which
                       // keeps their layout space.
                       if(size>0){
                           ViewUtil.setVisibility(mBtnQuestionNum,View.VISIBLE);
                           ViewUtil.setVisibility(mVpBottomTools,View.VISIBLE);
                       }else {
                           ViewUtil.setVisibility(mBtnQuestionNum,View.INVISIBLE);
                           ViewUtil.setVisibility(mVpBottomTools,View.INVISIBLE);
                       }
                       if(mExamQuestionContainerViewProxy!=null){
                           mExamQuestionContainerViewProxy.setData(examQuestionBeans);

                       }
                       // mPosition is still 0 here, so the buttons reflect the first question. The
                       // total is shown as "/" plus the count, e.g. "/20".
                       getUIByCurrentPage();
                       mTvTotalNum.setText("/"+ListUtil.size(mQuestionBeanList));
                       if(mTvCurrentNum!=null){
                           mTvCurrentNum.setText(String.valueOf(1));
                       }
                   }


               });
    }

    private void startMask() {
        if (MaskHelper.checkIsFirstMask()) {
            MaskHelper.startMask(this,mContainer);
        }
    }
    @OnClick(R2.id.btn_question_num)
    public void openQuestionWindow() {
        ExamQuestionNumViewProxy bottmoDialogFragment = new ExamQuestionNumViewProxy();
        // Choosing a number in the bottom sheet jumps to that page. The page change then comes
        // back through onPageSelected.
        bottmoDialogFragment.setQuestionNumAdapter(new BrushTQuestionNumAdapter(mQuestionBeanList));
        ContainerBottmoDialogFragment fragment = new ContainerBottmoDialogFragment();
        fragment.setViewProxy(bottmoDialogFragment,getViewProxyMannger());
        bottmoDialogFragment.setOnSelectListner(new ExamQuestionNumViewProxy.OnSelectListner() {
            @Override
            public void onSelect(int position) {
                setCurrentNum(position);
            }
        });
        fragment.show(getSupportFragmentManager());

    }


    @OnClick(R2.id.btn_collect)
    public void judgeCollect() {
        final ExamQuestionBean bean = ListUtil.safeGetData(mQuestionBeanList,mPosition);
        if(bean ==null)return;
        int isfav = bean.getIsfav();
        //判断下一个操作是收藏还是取消收藏
        final int type = isfav == 1 ?  2: 1;
        ExamAPI.setFav("0",bean.getId(),type).compose(bindToLifecycle()).subscribe(new DialogObserver<Boolean>(BrushQuestionActivity.this) {
            @Override
            public void onNextTo(Boolean o) {
                if(o){
                    int newFav = type == 1 ? 1 : 0;
                    bean.setIsfav(newFav);
                    getUIByCurrentPage();
                }
            }
        });

    }

    private void setCurrentNum(int position) {
        if(mExamQuestionContainerViewProxy!=null) {
            mExamQuestionContainerViewProxy.setCurrentPosition(position);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brush_question;
    }


    @Override
    public void onPageSelected(int position) {
        // Position must be a valid index, since List.get is used here. The counter shows it
        // one-based, so position 0 is displayed as 1.
        final ExamQuestionBean currentBean = mQuestionBeanList.get(position);
        mPosition = position;
        getUIByCurrentPage();
        if(mTvCurrentNum!=null){
            mTvCurrentNum.setText(String.valueOf(position+1));
        }
    }

    /**
     * 按照当前的页码和决定ui的状态
     */
    private void getUIByCurrentPage() {
        ExamQuestionBean currentBean = ListUtil.safeGetData(mQuestionBeanList,mPosition);
        if(currentBean==null)return;
        setCollectButtonState(currentBean.getIsfav());
        setWrongQuestionButtonState(currentBean.getIsWrong());
    }

    private void  setCollectButtonState(int isfav){
        // Only isfav 1 counts as collected. Any other value shows the default icon and text.
        if(isfav==1){
            mBtnCollect.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_collect_select,true));
            mBtnCollect.setText("已收藏");
        }else {
            mBtnCollect.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_exam_collect_default,true));
            mBtnCollect.setText("收藏");
        }
    }




    @OnClick(R2.id.btn_add_wrong)
    public void judgeAddWrong() {
        ExamQuestionBean currentBean = ListUtil.safeGetData(mQuestionBeanList,mPosition);
        if(currentBean==null)return;
        // The last argument is true when the stored flag is 0. After success the flag toggles: 1
        // becomes 0, and any other value becomes 1. The button is then redrawn with the new value.
        final int isWrong = currentBean.getIsWrong();
        String answer = ExamHelper.createAddWrongAnswer(currentBean);
        final ExamQuestionBean finalCurrentBean = currentBean;
        ExamAPI.addWrongBook(1,"0",currentBean.getId(),answer,isWrong==0).
                                                                                  compose(bindToLifecycle()).subscribe(new DialogObserver<Boolean>(BrushQuestionActivity.this) {
                    @Override
                    public void onNextTo(Boolean o) {
                        if(!o)return;
                        int isWrong2 = finalCurrentBean.getIsWrong();
                        isWrong2 = isWrong2 == 1 ? 0 : 1;
                        finalCurrentBean.setIsWrong(isWrong2);
                        setWrongQuestionButtonState(isWrong2);
                    }
                });
    }

    /**
     * Visibility follows the current question: the button shows only when that question is in the
     * answered state and not right. Its text follows the isWrong argument. A value other than 0 or
     * 1 leaves the button as it was.
     */
    private void setWrongQuestionButtonState(final int isWrong) {
        ExamQuestionBean currentBean = ListUtil.safeGetData(mQuestionBeanList,mPosition);
        if(currentBean==null)return;
        int questionCurrentState = currentBean.getExamState();
        if(questionCurrentState==ExamQuestionViewProxy.TYPE_SHOW_ANSWERED && !currentBean.isRight()){
            if(isWrong==0){
                mBtnAddWrong.setText("存入错题本");
                ViewUtil.setVisibility(mBtnAddWrong,View.VISIBLE);
            }else if(isWrong==1){
                mBtnAddWrong.setText("已存入错题本");
                ViewUtil.setVisibility(mBtnAddWrong,View.VISIBLE);
            }

        }else {
            ViewUtil.setVisibility(mBtnAddWrong,View.INVISIBLE);
        }

    }
}
