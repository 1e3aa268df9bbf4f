/*
 * Connects a MemberShipViewProxy to its layout. The constructor looks up each view by id in
 * source, checks its type and assigns it to the target's fields. It also attaches a debounced
 * click listener on btn_commit that calls commit. unbind clears those fields and removes the
 * listener, and calling it a second time throws IllegalStateException.
 */
package com.draveno.main.members.view.proxy;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.main.R;

public class MemberShipViewProxy_ViewBinding implements Unbinder {
  private MemberShipViewProxy target;

  /**
   * Holds the commit button so that unbind can remove its click listener.
   */
  private View view2453;

  public MemberShipViewProxy_ViewBinding(final MemberShipViewProxy target, View source) {
    this.target = target;

    View view;
    target.mTvMembersTip = Utils.findRequiredViewAsType(source, R.id.tv_members_tip, "field 'mTvMembersTip'", TextView.class);
    target.mReclyViewList = Utils.findRequiredViewAsType(source, R.id.reclyView_list, "field 'mReclyViewList'", RecyclerView.class);
    // The description names both the field and the method, so that a missing view produces a clear
    // error.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'commit'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", TextView.class);
    view2453 = view;
    // The debouncing listener drops rapid repeated clicks, which keeps one tap from starting
    // several purchases.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    target.mTvRightsInterests = Utils.findRequiredViewAsType(source, R.id.tv_rights_interests, "field 'mTvRightsInterests'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", PoolLinearListView.class);
  }

  @Override
  public void unbind() {
    MemberShipViewProxy target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMembersTip = null;
    target.mReclyViewList = null;
    target.mBtnCommit = null;
    target.mTvRightsInterests = null;
    target.mListView = null;

    view2453.setOnClickListener(null);
    view2453 = null;
  }
}
