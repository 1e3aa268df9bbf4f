/*
 * Shows one exam question: a title line built from a type icon, the stem text and an optional
 * score, plus an optional stem image, audio player and video thumbnail, with an answer widget
 * hosted in the answer container and an explanation block holding the correct answer, analysis and
 * text or audio remarks. setData fills all of this from an ExamQuestionBean and then applies the
 * bean's stored exam state. changeState writes the state back to the bean and shows the
 * explanation block in the show-answered state, hiding it for the other three. When the hosted
 * answer widget calls commit, the filter and observer supplied by OnAnswerListner decide whether
 * the state moves to show-answered. The answer widget is attached only if setBaseItemView runs
 * before initView.
 */
package com.draveno.homework.exam.view.proxy.question;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draveno.common.glide.ImgLoader;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.SpannableStringUtils;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.detail.content.video.TxVideoPlayViewProxy;
import com.draveno.detail.live.test.NormalPlayerViewProxy;
import com.draveno.detail.live.test.bean.QuestionStemBean;
import com.draveno.detail.live.view.dialog.ContainerFullDialogFragment;
import com.draveno.detail.live.view.dialog.GalleryDialogFragment;
import com.draveno.homework.R;
import com.draveno.homework.busniess.HomeWorkHelper;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.view.proxy.question.item.BaseItemQuestionViewProxy;
import com.draveno.inside.bean.GalleryBean;

import io.reactivex.Observable;

import java.util.Arrays;

/**
 * 题干
 */
