package com.draveno.detail.live.view.dialog;

import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.draveno.common.glide.ImgLoader;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.ListUtil;
import com.draveno.detail.R;
import com.draveno.inside.bean.GalleryBean;

import java.util.List;

/**
 * 全屏看图：显示图集中选中的一张，点图关闭。
 */
public class GalleryDialogFragment extends AbsContainerDialogFragment {

    public void setGalleryViewProxy(List<GalleryBean> list, int position, BaseProxyMannger baseProxyMannger) {
        setViewProxy(new PhotoViewProxy(ListUtil.safeGetData(list, position)), baseProxyMannger);
    }

    @Override
    protected void setWindowAttributes(WindowManager.LayoutParams params) {
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private class PhotoViewProxy extends RxViewProxy {
        private final GalleryBean mBean;

        PhotoViewProxy(GalleryBean bean) {
            mBean = bean;
        }

        @Override
        public int getLayoutId() {
            return R.layout.view_gallery_photo;
        }

        @Override
        protected boolean shouldBindButterKinfe() {
            return false;
        }

        @Override
        protected void initView(ViewGroup contentView) {
            super.initView(contentView);
            ImageView imageView = findViewById(R.id.img);
            if (mBean != null) {
                ImgLoader.display(getActivity(), mBean.getThumb(), imageView);
            }
            imageView.setOnClickListener(v -> dismiss());
        }
    }
}
