/*
 * Shows a wrong question the user added by photo: the question image, a note and answer photos,
 * with actions taken from BaseWrongQuestionDetailActivity. init finds this layout's views and
 * fills the inherited fields mVpAnswerOverlap and mBtnKnow, then loads the entry by the id passed
 * through forward. The response builds a WrongQuestionBean that holds only the id and status,
 * fills the views, and shows the know button only for status 0. Tapping any image opens it alone
 * in a gallery dialog.
 */
package com.draveno.homework.wrongtopic.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.view.dialog.GalleryDialogFragment;
import com.draveno.homework.R;
import com.draveno.homework.wrongtopic.api.WrongQuestionAPI;
import com.draveno.homework.wrongtopic.bean.WrongQuestionBean;
import com.draveno.inside.bean.GalleryBean;

/**
 * 自己拍照添加的错题：题目图片、备注，遮住的答案照片点"查看答案"后显示。
 */
public class SelfWrongQuestionDetailActivity extends BaseWrongQuestionDetailActivity {
    private ImageView mImgQuestion;
    private TextView mTvMark;
    private ViewGroup mVpAnswerDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_wrong_question_detail;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        super.init();
        mImgQuestion = findViewById(R.id.img_question);
        mTvMark = findViewById(R.id.tv_mark);
        mVpAnswerDetail = findViewById(R.id.vp_answer_detail);
        mVpAnswerOverlap = findViewById(R.id.vp_answer_overlap);
        mBtnKnow = findViewById(R.id.btn_know);
        mBtnKnow.setOnClickListener(this);
        // Data is loaded last, after every view it fills has been found.
        getData();
    }

    private void getData() {
        // The id extra is the one put by forward. bindToLifecycle ends the request together with
        // the activity, so the callback does not reach views after the activity is gone.
        WrongQuestionAPI.getHomeworkDetail(getIntent().getStringExtra("id")).compose(bindToLifecycle()).subscribe(new DialogObserver<JSONObject>(this) {
            @Override
            public void onNextTo(JSONObject jsonObject) {
                // Only id and status are set here, and every other field of mData stays at its
                // default.
                mData = new WrongQuestionBean();
                mData.setId(jsonObject.getString("id"));
                mData.setStatus(jsonObject.getIntValue("status"));
                // Kept final so the click listener can open the same URL later.
                final String content = jsonObject.getString("content");
                ImgLoader.display(mContext, content, mImgQuestion);
                mImgQuestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lookThumb(content);
                    }
                });
                mTvMark.setText(jsonObject.getString("des"));
                JSONArray answers = jsonObject.getJSONArray("answer");
                // A missing answer array counts as zero photos.
                int size = answers == null ? 0 : answers.size();
                for (int i = 0; i < size; i++) {
                    final String url = answers.getString(i);
                    // Each view is inflated against the container to get its layout params but is
                    // not attached, and it is added explicitly below, so the photos appear in
                    // array order.
                    ImageView imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_self_wrong_answer, mVpAnswerDetail, false);
                    ImgLoader.display(mContext, url, imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            lookThumb(url);
                        }
                    });
                    mVpAnswerDetail.addView(imageView);
                }
                // Status 0 shows the button, and any other status hides it with INVISIBLE, which
                // keeps its space in the layout.
                ViewUtil.setVisibility(mBtnKnow, mData.getStatus() == 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    private void lookThumb(String imagePath) {
        GalleryBean galleryBean = new GalleryBean();
        galleryBean.setThumb(imagePath);
        GalleryDialogFragment fragment = new GalleryDialogFragment();
        // A one-item list opened at index 0, so the gallery shows just this image.
        fragment.setGalleryViewProxy(ListUtil.asList(galleryBean), 0, getViewProxyMannger());
        fragment.show(getSupportFragmentManager());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks from views with any other id are ignored.
        if (id == R.id.btn_know) {
            master();
        } else if (id == R.id.img_title_right) {
            deleteWrongQuestion();
        }
    }

    /**
     * Starts this screen for the given entry id, and the extra's key must match the one read in
     * getData.
     */
    public static void forward(Context context, String id) {
        Intent intent = new Intent(context, SelfWrongQuestionDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