public class ExamQuestionViewProxy extends RxViewProxy implements BaseItemQuestionViewProxy.OnCommitListner {
    /**
     * Answer states kept in mState and copied into the question bean by changeState.
     * TYPE_SHOW_ANSWERED is the one that reveals the explanation block, and commit's default
     * observer moves to it.
     */
    public static final int TYPE_NO_ANSWERED = 0;  //未答题
    public static final int TYPE_ANSWERED = 1;  // 答过题
    public static final int TYPE_SHOW_ANSWERED = 2;//展示答案状态
    public static final int TYPE_LOCKED_ANSWER = 3;//锁定 答过了 只是展示

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_thumb)
    ImageView mImgThumb;
    @BindView(R.id.img_answer_thumb)
    ImageView mImgAnswerThumb;
    //---音频
    @BindView(R.id.vp_audio_container)
    ViewGroup mVpAudioContainer;
    //----视屏
    @BindView(R.id.img_video_thumb)
    ImageView mVideoThumb;
    @BindView(R.id.vp_video_container)
    ViewGroup mVpVideoContainer;


    @BindView(R.id.tv_right_answer)
    TextView mTvRightAnswer;
    @BindView(R.id.tv_analyzing)
    TextView mTvAnalyzing;
    @BindView(R.id.vp_answer_container)
    ViewGroup mVpAnswerContainer;

    @BindView(R.id.vp_explain)
    ViewGroup mVpExplain;
    @BindView(R.id.tv_tag_analyzing)
    ViewGroup mTvTagAnalyzing;
    //点评
    @BindView(R.id.tv_tag_dianping)
    ViewGroup mvTagDianping;
    @BindView(R.id.tv_dianping)
    TextView mTvDianping;
    //语音点评
    @BindView(R.id.vp_dianping_audio_container)
    ViewGroup mVpDianpingAudioContainer;
    /**
     * Players for the stem audio and the remark audio. Each is created on the first non-empty URL
     * and reused after that, so new data updates the existing player instead of adding another.
     */
    private NormalPlayerViewProxy mNormalPlayerViewProxy;
    private NormalPlayerViewProxy mNormalPlayerDianpingViewProxy;
    /**
     * Answer widget supplied from outside. It receives each new question in setData, but it is
     * attached to the layout only if it is set before initView.
     */
    private BaseItemQuestionViewProxy mBaseItemView;
    private QuestionStemBean mQuestionStem;
    private ExamQuestionBean mQuestion;
    /**
     * Last value passed to changeState. obserStateChange reads it to choose whether the
     * explanation block is visible.
     */
    private int mState;//答题的状态
    private OnAnswerListner mOnAnswerListner;


    @Override
    protected void initView(ViewGroup contentView) {
        // The superclass binds the views first, so the answer container exists before the answer
        // widget is added to it.
        super.initView(contentView);
        addItemView();
    }

    /**
     * Hands the widget the current question, which is null if setData has not run yet. It then
     * registers this proxy as the widget's commit listener, so commit below can be reached, and
     * adds the widget as a child proxy under its default tag.
     */
    private void addItemView() {

        if (mBaseItemView != null) {
            mBaseItemView.setData(mQuestion);
            mBaseItemView.setOnCommitListner(this);
            getViewProxyChildMannger().addViewProxy(mVpAnswerContainer, mBaseItemView,
                    mBaseItemView.getDefaultTag());
        }
    }


    public void setQuestionStem(QuestionStemBean questionStem) {
        mQuestionStem = questionStem;
        // The stem is stored even before the views exist, but it is rendered only once
        // initialized; a call made before init shows nothing until setData or another call runs.
        if (!isInit()) return;
        Drawable background = getQuestionTypeDrawable(questionStem);
        // The title begins with a single space that carries the type icon. For a stem title T it
        // reads: icon, two spaces, T, and then the score tip when one is shown.
        SpannableStringUtils.Builder titlePre = SpannableStringUtils.getBuilder(" ");
        if (background != null) {
            // A drawable span needs bounds to take up space; here they are 28 by 15 dp, converted
            // to pixels.
            background.setBounds(0, 0, DpUtil.dp2px(28), DpUtil.dp2px(15));
            titlePre.setDrawable(background);
        }
        titlePre.append("  " + questionStem.getTitle());
        // The score tip needs the full question, so a stem set on its own, before setData, shows
        // no score.
        if (mQuestion != null && mQuestion.isShowScore()) {
            String scoreTip = WordUtil.getString(R.string.score_tip2,
                    StringUtil.getFormatFloat(mQuestion.getScore()));
            titlePre.append(scoreTip);
            titlePre.setForegroundColor(ResourceUtil.getColor(R.color.gray1));
        }
        SpannableStringBuilder title = titlePre.create();
        mTvTitle.setText(title);
        //题目图标
        String thumb = questionStem.getThumb();
        if (!TextUtils.isEmpty(thumb)) {
            ViewUtil.setVisibility(mImgThumb, View.VISIBLE);
            ImgLoader.display(getActivity(), thumb, mImgThumb);
        } else {
            ViewUtil.setVisibility(mImgThumb, View.GONE);
        }

        //设置头帖 和音 视频等
        String audioUrl = questionStem.getAudioUrl();
        if (!TextUtils.isEmpty(audioUrl)) {
            // The audio player is created and attached on first use only.
            initAudioView();
            mNormalPlayerViewProxy.setData(questionStem.getAudioLength(), audioUrl);
            ViewUtil.setVisibility(mVpAudioContainer, View.VISIBLE);
        } else {
            ViewUtil.setVisibility(mVpAudioContainer, View.GONE);
        }

        ///视频
        if (!TextUtils.isEmpty(questionStem.getVideoUrl())) {
            // Only the thumbnail is loaded here; the video itself plays in a full-screen dialog
            // opened by openVideo.
            ViewUtil.setVisibility(mVpVideoContainer, View.VISIBLE);
            ImgLoader.display(getActivity(), questionStem.getVideoThumbUrl(), mVideoThumb);
        } else {
            ViewUtil.setVisibility(mVpVideoContainer, View.GONE);
        }
    }

    /**
     * Maps stem type codes 0 to 5 to fixed icon resources. Any other code returns null, and the
     * title is then built without an icon.
     */
    private Drawable getQuestionTypeDrawable(QuestionStemBean questionStem) {
        switch (questionStem.getType()) {
            case 0:
                return ResourceUtil.getDrawable(R.drawable.icon_exam_type_6, true);
            case 1:
                return ResourceUtil.getDrawable(R.drawable.icon_exam_type_1, true);
            case 2:
                return ResourceUtil.getDrawable(R.drawable.icon_exam_type_2, true);
            case 3:
                return ResourceUtil.getDrawable(R.drawable.icon_exam_type_5, true);
            case 4:
                return ResourceUtil.getDrawable(R.drawable.icon_exam_type_4, true);
            case 5:
                return ResourceUtil.getDrawable(R.drawable.icon_exam_type_3, true);
            default:
                return null;
        }
    }

    private void initAudioView() {
        if (mNormalPlayerViewProxy != null) return;
        mNormalPlayerViewProxy = new NormalPlayerViewProxy();
        getViewProxyChildMannger().addViewProxy(mVpAudioContainer,
                mNormalPlayerViewProxy, mNormalPlayerViewProxy.getDefaultTag());
    }

    private void initDianpingAudioView() {
        if (mNormalPlayerDianpingViewProxy != null) return;
        mNormalPlayerDianpingViewProxy = new NormalPlayerViewProxy();
        getViewProxyChildMannger().addViewProxy(mVpDianpingAudioContainer,
                mNormalPlayerDianpingViewProxy, mNormalPlayerDianpingViewProxy.getDefaultTag());
    }

    @OnClick(R.id.img_thumb)
    public void selectPhoto() {
        // Opens a gallery dialog showing only the stem image, at position 0. ClickUtil.canClick
        // drops repeated taps.
        if (ClickUtil.canClick()) {
            String thumb = mQuestionStem.getThumb();
            GalleryBean glg = new GalleryBean();
            glg.setThumb(thumb);
            GalleryDialogFragment galleryDialogFragment = new GalleryDialogFragment();
            galleryDialogFragment.setGalleryViewProxy(Arrays.asList(glg),
                    0, getViewProxyMannger());
            galleryDialogFragment.show(getActivity().getSupportFragmentManager());
        }
    }

    @OnClick(R.id.vp_video_container)
    public void openVideo() {
        if (!ClickUtil.canClick()) return;
        // Pauses the stem audio so it does not keep playing under the video.
        if (mNormalPlayerViewProxy != null) {
            mNormalPlayerViewProxy.doPause();
        }
        String videoUrl = mQuestionStem.getVideoUrl();
        String videoThumbUrl = mQuestionStem.getVideoThumbUrl();
        ContainerFullDialogFragment fullDialogFragment = new ContainerFullDialogFragment();
        TxVideoPlayViewProxy videoPlayViewProxy = new TxVideoPlayViewProxy();
        // The video plays in a full-screen dialog with the screen locked, using the stem's video
        // URL and thumbnail.
        videoPlayViewProxy.setLockedScreen(true);
        videoPlayViewProxy.setPath(videoUrl, videoThumbUrl);
        fullDialogFragment.setViewProxy(videoPlayViewProxy, getViewProxyMannger());
        fullDialogFragment.show(getActivity().getSupportFragmentManager());
    }


    public BaseItemQuestionViewProxy getBaseItemView() {
        return mBaseItemView;
    }

    public void setBaseItemView(BaseItemQuestionViewProxy baseItemView) {
        mBaseItemView = baseItemView;
    }

    /**
     * The question must be non-null. The stem is rendered first, then the answer widget, answer
     * image, explanation texts and remark audio. The bean's stored state is applied last, so
     * visibility matches it.
     */
    public void setData(ExamQuestionBean question) {
        mQuestion = question;
        mQuestionStem = question.getStem();
        setQuestionStem(mQuestionStem);
        if (mBaseItemView != null) {
            mBaseItemView.setData(question);
        }
        String img = question.getImg();
        if (!TextUtils.isEmpty(img)) {
            ImgLoader.display(getActivity(), img, mImgAnswerThumb);
            ViewUtil.setVisibility(mImgAnswerThumb, View.VISIBLE);
        } else {
            ViewUtil.setVisibility(mImgAnswerThumb, View.GONE);
        }
        if (mTvRightAnswer != null) {
            // For type 0, an integer answer is shown as a letter: "0" becomes B, and any other
            // integer, such as "1", becomes A. A non-integer answer such as "A" is shown
            // unchanged. Other types are formatted by HomeWorkHelper.getAnswerTip2.
            if (mQuestion.getType() == 0) {
                String answer = mQuestion.getAnswer();
                if (StringUtil.isInt(answer)) {
                    int intAnswer = StringUtil.toInt(answer);
                    if (intAnswer == 0) {
                        answer = "B";
                    } else {
                        answer = "A";
                    }
                }
                // The text is a fixed prefix followed by the answer.
                mTvRightAnswer.setText("\u7b54\u6848\uff1a" + answer);
            } else {
                String answerTip = HomeWorkHelper.getAnswerTip2(question.getAnswer(),
                        question.getType(), false);
                mTvRightAnswer.setText("\u7b54\u6848\uff1a" + answerTip);
            }
        }
        if (mTvAnalyzing != null) {
            mTvAnalyzing.setText(mQuestion.getAnalysis());
        }
        String dianping = mQuestion.getComment();
        if (mTvDianping != null) {
            mTvDianping.setText(dianping);
        }
        String dianpingAudio = mQuestion.getCommentAudio();
        if (!TextUtils.isEmpty(dianpingAudio)) {
            initDianpingAudioView();
            mNormalPlayerDianpingViewProxy.setData(mQuestion.getCommentAudioLength(), dianpingAudio);
            ViewUtil.setVisibility(mVpDianpingAudioContainer, View.VISIBLE);
        } else {
            ViewUtil.setVisibility(mVpDianpingAudioContainer, View.GONE);
        }
        //有文字或语音点评时显示点评标签
        if (!TextUtils.isEmpty(dianping) || !TextUtils.isEmpty(dianpingAudio)) {
            ViewUtil.setVisibility(mvTagDianping, View.VISIBLE);
        }else{
            ViewUtil.setVisibility(mvTagDianping, View.GONE);
        }

        // Because the state is applied last, a question bound again with the same bean reopens in
        // the state it was left in.
        changeState(mQuestion.getExamState());
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_exam_question;
    }

    /**
     * BaseItemQuestionViewProxy 观察变化 提交的操作
     */
    @Override
    public void commit() {
        // Without a listener, the commit is reported through DebugUtil and dropped, and the state
        // stays unchanged.
        if (mOnAnswerListner == null) {
            DebugUtil.sendException("mOnAnswerListner==null");
            return;
        }
        Observable<Boolean> filter = mOnAnswerListner.filter();
        // A null filter means the commit is always allowed: Observable.just(true) emits true once.
        if (filter == null) {
            filter = Observable.just(true);
        }
        DefaultObserver<Boolean> obsver = mOnAnswerListner.getObsver(this);
        // The default observer reveals the answer only when the filter emits true; false leaves
        // the state as it was.
        if (obsver == null) {
            obsver = new DefaultObserver<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        changeState(TYPE_SHOW_ANSWERED);
                    }
                }
            };
        }
        // bindToLifecycle ties the subscription to this proxy's lifecycle.
        filter.compose(bindToLifecycle()).subscribe(obsver);
    }

    /**
     * Also stores the state in the question bean, so a later setData with the same bean restores
     * it.
     */
    public void changeState(int state) {
        mState = state;
        if (mQuestion != null) {
            mQuestion.setExamState(state);
        }
        obserStateChange();
    }

    /**
     * 观察状态变化
     */
    private void obserStateChange() {
        if (mState == TYPE_SHOW_ANSWERED) {
            ViewUtil.setVisibility(mVpExplain, View.VISIBLE);
        } else if (mState == TYPE_NO_ANSWERED || mState == TYPE_ANSWERED) {
            ViewUtil.setVisibility(mVpExplain, View.GONE);
        } else if (mState == TYPE_NO_ANSWERED || mState == TYPE_LOCKED_ANSWER) {
            ViewUtil.setVisibility(mVpExplain, View.GONE);
        }
        //观察Item状态的状态
        if (mBaseItemView != null) {
            // The answer widget is asked to refresh after every state change.
            mBaseItemView.observerAnswerd();
        }

    }

    /**
     * Returns false when no question has been set.
     */
    public boolean isRight() {
        if (mQuestion != null) {
            return mQuestion.isRight();
        }
        return false;
    }

    /**
     * When the page becomes current, the stem audio player checks its duration; when it leaves,
     * the player is paused. The remark audio player is not touched either way.
     */
    public void setCurrentPage(boolean currentPage) {
        if (currentPage) {
            if (mNormalPlayerViewProxy != null) {
                mNormalPlayerViewProxy.checkHaveDurcation();
            }

        } else {
            if (mNormalPlayerViewProxy != null) {
                mNormalPlayerViewProxy.doPause();
            }
        }

    }

    /**
     * 设置提交监听 可以返回订阅者和过滤器
     */
    public void setOnAnswerListner(OnAnswerListner onAnswerListner) {
        mOnAnswerListner = onAnswerListner;
    }

    /**
     * 过滤 查看Item状态
     */
    public interface OnAnswerListner {
        Observable<Boolean> filter();

        DefaultObserver<Boolean> getObsver(ExamQuestionViewProxy examQuestionViewProxy);
    }

}
