/*
 * Fills one row of a question stem: the title, optionally prefixed with a type name; an image that
 * opens a gallery dialog; an audio player; and a video cover that opens a full-screen player. Set
 * the activity and the proxy manager before convert meets a stem with media. The click handlers
 * show dialogs through the activity's fragment manager, and the audio and video proxies join that
 * manager. The audio proxy is created once per container view and kept in its tag, so rebinding a
 * reused row only updates its data.
 */
package com.draveno.detail.live.test.busniess;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.common.utils.ViewUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.detail.R;
import com.draveno.detail.content.video.TxVideoPlayViewProxy;
import com.draveno.detail.live.test.NormalPlayerViewProxy;
import com.draveno.detail.live.test.bean.QuestionStemBean;
import com.draveno.detail.live.view.dialog.ContainerFullDialogFragment;
import com.draveno.detail.live.view.dialog.GalleryDialogFragment;
import com.draveno.inside.bean.GalleryBean;

import java.util.Arrays;

/**
 * 把题干填进一行：题目文字、图片（点开大图）、音频（播放条）和视频（点开全屏播放）。
 * 音视频只在视图里有对应容器时显示，列表里的简略行（simple）不放播放条。
 */
public class QuestionTitleConvert {
    private FragmentActivity mActivity;
    private BaseProxyMannger mBaseProxyMannger;

    public void setActivity(FragmentActivity activity) {
        mActivity = activity;
    }

    public void setBaseProxyMannger(BaseProxyMannger baseProxyMannger) {
        mBaseProxyMannger = baseProxyMannger;
    }

    /**
     * @param showType 标题前是否带题型
     * @param simple   只显示文字和图片
     */
    public void convert(BaseReclyViewHolder helper, final QuestionStemBean stem, boolean showType, boolean simple) {
        if (stem == null) {
            return;
        }
        String title = stem.getTitle();
        if (showType) {
            // For example, type 1 gives the single-choice name, two spaces, then the title.
            title = getTypeName(stem.getType()) + "  " + title;
        }
        helper.setText(R.id.tv_title, title);
        final String thumb = stem.getThumb();
        View vpThumb = helper.getView(R.id.vp_thumb);
        // With no image URL the whole image container is hidden, so a reused row does not show an
        // earlier stem's image.
        if (TextUtils.isEmpty(thumb)) {
            ViewUtil.setVisibility(vpThumb, View.GONE);
        } else {
            ViewUtil.setVisibility(vpThumb, View.VISIBLE);
            helper.setImageUrl((ImageView) helper.getView(R.id.img_thumb), thumb);
            // The click opens a one-item gallery, starting at index 0, with this stem's image.
            helper.setOnChildClickListner(R.id.vp_thumb, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GalleryBean bean = new GalleryBean();
                    bean.setThumb(thumb);
                    GalleryDialogFragment fragment = new GalleryDialogFragment();
                    fragment.setGalleryViewProxy(Arrays.asList(bean), 0, mBaseProxyMannger);
                    fragment.show(mActivity.getSupportFragmentManager());
                }
            });
        }
        convertAudio(helper, stem, simple);
        convertVideo(helper, stem, simple);
    }

    private static String getTypeName(int type) {
        // The order follows QuestionBean's type numbers 0 to 5. Any other type gets an empty name,
        // which still leaves the two-space prefix before the title.
        int[] names = {R.string.judgement_question, R.string.single_choice_question, R.string.more_choice_question_1,
                R.string.writing_problem, R.string.full_blank, R.string.more_choice_question_2};
        return type >= 0 && type < names.length ? WordUtil.getString(names[type]) : "";
    }

    private void convertAudio(BaseReclyViewHolder helper, QuestionStemBean stem, boolean simple) {
        ViewGroup vpAudio = helper.getView(R.id.vp_audio);
        // Layouts without an audio container skip audio entirely and change no visibility.
        if (vpAudio == null) {
            return;
        }
        if (simple || TextUtils.isEmpty(stem.getAudioUrl())) {
            ViewUtil.setVisibility(vpAudio, View.GONE);
            return;
        }
        ViewUtil.setVisibility(vpAudio, View.VISIBLE);
        NormalPlayerViewProxy proxy = (NormalPlayerViewProxy) vpAudio.getTag();
        // A new proxy is registered under its default tag plus the container's identity hash, so
        // each container gets its own entry in the manager; checking the tag keeps a reused row
        // from registering a second proxy.
        if (proxy == null) {
            proxy = new NormalPlayerViewProxy();
            mBaseProxyMannger.addViewProxy(vpAudio, proxy, proxy.getDefaultTag() + System.identityHashCode(vpAudio));
            vpAudio.setTag(proxy);
        }
        // This runs on every bind, so a reused container plays the current stem's audio.
        proxy.setData(stem.getAudioLength(), stem.getAudioUrl());
    }

    private void convertVideo(BaseReclyViewHolder helper, final QuestionStemBean stem, boolean simple) {
        View vpVideo = helper.getView(R.id.vp_video);
        if (vpVideo == null) {
            return;
        }
        // Simple rows and stems without a video URL hide the video block.
        if (simple || TextUtils.isEmpty(stem.getVideoUrl())) {
            ViewUtil.setVisibility(vpVideo, View.GONE);
            return;
        }
        ViewUtil.setVisibility(vpVideo, View.VISIBLE);
        // Only the cover is loaded here; the player proxy is created on click.
        ImgLoader.display(mActivity, stem.getVideoThumbUrl(), (ImageView) helper.getView(R.id.img_video_thumb));
        helper.setOnChildClickListner(R.id.vp_video, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContainerFullDialogFragment fullDialogFragment = new ContainerFullDialogFragment();
                TxVideoPlayViewProxy videoPlayViewProxy = new TxVideoPlayViewProxy();
                videoPlayViewProxy.setLockedScreen(true);
                videoPlayViewProxy.setPath(stem.getVideoUrl(), stem.getVideoThumbUrl());
                // The full-screen dialog adds this player proxy to the shared manager when the
                // dialog is created and removes it when the dialog's view is destroyed.
                fullDialogFragment.setViewProxy(videoPlayViewProxy, mBaseProxyMannger);
                fullDialogFragment.show(mActivity.getSupportFragmentManager());
            }
        });
    }
}
