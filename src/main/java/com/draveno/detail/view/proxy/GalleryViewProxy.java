/*
 * A horizontal RecyclerView of pictures, snapped one per page by PagerSnapHelper. setData and
 * setOnItemClickListener store their values, and initView applies them once it creates the
 * adapter, so they can be called before the view exists. With zoom on, each bound picture gets a
 * touch listener that feeds a pinch detector and a tap detector. The tap is passed on as a click
 * on the item, so the item click listener still fires.
 */
package com.draveno.detail.view.proxy;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.detail.R;
import com.draveno.inside.bean.GalleryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures side by side, one a page, swiped like a pager; a tap goes to the item click listener.
 * With zoom on (the default) a pinch scales the picture under it.
 */
public class GalleryViewProxy<T extends GalleryBean> extends RxViewProxy {
    private RecyclerView mReclyView;
    private GalleryAdapter mAdapter;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener;
    private boolean mEnableZoom = true;
    private List<T> mData;
    private int mPosition;

    @Override
    public int getLayoutId() {
        return R.layout.view_gallery;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mReclyView = findViewById(R.id.reclyView);
        mReclyView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(mReclyView);
        mAdapter = new GalleryAdapter();
        // The listener may have been set before the adapter existed, so the stored one is handed
        // on here.
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mReclyView.setAdapter(mAdapter);
        // Data set before the view was laid out is shown now, scrolled to its position.
        if (mData != null) {
            setData(mData, mPosition);
        }
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(onItemClickListener);
        }
    }

    /**
     * Like the scale type, this is read in convert, so it affects only pictures bound after the
     * call.
     */
    public void enableZoom(boolean enableZoom) {
        mEnableZoom = enableZoom;
    }

    /**
     * Shows the pictures from the one at position; kept until the view is laid out.
     */
    public void setData(List<T> data, int position) {
        mData = data;
        mPosition = position;
        if (mAdapter != null) {
            // The adapter gets a copy, so later changes to the caller's list do not reach it
            // without another setData.
            mAdapter.setData(new ArrayList<>(data));
            mReclyView.scrollToPosition(position);
        }
    }

    private class GalleryAdapter extends BaseRecyclerAdapter<T, BaseReclyViewHolder> {

        GalleryAdapter() {
            super(null);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_gallery;
        }

        @Override
        protected void convert(BaseReclyViewHolder helper, T item) {
            ImageView imageView = helper.getView(R.id.img_thumb);
            // Views are recycled; without this reset, a picture left zoomed would show the next
            // item at that scale.
            imageView.setScaleX(1f);
            imageView.setScaleY(1f);
            imageView.setScaleType(mScaleType);
            helper.setImageUrl(item.getThumb(), R.id.img_thumb);
            if (mEnableZoom) {
                ScaleGestureDetector detector = new ScaleGestureDetector(imageView.getContext(),
                        new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                            @Override
                            public boolean onScale(ScaleGestureDetector d) {
                                // The new scale is the current one times the pinch factor, held
                                // between 1 and 4. At 3, a factor of 1.5 gives 4.5, which is held
                                // at 4; at 1, a factor of 0.8 gives 0.8, which stays at 1.
                                float scale = Math.max(1f, Math.min(imageView.getScaleX() * d.getScaleFactor(), 4f));
                                imageView.setScaleX(scale);
                                imageView.setScaleY(scale);
                                return true;
                            }
                        });
                GestureDetector tapDetector = new GestureDetector(imageView.getContext(),
                        new GestureDetector.SimpleOnGestureListener() {
                            @Override
                            public boolean onSingleTapUp(MotionEvent e) {
                                // The touch listener takes every event, so the item's normal click
                                // never happens; a tap is turned into one here.
                                return helper.itemView.performClick();
                            }
                        });
                imageView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        detector.onTouchEvent(event);
                        tapDetector.onTouchEvent(event);
                        // Both detectors see every event, and returning true keeps the rest of the
                        // gesture coming to this listener.
                        return true;
                    }
                });
            }
        }
    }
}
