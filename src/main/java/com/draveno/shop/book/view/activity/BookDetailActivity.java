/*
 * Shows one book's details, fetched by the "id" extra, and lets the user go on to order it. init
 * finds the views and requests the book. setDataToUI then fills the banner, the introduction web
 * page, the title, the prices and the sales count, and stores the book in mData. commit forwards
 * mData to BookCommitOrderActivity, so ordering works only after the detail has loaded. The
 * gallery proxy and the web view are created on first use and reused on later loads.
 */
package com.draveno.shop.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.view.dialog.GalleryDialogFragment;
import com.draveno.detail.view.proxy.GalleryViewProxy;
import com.draveno.inside.bean.GalleryBean;
import com.draveno.inside.busniess.HtmlConfig;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.book.api.BookAPI;
import com.draveno.shop.book.bean.BookBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 书籍详情
 */
public class BookDetailActivity extends BaseActivity {


    private ViewGroup mVpBannerContaienr;
    private ScrollView mScrollView;
    private ViewGroup mVpScrollContainer;
    private TextView mTvTitle;
    private TextView mTvPrice;
    private TextView mTvTotalPrice;
    private TextView mTvSaleCount;
    private ViewGroup mVpTab;
    private GalleryViewProxy<GalleryBean> mGalleryViewProxy;
    private WebView mWebView;
    /**
     * The loaded book. It stays null until the request succeeds, and commit does nothing while it
     * is null.
     */
    private BookBean mData;

    @Override
    public void init() {
        String id = getIntent().getStringExtra("id");
        mVpScrollContainer = findViewById(R.id.vp_scroll_container);
        mVpBannerContaienr = findViewById(R.id.vp_banner_contaienr);
        mVpTab = findViewById(R.id.vp_tab);
        mScrollView = findViewById(R.id.scroll_view);
        mTvTitle = findViewById(R.id.tv_title);
        mTvPrice = findViewById(R.id.tv_price);
        mTvTotalPrice = findViewById(R.id.tv_total_price);
        mTvSaleCount = findViewById(R.id.tv_sale_count);
        // setOnScrollChangeListener exists on View only from API 23, so on older versions the tab
        // keeps its initial alpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int x, int y, int oldX, int oldY) {
                    // Fades the tab in over the first 200 px of scroll: y = 100 gives alpha 0.5
                    // and y = 200 gives 1.
                    ViewUtil.setAlpha(mVpTab, y / 200f);
                }
            });
        }
        getDetail();
    }

    private void getDetail() {
        // The request is bound to the activity's lifecycle, so a late reply does not touch
        // destroyed views.
        BookAPI.getBookDetail(getIntent().getStringExtra("id"))
                .compose(bindToLifecycle())
                .subscribe(new DefaultObserver<BookBean>() {
                    @Override
                    public void onNext(BookBean bookBean) {
                        setDataToUI(bookBean);
                    }
                });
    }

    private void setDataToUI(BookBean data) {
        mData = data;
        initBanner(data);
        // The introduction page is addressed by appending the book id to
        // HtmlConfig.BOOK_NTRODUCTION.
        String url = HtmlConfig.BOOK_NTRODUCTION + data.getId();
        initWebView();
        mWebView.loadUrl(url);
        mTvTitle.setText(data.getName());
        // One formatted price object feeds both price labels.
        CharSequence price = UIFactory.createPrice(data.getPrice());
        mTvTotalPrice.setText(price);
        mTvPrice.setText(price);
        // The sales count is inserted into the book_tip1 format string.
        mTvSaleCount.setText(getString(R.string.book_tip1, data.getBuynums()));

    }

    private void initBanner(BookBean data) {
        // The proxy is built and attached to the banner container only once; later calls just
        // replace its data.
        if (mGalleryViewProxy == null) {
            mGalleryViewProxy = new GalleryViewProxy<>();
            mGalleryViewProxy.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mGalleryViewProxy.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    showGallery(adapter, position);
                }
            });
            mGalleryViewProxy.enableZoom(false);
            getViewProxyMannger().addViewProxy(mVpBannerContaienr, mGalleryViewProxy, mGalleryViewProxy.getDefaultTag());
        }
        List<String> thumblist = data.getThumbList();
        int count = ListUtil.size(thumblist);
        List<GalleryBean> list = new ArrayList<>();
        // Each thumbnail URL serves as both the image and the item id.
        for (int i = 0; i < count; i++) {
            GalleryBean bean = new GalleryBean();
            String thumb = thumblist.get(i);
            bean.setThumb(thumb);
            bean.setId(thumb);
            list.add(bean);
        }
        // When the book has no thumbnail list, the single main thumb is used instead, so the
        // banner always has one item.
        if (!ListUtil.haveData(list)) {
            GalleryBean bean = new GalleryBean();
            String thumb = data.getThumb();
            bean.setThumb(thumb);
            bean.setId(thumb);
            list.add(bean);
        }
        // Starts the banner at the first image.
        mGalleryViewProxy.setData(list, 0);
    }

    /**
     * Opens a gallery dialog at the tapped image and shares this activity's view proxy manager
     * with it. An empty list is ignored.
     */
    private void showGallery(BaseQuickAdapter adapter, int position) {
        List<GalleryBean> data = adapter.getData();
        if (!ListUtil.haveData(data)) {
            return;
        }
        GalleryDialogFragment fragment = new GalleryDialogFragment();
        fragment.setGalleryViewProxy(data, position, getViewProxyMannger());
        fragment.show(getSupportFragmentManager());
    }

    private void initWebView() {
        if (mWebView == null) {
            mWebView = UIFactory.createWebView(this);
            // The web view spans the full width, its height follows its content, and it has 15 dp
            // side margins. It is appended after the existing children of the scroll container.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int w = DpUtil.dp2px(15);
            params.leftMargin = w;
            params.rightMargin = w;
            mVpScrollContainer.addView(mWebView, params);
        }
    }

    @OnClick(R2.id.btn_commit)
    public void commit() {
        if (mData == null) {
            return;
        }
        // The order page expects a JSON array, so the single book is wrapped in a one-element
        // list.
        BookCommitOrderActivity.forward(this,JSON.toJSONString(Arrays.asList(mData)));
    }

    public static void forward(Context context, String id) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_detail;
    }
}
