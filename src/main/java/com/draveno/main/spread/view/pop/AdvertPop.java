/*
 * A centred popup that is configured through chained setters before it is shown: setAdvert
 * supplies the advert, and setImgWidth and setImgHeight give an optional size. onCreate reads
 * those fields, so they must be set before the popup is created, and the advert must be set
 * because both onCreate and the tap read it. A tap reports the advert id through SpreadAPI.upPop,
 * ignores the result, opens the URL in WebViewActivity when there is one, and dismisses.
 */
package com.draveno.main.spread.view.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draveno.common.activity.WebViewActivity;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.main.R;
import com.draveno.main.spread.api.SpreadAPI;
import com.draveno.main.spread.bean.AdvertBean;
import com.lxj.xpopup.core.CenterPopupView;

import android.text.TextUtils;

/**
 * The pop-up advert shown at start: its picture at the size it was loaded with; a tap reports the
 * open ("Popoads.UpOpen") and opens the advert's page, the close button just closes.
 */
public class AdvertPop extends CenterPopupView {
    /**
     * Pixel size for the picture view; 0 or less keeps the size from the layout.
     */
    private int mImgWidth;
    private int mImgHeight;
    private AdvertBean mAdvert;

    public AdvertPop(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_advert;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView imageView = findViewById(R.id.img_thumb);
        // The size is applied only when both values are positive; e.g. width 600 with height 0
        // leaves the layout size unchanged.
        if (mImgWidth > 0 && mImgHeight > 0) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = mImgWidth;
            params.height = mImgHeight;
            imageView.setLayoutParams(params);
        }
        ImgLoader.display(getContext(), mAdvert.getThumb(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report is not waited on: onNext does nothing, and the popup goes on to open
                // the page and close straight away.
                SpreadAPI.upPop(mAdvert.getId()).subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean ok) {
                    }
                });
                // An empty or null URL only reports and closes.
                if (!TextUtils.isEmpty(mAdvert.getUrl())) {
                    WebViewActivity.forward(getContext(), mAdvert.getUrl());
                }
                dismiss();
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Returns this so the setters can be chained before show.
     */
    public AdvertPop setImgWidth(int imgWidth) {
        mImgWidth = imgWidth;
        return this;
    }

    public AdvertPop setImgHeight(int imgHeight) {
        mImgHeight = imgHeight;
        return this;
    }

    public AdvertPop setAdvert(AdvertBean advert) {
        mAdvert = advert;
        return this;
    }
}
