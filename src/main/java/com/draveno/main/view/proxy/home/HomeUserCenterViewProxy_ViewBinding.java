/*
 * Connects HomeUserCenterViewProxy to its inflated layout. The constructor looks up each required
 * view, stores it in the proxy's fields, and attaches debounced click listeners that call the
 * proxy's handler methods. Every view that gets a listener is also kept in a private field here.
 * unbind uses those fields to null the proxy's view fields and detach the listeners, and after
 * that the instance is spent.
 */
package com.draveno.main.view.proxy.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.draveno.main.R;

/**
 * One instance serves one proxy and one inflated view tree. The proxy's fields are valid only
 * between construction and unbind.
 */
public class HomeUserCenterViewProxy_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private HomeUserCenterViewProxy target;

  /**
   * Each of these fields holds a view that received a click listener, so that unbind can detach it
   * later. Views without a listener are not kept here.
   */
  private View viewf6c;

  private View view1470;

  private View view157f;

  private View view1214;

  private View view15d5;

  private View view159a;

  private View viewf18;

  private View viewf19;

  private View viewf1a;

  private View viewf1b;

  private View view15fb;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing from the layout or has
   * the wrong type. The description strings only appear in that error message.
   */
  public HomeUserCenterViewProxy_ViewBinding(final HomeUserCenterViewProxy target, View source) {
    this.target = target;

    View view;
    target.mImgAvator = Utils.findRequiredViewAsType(source, R.id.img_avator, "field 'mImgAvator'", RoundedImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // The login button is both a field and a click target, so it is looked up once, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'login'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", TextView.class);
    viewf6c = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.mReclyView_system_help = Utils.findRequiredViewAsType(source, R.id.reclyView_system_help, "field 'mReclyView_system_help'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow_lecturers, "field 'mTvFollowLecturers' and method 'toFollow'");
    target.mTvFollowLecturers = Utils.castView(view, R.id.tv_follow_lecturers, "field 'mTvFollowLecturers'", TextView.class);
    view1470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFollow();
      }
    });
    target.mTvMyOrder = Utils.findRequiredViewAsType(source, R.id.tv_my_order, "field 'mTvMyOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_teacher_tag, "field 'mVTeacherTag' and method 'toLectureHome'");
    target.mVTeacherTag = Utils.castView(view, R.id.v_teacher_tag, "field 'mVTeacherTag'", TextView.class);
    view157f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLectureHome();
      }
    });
    target.mReclyViewTest = Utils.findRequiredViewAsType(source, R.id.reclyView_test, "field 'mReclyViewTest'", RecyclerView.class);
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_Integral, "field 'mTvIntegral'", TextView.class);
    target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mTvCoupon'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mIconVip = Utils.findRequiredViewAsType(source, R.id.icon_vip, "field 'mIconVip'", ImageView.class);
    // set_iv and cus_service_iv get no listener here, because the proxy's initView attaches their
    // click handlers itself.
    target.mSetLL = Utils.findRequiredView(source, R.id.set_iv, "field 'mSetLL'");
    view = Utils.findRequiredView(source, R.id.msg_iv, "field 'viewMsg' and method 'toMsg'");
    target.viewMsg = view;
    view1214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMsg();
      }
    });
    target.viewCusService = Utils.findRequiredView(source, R.id.cus_service_iv, "field 'viewCusService'");
    // Views bound only to a method are not stored in the proxy. The only reference to them is kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.vp_material_container, "method 'toMaterial'");
    view15d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMaterial();
      }
    });
    view = Utils.findRequiredView(source, R.id.vp_active_container, "method 'toActive'");
    view159a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toActive();
      }
    });
    // btn_1 to btn_4 each call a separate proxy handler, and those handlers check login
    // themselves.
    view = Utils.findRequiredView(source, R.id.btn_1, "method 'toOrderPosition0'");
    viewf18 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOrderPosition0();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "method 'toMyCode'");
    viewf19 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "method 'toMyCoupon'");
    viewf1a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_4, "method 'toMyBlance'");
    viewf1b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyBlance();
      }
    });
    view = Utils.findRequiredView(source, R.id.vp_user, "method 'toEditUserMessage'");
    view15fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditUserMessage();
      }
    });
  }

  /**
   * Calling this twice throws IllegalStateException, because the first call clears target.
   */
  @Override
  public void unbind() {
    HomeUserCenterViewProxy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field in the proxy. Code that runs after this, such as the balance
    // observer, has to check for null.
    target.mImgAvator = null;
    target.mTvName = null;
    target.mBtnLogin = null;
    target.mReclyView_system_help = null;
    target.mTvFollowLecturers = null;
    target.mTvMyOrder = null;
    target.mVTeacherTag = null;
    target.mReclyViewTest = null;
    target.mTvIntegral = null;
    target.mTvCoupon = null;
    target.mTvBalance = null;
    target.mIconVip = null;
    target.mSetLL = null;
    target.viewMsg = null;
    target.viewCusService = null;

    // Detaches each listener so that the views no longer point back at the proxy, then drops the
    // local references.
    viewf6c.setOnClickListener(null);
    viewf6c = null;
    view1470.setOnClickListener(null);
    view1470 = null;
    view157f.setOnClickListener(null);
    view157f = null;
    view1214.setOnClickListener(null);
    view1214 = null;
    view15d5.setOnClickListener(null);
    view15d5 = null;
    view159a.setOnClickListener(null);
    view159a = null;
    viewf18.setOnClickListener(null);
    viewf18 = null;
    viewf19.setOnClickListener(null);
    viewf19 = null;
    viewf1a.setOnClickListener(null);
    viewf1a = null;
    viewf1b.setOnClickListener(null);
    viewf1b = null;
    view15fb.setOnClickListener(null);
    view15fb = null;
  }
}
