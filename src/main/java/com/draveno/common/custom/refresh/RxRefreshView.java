/*
 * A paged list that takes each page from the DataListner's Observable and writes it into the
 * adapter, replacing the rows on page 1 and appending them on later pages. load() is the single
 * entry point: initData, autoRefresh and a pull released far enough ask for page 1, while the
 * scroll listener posts mLoadMoreRunnable for the next page. mLoading, mDisposable and mPage are
 * shared by the scroll listener, load, finish and the window callbacks, so that only one load runs
 * at a time and a superseded load cannot clear the state of a newer one. onInterceptTouchEvent and
 * onTouchEvent share mDownY and mPulling to turn a downward drag at the top of the list into a
 * refresh.
 */
package com.draveno.common.custom.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.custom.ItemDecoration;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Paged list. Pages come from the DataListner and go into the adapter: page 1 (initData,
 * autoRefresh, or a pull down at the top of the list) replaces the data, and reaching the last row
 * loads the next page and appends it, as long as load-more is on and the last page held
 * getItemCount() items. An empty page 1 shows the no-data tip. Results are taken on whatever
 * thread the listener's Observable answers on.
 */
public class RxRefreshView<T> extends FrameLayout {
    private static final String DEFAULT_NO_DATA_TIP = "暂无数据";
    /**
     * Also the size a page must reach for another page to be asked for.
     */
    private static final int DEFAULT_ITEM_COUNT = 20;
    /**
     * Finger travel needed to refresh; the list itself moves only half of it.
     */
    private static final int PULL_DISTANCE_DP = 64;

    private final RecyclerView mRecyclerView;
    private final TextView mTvNoData;
    /**
     * The finger must move past this before a drag counts as a pull.
     */
    private final int mTouchSlop;
    private final int mPullDistance;
    private BaseRecyclerAdapter<T, ?> mAdapter;
    private DataListner<T> mDataListner;
    /**
     * The subscription of the load in flight, or null; finish() compares against it to tell the
     * current load from a superseded one.
     */
    private Disposable mDisposable;
    /**
     * Remembered so that a detach during a load can ask for the same page again.
     */
    private int mLoadingPage;
    /**
     * A page to load on the next attach; 0 means none.
     */
    private int mPendingPage;
    /**
     * The last page delivered, so load-more asks for mPage + 1.
     */
    private int mPage = 1;
    private int mItemCount = DEFAULT_ITEM_COUNT;
    private boolean mLoading;
    /**
     * Stays false until a page has arrived, so load-more can't start before page 1.
     */
    private boolean mHasMore;
    private boolean mLoadMoreEnable = true;
    private boolean mRefreshEnable = true;
    private float mDownY;
    private boolean mPulling;

