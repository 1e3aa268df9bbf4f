package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for youth Banner 1.4: a looping ViewPager of the image loader's views, one per data
 * item, with a row of dots (style 1) placed left, centre or right (gravity 5, 6, 7). start() builds
 * the pages; with autoplay on, the next page comes every delay, paused while a finger is down. A
 * tap reports the item's data position.
 */
public class Banner extends FrameLayout {
    private static final int STYLE_CIRCLE_INDICATOR = 1;
    private static final int GRAVITY_LEFT = 5;
    private static final int GRAVITY_RIGHT = 7;
    private static final int DOT_SELECTED = 0xFFFFFFFF;
    private static final int DOT_NORMAL = 0x88FFFFFF;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final float mDensity;
    private List<?> mImages = Collections.emptyList();
    private ImageLoaderInterface<? extends View> mImageLoader;
    private OnBannerListener mListener;
    private int mBannerStyle = STYLE_CIRCLE_INDICATOR;
    private int mIndicatorGravity = Gravity.CENTER;
    private boolean mAutoPlay = true;
    private int mDelayTime = 2000;
    private boolean mPlaying;
    private int mCount;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying || mCount <= 1) {
                return;
            }
            int current = mViewPager.getCurrentItem();
            // The copy of the first image at the end stands for the first one.
            if (current >= mCount + 1) {
                mViewPager.setCurrentItem(1, false);
                current = 1;
            }
            mViewPager.setCurrentItem(current + 1, true);
            mHandler.postDelayed(this, mDelayTime);
        }
    };

    /**
     * The banner's own XML attributes (delay time, indicator size and the like) are not read here,
     * unlike youth Banner, which takes them from attrs; only the parent FrameLayout sees attrs.
     */
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        indicatorParams.bottomMargin = dp(8);
        int side = dp(10);
        mIndicator.setPadding(side, 0, side, 0);
        addView(mIndicator, indicatorParams);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Leaving a copy page for the page it copies, without animation, keeps the loop.
                if (state == ViewPager.SCROLL_STATE_IDLE && mCount > 1) {
                    int current = mViewPager.getCurrentItem();
                    if (current == 0) {
                        mViewPager.setCurrentItem(mCount, false);
                    } else if (current == mCount + 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    /**
     * These setters return void in this stub, unlike youth Banner, where setBannerStyle,
     * setImages, setImageLoader, isAutoPlay, start and the other setters return the Banner for
     * chaining.
     */
    public void setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
    }

    public void setIndicatorGravity(int indicatorGravity) {
        if (indicatorGravity == GRAVITY_LEFT) {
            mIndicatorGravity = Gravity.START;
        } else if (indicatorGravity == GRAVITY_RIGHT) {
            mIndicatorGravity = Gravity.END;
        } else {
            mIndicatorGravity = Gravity.CENTER;
        }
    }

    public void setImageLoader(ImageLoaderInterface<? extends View> imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setImages(List<?> images) {
        mImages = images == null ? Collections.emptyList() : images;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
    }

    public void isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setDelayTime(int delayTime) {
        mDelayTime = delayTime;
    }

    public void start() {
        mCount = mImages.size();
        final List<View> pages = new ArrayList<>();
        int pageCount = mCount > 1 ? mCount + 2 : mCount;
        for (int page = 0; page < pageCount; page++) {
            pages.add(createPage(toRealPosition(page)));
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.setCurrentItem(mCount > 1 ? 1 : 0, false);
        buildDots();
        stopAutoPlay();
        mPlaying = mAutoPlay && mCount > 1;
        if (mPlaying) {
            mHandler.postDelayed(mPlayTask, mDelayTime);
        }
    }

    public void stopAutoPlay() {
        mPlaying = false;
        mHandler.removeCallbacks(mPlayTask);
    }

    private View createPage(final int realPosition) {
        // A null image loader throws here, unlike youth Banner, which falls back to a plain
        // ImageView and logs that no loader was set.
        View page = loadImage(mImageLoader, mImages.get(realPosition));
        page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnBannerClick(realPosition);
                }
            }
        });
        return page;
    }

    private <T extends View> View loadImage(ImageLoaderInterface<T> loader, Object path) {
        T view = loader.createImageView(getContext());
        loader.displayImage(getContext(), path, view);
        return view;
    }

    private int toRealPosition(int page) {
        if (mCount <= 1) {
            return page;
        }
        return (page - 1 + mCount) % mCount;
    }

    private void buildDots() {
        mIndicator.removeAllViews();
        mIndicator.setGravity(mIndicatorGravity);
        // Only style 1 shows anything in this stub; youth Banner shows a number indicator or a
        // title bar for its other styles, which here just hide the row.
        boolean show = mBannerStyle == STYLE_CIRCLE_INDICATOR && mCount > 1;
        mIndicator.setVisibility(show ? VISIBLE : GONE);
        if (!show) {
            return;
        }
        int size = dp(6);
        int margin = dp(3);
        for (int i = 0; i < mCount; i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            dot.setBackground(circle);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            mIndicator.addView(dot, params);
        }
        selectDot(toRealPosition(mViewPager.getCurrentItem()));
    }

    private void selectDot(int realPosition) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable circle = (GradientDrawable) mIndicator.getChildAt(i).getBackground();
            circle.setColor(i == realPosition ? DOT_SELECTED : DOT_NORMAL);
        }
    }

    private int dp(float value) {
        return (int) (value * mDensity + 0.5f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mHandler.removeCallbacks(mPlayTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mPlaying) {
            mHandler.removeCallbacks(mPlayTask);
            mHandler.postDelayed(mPlayTask, mDelayTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlaying) {
            mHandler.removeCallbacks(mPlayTask);
            mHandler.postDelayed(mPlayTask, mDelayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mPlayTask);
        super.onDetachedFromWindow();
    }
}
