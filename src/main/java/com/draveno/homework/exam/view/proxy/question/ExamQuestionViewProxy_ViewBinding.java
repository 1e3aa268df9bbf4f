/*
 * Connects the annotated fields of ExamQuestionViewProxy to views in the inflated layout, wires
 * two click handlers, and undoes both in unbind. The constructor looks up each required view by id
 * and type and fails if a view is missing or has the wrong type. The stem image and the video
 * container also get debounced listeners that call selectPhoto and openVideo. Those two views are
 * kept here so unbind can clear their listeners after the target's fields have been nulled.
 */
package com.draveno.homework.exam.view.proxy.question;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.homework.R;

public class ExamQuestionViewProxy_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second call to unbind throws.
     */
    private ExamQuestionViewProxy target;

    /**
     * Held here because unbind nulls the target's fields before it removes these listeners.
     */
    private View viewImgThumb;
    private View viewVpVideoContainer;


    public ExamQuestionViewProxy_ViewBinding(final ExamQuestionViewProxy target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // Looked up without a type first, because the same view fills the field and also gets the
        // click listener. The message names both, for the error raised if the view is missing.
        View mImgThumbView = Utils.findRequiredView(source, R.id.img_thumb, "field 'mImgThumb' and method 'selectPhoto'");
        target.mImgThumb = Utils.castView(mImgThumbView, R.id.img_thumb, "field 'mImgThumb'", ImageView.class);
        viewImgThumb = mImgThumbView;
        // DebouncingOnClickListener drops clicks that arrive in quick succession before
        // selectPhoto is called, in addition to ClickUtil's own check.
        mImgThumbView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectPhoto();
            }
        });
        target.mImgAnswerThumb = Utils.findRequiredViewAsType(source, R.id.img_answer_thumb, "field 'mImgAnswerThumb'", ImageView.class);
        target.mVpAudioContainer = Utils.findRequiredViewAsType(source, R.id.vp_audio_container, "field 'mVpAudioContainer'", ViewGroup.class);
        target.mVideoThumb = Utils.findRequiredViewAsType(source, R.id.img_video_thumb, "field 'mVideoThumb'", ImageView.class);
        View mVpVideoContainerView = Utils.findRequiredView(source, R.id.vp_video_container, "field 'mVpVideoContainer' and method 'openVideo'");
        target.mVpVideoContainer = Utils.castView(mVpVideoContainerView, R.id.vp_video_container, "field 'mVpVideoContainer'", ViewGroup.class);
        viewVpVideoContainer = mVpVideoContainerView;
        // Same pattern as the image: a single lookup fills the field and receives a debounced
        // listener that calls openVideo.
        mVpVideoContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openVideo();
            }
        });
        target.mTvRightAnswer = Utils.findRequiredViewAsType(source, R.id.tv_right_answer, "field 'mTvRightAnswer'", TextView.class);
        target.mTvAnalyzing = Utils.findRequiredViewAsType(source, R.id.tv_analyzing, "field 'mTvAnalyzing'", TextView.class);
        target.mVpAnswerContainer = Utils.findRequiredViewAsType(source, R.id.vp_answer_container, "field 'mVpAnswerContainer'", ViewGroup.class);
        target.mVpExplain = Utils.findRequiredViewAsType(source, R.id.vp_explain, "field 'mVpExplain'", ViewGroup.class);
        target.mTvTagAnalyzing = Utils.findRequiredViewAsType(source, R.id.tv_tag_analyzing, "field 'mTvTagAnalyzing'", ViewGroup.class);
        target.mvTagDianping = Utils.findRequiredViewAsType(source, R.id.tv_tag_dianping, "field 'mvTagDianping'", ViewGroup.class);
        target.mTvDianping = Utils.findRequiredViewAsType(source, R.id.tv_dianping, "field 'mTvDianping'", TextView.class);
        target.mVpDianpingAudioContainer = Utils.findRequiredViewAsType(source, R.id.vp_dianping_audio_container, "field 'mVpDianpingAudioContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        ExamQuestionViewProxy target = this.target;
        // Prevents the bindings from being cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mImgThumb = null;
        target.mImgAnswerThumb = null;
        target.mVpAudioContainer = null;
        target.mVideoThumb = null;
        target.mVpVideoContainer = null;
        target.mTvRightAnswer = null;
        target.mTvAnalyzing = null;
        target.mVpAnswerContainer = null;
        target.mVpExplain = null;
        target.mTvTagAnalyzing = null;
        target.mvTagDianping = null;
        target.mTvDianping = null;
        target.mVpDianpingAudioContainer = null;

        // Removes the listeners, which hold the target, so the view tree stops referencing it.
        viewImgThumb.setOnClickListener(null);
        viewImgThumb = null;

        viewVpVideoContainer.setOnClickListener(null);
        viewVpVideoContainer = null;

    }
}
