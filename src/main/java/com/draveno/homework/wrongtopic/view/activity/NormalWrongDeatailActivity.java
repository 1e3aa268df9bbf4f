/*
 * Detail screen for a wrong question of type 1, built on BaseWrongQuestionDetailActivity. init
 * looks up the views and fetches the detail by the "id" extra. The response fills mData and passes
 * through HomeWorkHelper.standardAnswer, then the stem view and the answer view are built from it,
 * and the mastered button is shown only while the status is 0. Image thumbnails in the stem and
 * the answer open a one-image gallery through lookThumb. onClick sends the know button to master
 * and the title's right icon to deleteWrongQuestion.
 */
package com.draveno.homework.wrongtopic.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.test.adapter.QuestionTitleAdapter;
import com.draveno.detail.live.test.bean.QuestionStemBean;
import com.draveno.detail.live.test.busniess.QuestionTitleConvert;
import com.draveno.detail.live.view.dialog.GalleryDialogFragment;
import com.draveno.homework.R;
import com.draveno.homework.bean.HomeWorkQuestionBean;
import com.draveno.homework.busniess.HomeWorkHelper;
import com.draveno.homework.wrongtopic.api.WrongQuestionAPI;
import com.draveno.homework.wrongtopic.bean.WrongQuestionBean;
import com.draveno.homework.wrongtopic.business.QuestionAnswerBuilder;
import com.draveno.inside.bean.GalleryBean;

import java.util.List;

public class NormalWrongDeatailActivity extends BaseWrongQuestionDetailActivity {

    private QuestionTitleConvert mConvert;
    private ViewGroup mVpAnswerDetail;
    private ViewGroup mVpQuestionStem;

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal_wrong_deatail;
    }

    @Override
    public void init() {
        super.init();
        mVpQuestionStem = findViewById(R.id.vp_question_stem);
        mVpAnswerDetail = findViewById(R.id.vp_answer_detail);
        // These base class fields must be assigned here, because master and reviewAnswer in the
        // base class use them.
        mVpAnswerOverlap = findViewById(R.id.vp_answer_overlap);
        mBtnKnow = findViewById(R.id.btn_know);
        mBtnKnow.setOnClickListener(this);
        mVpAnswerOverlap.setOnClickListener(this);
        getData();
    }

    private void getData() {
        // The detail request is bound to this activity's lifecycle, so a response that arrives
        // after destroy is not delivered.
        WrongQuestionAPI.getHomeworkDetail(getIntent().getStringExtra("id")).compose(bindToLifecycle()).subscribe(new DialogObserver<JSONObject>(this) {
            @Override
            public void onNextTo(JSONObject jsonObject) {
                mData = jsonObject.toJavaObject(WrongQuestionBean.class);
                // standardAnswer runs on mData and the raw JSON before mData.getAnswer() is read
                // below.
                HomeWorkHelper.standardAnswer(mData,jsonObject);
                initStem(jsonObject);
                final HomeWorkQuestionBean answerBean = mData.getAnswer();
                initAnswer(answerBean);
                // Status 0 means not yet mastered, so the button is shown; any other status hides
                // it.
                if (mData.getStatus() == 0) {
                    ViewUtil.setVisibility(mBtnKnow, View.VISIBLE);
                } else {
                    ViewUtil.setVisibility(mBtnKnow, View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Builds the answer view into mVpAnswerDetail once the detail has loaded. Tap handlers are
     * attached only for non-empty image paths.
     */
    private void initAnswer(HomeWorkQuestionBean answerBean) {
        // The builder fills mVpAnswerDetail and returns a holder for what it built; child click
        // listeners are attached through that holder. answerBean is used directly, so it must not
        // be null.
        BaseReclyViewHolder answerHolder = new QuestionAnswerBuilder().load(getViewProxyMannger(), mVpAnswerDetail, answerBean);
        final String selfImage = answerBean.getSelfImage();
        final String img = answerBean.getImg();
        if (!TextUtils.isEmpty(selfImage)) {
            // vp_thumb opens the user's own image, and vp_thumb_right below opens the img image.
            answerHolder.setOnChildClickListner(R.id.vp_thumb, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lookThumb(selfImage);
                }
            });
        }
        if (!TextUtils.isEmpty(img)) {
            answerHolder.setOnChildClickListner(R.id.vp_thumb_right, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lookThumb(img);
                }
            });
        }
    }

    /**
     * Each call with a stem inflates another stem view and appends it to mVpQuestionStem.
     */
    private void initStem(JSONObject jsonObject) {
        // A missing "content" object, or one that does not parse to a stem, leaves mVpQuestionStem
        // untouched.
        JSONObject content = jsonObject.getJSONObject("content");
        QuestionStemBean stemBean = null;
        if (content != null) {
            stemBean = content.toJavaObject(QuestionStemBean.class);
        }
        if (stemBean == null) {
            return;
        }
        // Inflating with the parent but without attaching gives the view the parent's layout
        // params; addView then attaches it.
        View view = LayoutInflater.from(this).inflate(QuestionTitleAdapter.getStaticLayoutId(), mVpQuestionStem, false);
        mVpQuestionStem.addView(view);
        // The converter is created on the first stem and reused for any later ones.
        if (mConvert == null) {
            mConvert = new QuestionTitleConvert();
            mConvert.setActivity(this);
            mConvert.setBaseProxyMannger(getViewProxyMannger());
        }

        BaseReclyViewHolder questionHolder = new BaseReclyViewHolder(view);
        mConvert.convert(questionHolder, stemBean, false, false);
        // The child with id line is hidden on this screen.
        questionHolder.setVisible(R.id.line, false);
        // type 3: the stem's answer is an image
        if (stemBean.getType() == 3) {
            // Only the first answer image is opened, and it is cast to String, so ans entries are
            // expected to be path strings.
            final List thumbList = stemBean.getAns();
            if (ListUtil.haveData(thumbList)) {
                questionHolder.setOnChildClickListner(R.id.vp_thumb, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lookThumb((String) thumbList.get(0));
                    }
                });
            }
        }
    }

    public void lookThumb(String imagePath) {
        GalleryDialogFragment galleryDialogFragment = new GalleryDialogFragment();
        GalleryBean galleryBean = new GalleryBean();
        galleryBean.setThumb(imagePath);
        // A one-element list shown from index 0 makes the gallery display just this image.
        galleryDialogFragment.setGalleryViewProxy(ListUtil.asList(new GalleryBean[]{galleryBean}), 0, getViewProxyMannger());
        galleryDialogFragment.show(getSupportFragmentManager());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_know) {
            master();
        } else if (id == R.id.img_title_right) {
            deleteWrongQuestion();
        }
    }

    @Override
    public void reviewAnswer(View view) {
        super.reviewAnswer(view);
    }

    public static void forward(Context context, String id) {
        Intent intent = new Intent(context, NormalWrongDeatailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shared HomeWorkHelper state, which standardAnswer worked with, is cleared when this
        // screen is destroyed.
        HomeWorkHelper.clear();
    }
}
