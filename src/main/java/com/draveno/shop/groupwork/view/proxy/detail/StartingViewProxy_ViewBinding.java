/*
 * Binds a StartingViewProxy's view fields to the views found under a source view, and clears them
 * again on unbind. The constructor looks up each id with Utils.findRequiredViewAsType, which
 * throws if a view is missing or has the wrong type. It also gathers the same six time TextViews
 * into mTvTimeViewList in id order. unbind may run only once per binding; a second call throws.
 */
package com.draveno.shop.groupwork.view.proxy.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.shop.R;

public class StartingViewProxy_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; it is set to null there, which is how a repeated unbind is detected.
   */
  private StartingViewProxy target;

  public StartingViewProxy_ViewBinding(StartingViewProxy target, View source) {
    this.target = target;

    target.mTvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'mTvTime1'", TextView.class);
    target.mTvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'mTvTime2'", TextView.class);
    target.mTvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time_3, "field 'mTvTime3'", TextView.class);
    target.mTvTime4 = Utils.findRequiredViewAsType(source, R.id.tv_time_4, "field 'mTvTime4'", TextView.class);
    target.mTvTime5 = Utils.findRequiredViewAsType(source, R.id.tv_time_5, "field 'mTvTime5'", TextView.class);
    target.mTvTime6 = Utils.findRequiredViewAsType(source, R.id.tv_time_6, "field 'mTvTime6'", TextView.class);
    // The time container is bound as a plain ViewGroup, so the proxy can only use ViewGroup
    // methods on it.
    target.mVpTime = Utils.findRequiredViewAsType(source, R.id.vp_time, "field 'mVpTime'", ViewGroup.class);
    target.mReclyView = Utils.findRequiredViewAsType(source, R.id.reclyView, "field 'mReclyView'", RecyclerView.class);
    // The list holds the same six TextView objects as mTvTime1 to mTvTime6, with index 0 being
    // tv_time_1. listFilteringNull drops nulls, but the required lookups would already have thrown
    // for a missing view.
    target.mTvTimeViewList = Utils.listFilteringNull(
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_time_1, "field 'mTvTimeViewList'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_time_2, "field 'mTvTimeViewList'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_time_3, "field 'mTvTimeViewList'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_time_4, "field 'mTvTimeViewList'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_time_5, "field 'mTvTimeViewList'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_time_6, "field 'mTvTimeViewList'", TextView.class));
  }

  @Override
  public void unbind() {
    StartingViewProxy target = this.target;
    // Guards against a second unbind, because the first call nulls this.target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference, the list included, lets the view hierarchy be freed while the
    // proxy object lives on.
    target.mTvTime1 = null;
    target.mTvTime2 = null;
    target.mTvTime3 = null;
    target.mTvTime4 = null;
    target.mTvTime5 = null;
    target.mTvTime6 = null;
    target.mVpTime = null;
    target.mReclyView = null;
    target.mTvTimeViewList = null;
  }
}
