/*
 * Shows a list of pictures in a dialog that fills the screen. setGalleryViewProxy builds a
 * GalleryViewProxy with the pictures and the starting position, makes a tap on any picture close
 * the dialog, and hands the proxy to the container dialog to show.
 */
package com.draveno.detail.live.view.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.detail.view.proxy.GalleryViewProxy;
import com.draveno.inside.bean.GalleryBean;

import java.util.List;

/**
 * The pictures full screen from the tapped one, zoomable; a tap on a picture closes it.
 */
public class GalleryDialogFragment extends AbsContainerDialogFragment {

    /**
     * The data goes in before the proxy has a view, so the proxy stores it and applies it once its
     * view is laid out.
     */
    public void setGalleryViewProxy(List<GalleryBean> data, int position, BaseProxyMannger baseProxyMannger) {
        GalleryViewProxy<GalleryBean> viewProxy = new GalleryViewProxy<>();
        viewProxy.setData(data, position);
        viewProxy.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                dismiss();
            }
        });
        setViewProxy(viewProxy, baseProxyMannger);
    }

    @Override
    protected void setWindowAttributes(WindowManager.LayoutParams params) {
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
