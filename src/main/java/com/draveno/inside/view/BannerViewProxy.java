/*
 * View proxy holding an image carousel of IBanner items. Subclasses supply data by overriding
 * getRequest; the base returns null, which skips loading. initView configures the banner and then
 * requests data. Each result passes to setData, which keeps the list for click lookup and starts
 * the carousel. A click posts a package event or opens the item's data in a web page, and autoplay
 * stops on destroy.
 */
package com.draveno.inside.view;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.activity.WebViewActivity;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.L;
import com.draveno.inside.R;
import com.draveno.inside.bean.banner.IBanner;
import com.draveno.inside.event.InsideEvent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import io.reactivex.Observable;

import java.util.List;

public class BannerViewProxy<T extends IBanner> extends RxViewProxy {

    /**
     * Assigned by BannerViewProxy_ViewBinding from R.id.banner.
     */
    @BindView(2368)
    Banner mBanner;
    private List<T> mData;


    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        // Configuration must come first, because setData starts the banner with whatever loader
        // and listeners are set at that moment.
        initBanner();
        requestData();
    }

    public void requestData() {

        Observable<List<T>> observable = getRequest();
        if (observable == null) {
            return;
        }
        // The subscription is composed with bindUntilOnDestoryEvent before subscribing; only
        // onNext is overridden here.
        observable.compose(bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<List<T>>() {
                    @Override
                    public void onNext(List<T> ts) {
                        setData(ts);
                    }

                });
    }

    public Observable<List<T>> getRequest() {
        return null;
    }

    /**
     * The same list goes to the banner and to mData, so a click position indexes the item whose
     * image was shown.
     */
    public void setData(List<T> data) {
        mData = data;
        mBanner.setImages(data);
        mBanner.start();
    }

    private void initBanner() {
        mBanner.setBannerStyle(1);
        mBanner.setClipToOutline(true);
        // Clipping to an outline rounds the banner's corners by 5 dp. setClipToOutline(true) is
        // needed for the outline to clip the content.
        mBanner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int dp2px = DpUtil.dp2px(5);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), dp2px);
            }
        });
        mBanner.setIndicatorGravity(6);
        mBanner.setImageLoader(new ImageLoaderInterface<ImageView>() {

            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each path is one element of the list passed to setImages, so it is cast back to
                // IBanner to get its image URL.
                ImgLoader.display(context, ((IBanner) path).getImageUrl(), imageView);
            }

            @Override
            public ImageView createImageView(Context context) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }
        });

        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Ignores a position beyond the stored list, including clicks before any data has
                // arrived.
                if (mData == null || mData.size() <= position) {
                    return;
                }
                IBanner bannerBean = mData.get(position);
                String data = bannerBean.getData();
                // Data equal to the "套餐" label posts BANNER_TO_PACKAGE with a null payload instead
                // of opening a page. Any other non-empty data opens in WebViewActivity, and empty
                // data does nothing.
                if("套餐".equals(data)){
                    LiveEventBus.get(InsideEvent.BANNER_TO_PACKAGE).postDelay(null,0);
                }else if (!TextUtils.isEmpty(data)) {
					WebViewActivity.forwardFromBanner(getActivity(), bannerBean.getData(), false);
                }
            }
        });
        mBanner.isAutoPlay(true);
        // Slides advance every 5000 ms while autoplay runs.
        mBanner.setDelayTime(5000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_banner;
    }

    @Override
    public void onPause() {
        super.onPause();
        L.e("onPause=a=");
    }

    @Override
    public void onResume() {
        super.onResume();
        L.e("onResume=b=");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }
}
