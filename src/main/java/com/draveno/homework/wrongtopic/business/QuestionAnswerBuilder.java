/*
 * Inflates one answer-comparison view, adds it to the given container and fills it from a
 * HomeWorkQuestionBean: the student's and the correct answer text, each side's optional image and,
 * when a self audio URL exists, an audio player proxy. The returned holder wraps the new root so
 * the caller can reach its child views. Each call appends another child, so calling it twice on
 * one container shows two views.
 */
package com.draveno.homework.wrongtopic.business;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.R;
import com.draveno.homework.bean.HomeWorkQuestionBean;
import com.draveno.homework.busniess.HomeWorkHelper;
import com.draveno.homework.view.viewproxy.audio.AudioPlayerViewProxy;

public class QuestionAnswerBuilder {

    public BaseReclyViewHolder load(BaseProxyMannger mannger, ViewGroup container, HomeWorkQuestionBean questionBean) {
        // attachToRoot is false so the container's layout params are used, and the view is added
        // explicitly on the next line.
        View viewRoot = LayoutInflater.from(container.getContext()).inflate(R.layout.item_normal_wrong_anwer, container, false);
        container.addView(viewRoot);
        BaseReclyViewHolder helper = new BaseReclyViewHolder(viewRoot);

        // The two calls differ only in their last flag: true for the student's answer, false for
        // the correct one.
        String selfAnswer = HomeWorkHelper.getAnswerTip2(questionBean.getSelfAnswer(), questionBean.getType(), true);
        String rightAnswer = HomeWorkHelper.getAnswerTip2(questionBean.getAnswer(), questionBean.getType(), false);

        helper.setText(R.id.tv_self_answer, selfAnswer);
        helper.setText(R.id.tv_right_answer, rightAnswer);

        View vpSelfImage = helper.getView(R.id.vp_thumb);
        View vpRightImage = helper.getView(R.id.vp_thumb_right);
        ImageView imgSelf = (ImageView) helper.getView(R.id.img_thumb);
        ImageView imgRight = (ImageView) helper.getView(R.id.img_thumb_right);

        String selfImageUrl = questionBean.getSelfImage();
        String rightImageUrl = questionBean.getImg();

        // A null or empty URL hides the whole image group. Otherwise the group is shown and the
        // image loaded into it.
        if (TextUtils.isEmpty(selfImageUrl)) {
            ViewUtil.setVisibility(vpSelfImage, View.GONE);
        } else {
            ViewUtil.setVisibility(vpSelfImage, View.VISIBLE);
            helper.setImageUrl(imgSelf, selfImageUrl);
        }

        if (TextUtils.isEmpty(rightImageUrl)) {
            ViewUtil.setVisibility(vpRightImage, View.GONE);
        } else {
            ViewUtil.setVisibility(vpRightImage, View.VISIBLE);
            helper.setImageUrl(imgRight, rightImageUrl);
        }

        // Without a self audio URL, vp_audio gets no proxy at all.
        if (!TextUtils.isEmpty(questionBean.getSelfAudioUrl())) {
            ViewGroup viewVpAnwer = (ViewGroup) helper.getView(R.id.vp_audio);
            AudioPlayerViewProxy playerViewProxy = new AudioPlayerViewProxy();
            // The proxy gets its state set, is attached to vp_audio under its default tag through
            // the manager, and only then receives the question data.
            playerViewProxy.setState(4);
            mannger.addViewProxy(viewVpAnwer, playerViewProxy, playerViewProxy.getDefaultTag());
            playerViewProxy.setData(questionBean);
        }

        return helper;
    }
}
