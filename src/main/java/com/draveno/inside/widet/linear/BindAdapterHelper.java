/*
 * Syncs a ViewGroup's children with an adapter's items so the layout shows one child per item.
 * After setAdapter, and optionally setItemPadding, setReclyed and setListPool, bind() either
 * rebuilds every child or, when a ListPool is set, trims or adds children and reuses pooled views.
 * Each child is then bound to its item and spaced with a margin, and the adapter is told that
 * conversion is done.
 */
package com.draveno.inside.widet.linear;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ViewUtil;

public class BindAdapterHelper {
	private ViewGroup mLayout;
	private int itemPadding;
	private ViewGroupLayoutBaseAdapter adapter;
	private ListPool mListPool;
	/**
	 * When false, surplus or replaced children are dropped instead of being put into the pool.
	 */
	private boolean reclyed=true;
	public BindAdapterHelper(ViewGroup layout) {
		this.mLayout = layout;
	}

	/**
	 * Both paths call the adapter, so setAdapter must come before bind().
	 */
	public void bind() {
		if (mListPool == null) {
			noPoolSet();
		} else {
			havePoolSet();
		}
	}

	/**
	 * 设置回收池 其不足需要addview
	 */
	private void havePoolSet() {
		boolean mutiType = adapter instanceof ViewGroupLayoutMutiBaseAdapter;
		int adapterCount = adapter.getCount();
		int layoutChildCount = mLayout.getChildCount();
		// Positive means views must be added; negative means there are surplus children.
		int difference = adapterCount - layoutChildCount;
		if (adapterCount == 0 && layoutChildCount == 0) {
			return;
		}
		//利用回收池缓存 减少counts差异
		if (layoutChildCount > adapterCount) {
			// 回收多余child
			int length = Math.abs(difference);
			for (int i = 0; i < length; i++) {
				// Takes from the end so indexes stay valid: with 5 children and 3 items, index 4
				// is removed first, then index 3.
				View child = mLayout.getChildAt(layoutChildCount - i - 1);
				mListPool.removeToParent(child);
				BaseReclyViewHolder viewHolder = adapter.getAndRemoveViewHolder(child);
				if (viewHolder == null) {
					DebugUtil.sendException("BaseReclyViewHolder not Null");
					mListPool.removeToParent(child);
				} else {
					if(reclyed){
						mListPool.put(child, viewHolder);
					}
				}
			}
		} else if (adapterCount>layoutChildCount) {
			// 先从回收池取 不够再填充
			for (int i = 0; i < difference; i++) {
				BaseReclyViewHolder holder = mListPool.getCacheHolder();
				// Multi-layout adapters never take views from the pool, so new views always come
				// from the adapter here.
				if (holder == null||holder.convertView==null||mutiType/*多布局默认不缓存*/) {
					//布局都有问题的holder则不理
					View cView = adapter.getView(i);
					mLayout.addView(cView);
					L.e("mLayout=="+mLayout.hashCode()+"开始判断了=="+mLayout.getChildCount()+"添加");
				} else {
					View cView = holder.convertView;
					mLayout.addView(cView);
					adapter.putViewHolder(cView, holder);
				}
			}
		}
		
		if(mutiType) {//多布局只能绑定 不能复用 因为需要验证是否符合移除
			//不移除，判断是否同一类 不同则移除 移除的放缓存池  其余绑定即可
			L.e(hashCode()+"循环之前=="+mLayout.getChildCount());
			for (int i = 0; i < adapterCount; i++) {
				View child = mLayout.getChildAt(i);
				int layoutResId = adapter.getViewHolder(child).getLayoutGroupId();
				// When the item at i needs a different layout group, the child is swapped for a
				// new view inserted at the same index, which keeps the order of later children.
				if(adapter.getLayoutId2(i)==layoutResId) {
					//相同直接绑定
					adapter.bindView(child, i, adapter.getItem(i));
				}else {
					//不同 移除child
					BaseReclyViewHolder viewHolder = adapter.getAndRemoveViewHolder(child);
					if(reclyed) {
						mListPool.put(child, viewHolder);
					}
					ViewUtil.removeToParent(child);
					
					child=adapter.getView2(i);
					mLayout.addView(child, i);
					adapter.bindView(child, i, adapter.getItem(i));
				}
				setChildViewPadding(child);
			}
			L.e(hashCode()+"循环之后=="+mLayout.getChildCount());
		}else {
			for (int i = 0; i < adapterCount; i++) {
				View child = mLayout.getChildAt(i);
				adapter.bindView(child, i, adapter.getItem(i));
				setChildViewPadding(child);
			}
		}
		// Called only after every child is bound, in both paths.
		adapter.convertCompelte();
	}

	private void setChildViewPadding(View child) {
		if (mLayout instanceof LinearLayout) {
			// Vertical layouts space items with a bottom margin and horizontal ones with a right
			// margin; other layouts are left alone.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
			int orientation = ((LinearLayout) mLayout).getOrientation();
			if (orientation == LinearLayout.VERTICAL) {
				params.bottomMargin = itemPadding;
			} else if (orientation == LinearLayout.HORIZONTAL) {
				params.rightMargin = itemPadding;
			}
		}
	}

	/**
	 * 没设置回收池
	 */
	private void noPoolSet() {
		int adapterCount = adapter.getCount();
		// Without a pool, every bind drops all children and inflates a new view for each item.
		mLayout.removeAllViews();
		for (int i = 0; i < adapterCount; i++) {
			View cView = adapter.getView(i);
			mLayout.addView(cView);
			adapter.bindView(cView, i, adapter.getItem(i));
			setChildViewPadding(cView);

		}
		adapter.convertCompelte();
	}

	public void setReclyed(boolean reclyed) {
		this.reclyed = reclyed;
	}

	public void setItemPadding(int pading) {
		this.itemPadding=pading;
	}

	public void setAdapter(ViewGroupLayoutBaseAdapter adapter) {
		this.adapter=adapter;
	}


	/**
	 * viewgroup回收池 不然需要不停的addview
	 */
	public void setListPool(ListPool reclycleList) {
		this.mListPool=reclycleList;
	}
}