    /**
     * Checks canLoadMore() again when it runs, because a refresh or another load may have started
     * between the post and the run.
     */
    private final Runnable mLoadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            if (canLoadMore()) {
                load(mPage + 1);
            }
        }
    };

    public RxRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        // The default vertical list; setReclyViewSetting replaces it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTvNoData = new TextView(context);
        mTvNoData.setText(DEFAULT_NO_DATA_TIP);
        mTvNoData.setTextColor(Color.GRAY);
        mTvNoData.setTextSize(14);
        mTvNoData.setVisibility(GONE);
        addView(mTvNoData, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Dp to pixels, e.g. at density 2.0 this gives 64 * 2 = 128 px.
        mPullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Also called after a layout; the load is posted so the adapter is not changed
                // while the list is laying out.
                if (canLoadMore() && isLastRowShown()) {
                    // Removing first keeps at most one load-more queued, however many scroll
                    // callbacks arrive before it runs.
                    removeCallbacks(mLoadMoreRunnable);
                    post(mLoadMoreRunnable);
                }
            }
        });
    }

    public void setReclyViewSetting(ReclyViewSetting setting) {
        setting.settingRecyclerView(mRecyclerView);
    }

    /**
     * Without an adapter, pages still reach the listener's compelete, but load-more stays off
     * because canLoadMore() needs an adapter.
     */
    public void setAdapter(BaseRecyclerAdapter<T, ?> adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    public void setDataListner(DataListner<T> dataListner) {
        mDataListner = dataListner;
    }

    public void setNoDataTip(String tip) {
        mTvNoData.setText(tip);
    }

    public void setNoDataTip(int resId) {
        mTvNoData.setText(resId);
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        mLoadMoreEnable = loadMoreEnable;
    }

    public void setRefreshEnable(boolean refreshEnable) {
        mRefreshEnable = refreshEnable;
    }

    /**
     * Page size: a page with fewer items is the last one.
     */
    public void setItemCount(int itemCount) {
        // A value of 0 or less makes mHasMore false for every page, so only page 1 is ever loaded.
        mItemCount = itemCount;
    }

    public int getItemCount() {
        return mItemCount;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Loads page 1 again, dropping a load still running. Without a listener nothing is loaded.
     */
    public void initData() {
        load(1);
    }

    public void autoRefresh() {
        initData();
    }

    private void load(final int page) {
        if (page == 1) {
            // Drops any queued load-more so it can't ask for the next page of the data being
            // replaced.
            removeCallbacks(mLoadMoreRunnable);
            if (mDisposable != null) {
                mDisposable.dispose();
                mDisposable = null;
            }
            // Clears the flag of the disposed load so that the guard below lets page 1 through.
            mLoading = false;
        }
        // A load-more that arrives while another load runs is dropped, not queued.
        if (mLoading || mDataListner == null) {
            return;
        }
        Observable<List<T>> observable = mDataListner.loadData(page);
        // A null Observable starts nothing, and mLoading stays false.
        if (observable == null) {
            return;
        }
        // Set before subscribing, because an Observable that emits synchronously calls finish()
        // inside subscribe(); setting it afterwards would leave it stuck at true.
        mLoading = true;
        mLoadingPage = page;
        observable.subscribe(new Observer<List<T>>() {
            // Each load keeps its own Disposable so that finish() can tell whether this load is
            // still the current one.
            private Disposable mSelf;

            @Override
            public void onSubscribe(Disposable d) {
                mSelf = d;
                mDisposable = d;
            }

            @Override
            public void onNext(List<T> list) {
                // Clearing the loading state before the adapter changes lets the scroll callbacks
                // caused by the new rows queue the next page.
                finish(mSelf);
                onPageLoaded(page, list);
            }

            @Override
            public void onError(Throwable e) {
                finish(mSelf);
                // Only the listener hears of a failed load; mPage and mHasMore keep their earlier
                // values.
                if (mDataListner != null) {
                    mDataListner.error(e);
                }
            }

            @Override
            public void onComplete() {
                finish(mSelf);
            }
        });
    }

    /**
     * A superseded load's callbacks find mDisposable changed and leave the newer load's state
     * alone.
     */
    private void finish(Disposable disposable) {
        if (mDisposable == disposable) {
            mDisposable = null;
            mLoading = false;
        }
    }

    private void onPageLoaded(int page, List<T> list) {
        // A null page counts as an empty one, so on page 1 it shows the tip and stops load-more.
        if (list == null) {
            list = new ArrayList<>();
        } else if (page == 1 && !(list instanceof ArrayList)) {
            // Later pages are appended to this list, so it has to be one that can grow.
            list = new ArrayList<>(list);
        }
        mPage = page;
        // With a page size of 20, a page of 20 rows allows another load and a page of 13 ends the
        // list.
        mHasMore = mItemCount > 0 && list.size() >= mItemCount;
        if (mAdapter != null) {
            if (page == 1) {
                mAdapter.setData(list);
            } else {
                mAdapter.addData(list);
            }
        }
        if (page == 1) {
            // Later pages never touch the tip, even when they are empty.
            mTvNoData.setVisibility(list.isEmpty() ? VISIBLE : GONE);
        }
        if (mDataListner != null) {
            // Called even without an adapter, with the list already normalised above.
            mDataListner.compelete(list);
        }
    }

    private boolean canLoadMore() {
        return mLoadMoreEnable && mHasMore && !mLoading && mAdapter != null && mDataListner != null;
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so grids take the first branch; other layout
     * managers count the list as ended when it can't scroll further down.
     */
    private boolean isLastRowShown() {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
            // With 40 rows, a last visible position of 39 is true; NO_POSITION means nothing has
            // been laid out yet.
            return last != RecyclerView.NO_POSITION && last >= mAdapter.getItemCount() - 1;
        }
        return !mRecyclerView.canScrollVertically(1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the page that onDetachedFromWindow interrupted, e.g. page 2 is asked for again.
        if (mPendingPage > 0) {
            int page = mPendingPage;
            mPendingPage = 0;
            load(page);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The running load is cancelled and its page is kept for onAttachedToWindow; mLoading is
        // cleared so that the later load isn't refused.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
            mLoading = false;
            mPendingPage = mLoadingPage;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mRefreshEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                // Each new gesture begins as a normal scroll.
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop && !mRecyclerView.canScrollVertically(-1)) {
                    mPulling = true;
                }
                break;
            default:
                break;
        }
        return mPulling;
    }

    /**
     * Pull down from the top of the list: the list follows the finger at half speed, and letting
     * go after PULL_DISTANCE_DP loads page 1.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mRefreshEnable) {
            return super.onTouchEvent(ev);
        }
        // Measured from mDownY, which onInterceptTouchEvent usually set on the down event.
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                // Returning true keeps the later events of a gesture that no child took.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mPulling && dy > mTouchSlop && !mRecyclerView.canScrollVertically(-1)) {
                    mPulling = true;
                }
                if (mPulling) {
                    // The finger travel is clamped to 0 through 2 * mPullDistance, then halved; at
                    // 128 px, dy 300 gives 128 and dy 100 gives 50.
                    mRecyclerView.setTranslationY(Math.max(0, Math.min(dy, mPullDistance * 2)) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a lift counts, not a cancel, and the test uses finger travel: at 128 px, a
                // pull of 140 px refreshes although the list moved only 70.
                boolean refresh = mPulling && ev.getActionMasked() == MotionEvent.ACTION_UP && dy >= mPullDistance;
                mPulling = false;
                // The list snaps back on every lift or cancel, whether or not a refresh starts.
                mRecyclerView.setTranslationY(0);
                if (refresh) {
                    autoRefresh();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * loadData receives the page number, counted from 1; a null return loads nothing.
     */
    public interface DataListner<T> {
        Observable<List<T>> loadData(int p);

        void compelete(List<T> data);

        void error(Throwable e);
    }

    /**
     * Layout of the list: a vertical list or a grid of spanCount columns, with a gap of spaceDp
     * between items (none for 0).
     */
    public static class ReclyViewSetting {
        private final Context mContext;
        private final boolean mGrid;
        private final int mSpanCount;
        private final int mSpaceDp;

        private ReclyViewSetting(Context context, boolean grid, int spanCount, int spaceDp) {
            mContext = context;
            mGrid = grid;
            // A span count of 0 or less becomes 1.
            mSpanCount = Math.max(1, spanCount);
            mSpaceDp = spaceDp;
        }

        public static ReclyViewSetting createLinearSetting(Context context) {
            return createLinearSetting(context, 0);
        }

        public static ReclyViewSetting createLinearSetting(Context context, int spaceDp) {
            return new ReclyViewSetting(context, false, 1, spaceDp);
        }

        public static ReclyViewSetting createGridSetting(Context context, int spanCount) {
            return createGridSetting(context, spanCount, 0);
        }

        public static ReclyViewSetting createGridSetting(Context context, int spanCount, int spaceDp) {
            return new ReclyViewSetting(context, true, spanCount, spaceDp);
        }

        /**
         * Replaces the layout manager and any gap an earlier setting added.
         */
        public void settingRecyclerView(RecyclerView recyclerView) {
            if (mGrid) {
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, mSpanCount));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            }
            // Going backwards keeps the indices that are still to be checked from shifting after a
            // removal; decorations of other types stay.
            for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                if (recyclerView.getItemDecorationAt(i) instanceof SpaceDecoration) {
                    recyclerView.removeItemDecorationAt(i);
                }
            }
            if (mSpaceDp > 0) {
                recyclerView.addItemDecoration(new SpaceDecoration(mContext, mSpaceDp));
            }
        }
    }

    /**
     * A private type, so that settingRecyclerView can find the transparent gaps it added and leave
     * other decorations alone.
     */
    private static class SpaceDecoration extends ItemDecoration {

        SpaceDecoration(Context context, int spaceDp) {
            super(context, Color.TRANSPARENT, spaceDp, spaceDp);
        }
    }
}
