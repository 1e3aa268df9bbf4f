/*
 * A view proxy that shows a video's cover image and its address as text instead of playing it.
 * setPath must be called before the view is built, since initView reads the fields only once.
 */
package com.draveno.detail.content.video;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draveno.common.glide.ImgLoader;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.detail.R;

/**
 * 视频播放页。这里没有视频引擎，只显示封面和要播放的地址（见 README 的“Plain forms”）。
 */
public class TxVideoPlayViewProxy extends RxViewProxy {
    private String mPath;
    private String mThumb;
    private boolean mLockedScreen;

    @Override
    public int getLayoutId() {
        return R.layout.view_tx_video_play;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        ImageView thumb = findViewById(R.id.img_thumb);
        ImgLoader.display(getActivity(), mThumb, thumb);
        TextView path = findViewById(R.id.tv_path);
        path.setText(mPath);
    }

    public void setLockedScreen(boolean lockedScreen) {
        mLockedScreen = lockedScreen;
    }

    /**
     * Values set after initView are not shown, because nothing here refreshes the views.
     */
    public void setPath(String path, String thumb) {
        mPath = path;
        mThumb = thumb;
    }
}
