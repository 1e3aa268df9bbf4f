/*
 * Drives the user-center page: it shows the header with avatar, name, VIP tag and balances, plus
 * two four-column grids of entry items, and sends taps to the matching screens. loadData fetches
 * base info through MainAPI, stores the user bean and grade in CommonAppConfig, then fills the
 * header labels and both grids. It runs when the page becomes visible, when anything posts to the
 * "login" event key, and when the profile editor returns RESULT_OK. Taps from either grid go to
 * clickItem, which first requires login, then opens an item's href in a web view, and otherwise
 * picks a screen by the item's numeric id. mIntegral is written by loadData and read by both entry
 * points to the points screen.
 */
package com.draveno.main.view.proxy.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jxccp.ui.view.JXInitActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.HtmlConfig;
import com.draveno.common.activity.WebViewActivity;
import com.draveno.common.bean.UserItemBean;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.JsonUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.exam.view.activity.CertificateExamActivity;
import com.draveno.homework.exam.view.activity.CollectinExamActivity;
import com.draveno.homework.view.activity.MyHomeWorkActivity;
import com.draveno.homework.wrongtopic.view.activity.MyWrongQuestionActivity;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;
import com.draveno.main.R;
import com.draveno.main.active.view.activity.ActiveListActivity;
import com.draveno.main.adapter.MainCenterStudyAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.api.project.MyBuyCourseProjectDataProvider;
import com.draveno.main.api.project.SelectedProjectDataProvider;
import com.draveno.main.members.view.activity.MyMembersActivity;
import com.draveno.main.spread.view.activity.MyIntegral2Activity;
import com.draveno.main.spread.view.activity.PromotionCenterActivity;
import com.draveno.main.view.activity.CoursewareActivity;
import com.draveno.main.view.activity.EditProfileActivity;
import com.draveno.main.view.activity.FeedBackActivity;
import com.draveno.main.view.activity.FollowLectureActivity;
import com.draveno.main.view.activity.MsgActivity;
import com.draveno.main.view.activity.MyBalanceActivity;
import com.draveno.main.view.activity.MyExamActivity;
import com.draveno.main.view.activity.MyPraiseActivity;
import com.draveno.main.view.activity.ProjectListActivity;
import com.draveno.main.view.activity.SettingActivity;
import com.draveno.main.view.activity.TeacherHomeActivity;
import com.draveno.shop.book.view.activity.BookMailActivity;
import com.draveno.shop.coupon.view.acitivty.MyCouponActivity;
import com.draveno.shop.view.actvity.MyAddressActivity;
import com.draveno.shop.view.actvity.MyOrderActivity;

import java.util.List;

/**
 * Implements both item-click interfaces, so taps from a ViewGroupLayoutBaseAdapter list and from
 * the BaseQuickAdapter grids all end up in clickItem.
 */
public class HomeUserCenterViewProxy extends RxViewProxy implements ViewGroupLayoutBaseAdapter.OnItemClickListener<UserItemBean>, BaseQuickAdapter.OnItemClickListener {


  //系统帮助 同样调用 clickItem 的id
  public static final int MAIN_ME_SETTING = 6;
  /**
   * The ids 6 to 17 share one switch in clickItem with TYPE_BUYED to TYPE_ABOUT (1 to 4). They
   * must stay distinct from those, because two case labels in one switch cannot have the same
   * value.
   */
  public static final int MAIN_HOME_WORK = 7;
  public static final int MAIN_WRONG_QUESTION = 8;
  public static final int MAIN_PROMOTION_CENTER = 9;
  public static final int MAIN_MY_CODE = 10;
  public static final int MAIN_CLASSROOM_PRAISE = 11;
  public static final int MAIN_MY_EXAM = 12;
  public static final int MAIN_COLLECT_QUESTION = 13;
  public static final int MAIN_ACHIEVEMENT = 14;
  /**
   * These three are private but are matched in clickItem just like the public ids.
   */
  private static final int MAIN_MEMBERS = 15;
  private static final int MAIN_ADDRESS = 16;
  private static final int MAIN_MY_ORDER = 17;


  /**
   * The binding class assigns these fields directly, so they cannot be private, and they are null
   * after unbind.
   */
  @BindView(R.id.img_avator)
  RoundedImageView mImgAvator;
  @BindView(R.id.tv_name)
  TextView mTvName;
  @BindView(R.id.btn_login)
  TextView mBtnLogin;
  @BindView(R.id.reclyView_system_help)
  RecyclerView mReclyView_system_help;
  @BindView(R.id.tv_follow_lecturers)
  TextView mTvFollowLecturers;
  @BindView(R.id.tv_my_order)
  TextView mTvMyOrder;
  @BindView(R.id.v_teacher_tag)
  TextView mVTeacherTag;
  @BindView(R.id.reclyView_test)
  RecyclerView mReclyViewTest;
  @BindView(R.id.tv_Integral)
  TextView mTvIntegral;
  @BindView(R.id.tv_coupon)
  TextView mTvCoupon;
  @BindView(R.id.tv_balance)
  TextView mTvBalance;
  @BindView(R.id.icon_vip)
  ImageView mIconVip;
  @BindView(R.id.set_iv)
  View mSetLL;
  @BindView(R.id.msg_iv)
  View viewMsg;
  @BindView(R.id.cus_service_iv)
  View viewCusService;
  /**
   * Points from the last base-info response. It is 0 until the first response arrives and is
   * passed as-is to the points screen.
   */
  private float mIntegral;
  /**
   * Feeds the lower grid with the "study" array from each response.
   */
  MainCenterStudyAdapter mMainCenterStudyAdapter;

  @Override
  public int getLayoutId() {
    return R.layout.view_home_user_center;
  }

  /**
   * Runs once after the views are bound. It registers the listeners and creates both grids with no
   * data, and loadData fills the grids later.
   */
  @Override
  protected void initView(ViewGroup contentView) {
    super.initView(contentView);
    mSetLL.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toSetting();
      }
    });
    viewCusService.setOnClickListener(v -> startActivity(JXInitActivity.class));
    // Observed with the activity as lifecycle owner, so each post to "login" triggers a fresh
    // loadData, for example after signing in elsewhere.
    LiveEventBus.get("login").observe(getActivity(), new Observer<Object>() {
      @Override
      public void onChanged(Object o) {
        loadData();
      }
    });
    // The avatar's top margin is 20dp plus the navigation bar height value. For example, if
    // dp2px(20) gives 60 and the bar height is 72, the margin is 132 px. The params object is
    // changed in place.
    int space = DpUtil.dp2px(20) + CommonAppConfig.navigationBarHeight();
    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mImgAvator.getLayoutParams();
    lp.topMargin = space;
    mSystemHelpAdapter = new MainCenterStudyAdapter(null);
    mSystemHelpAdapter.setOnItemClickListener(this);
    // Four columns with vertical scrolling turned off, so the grid lays out every row and the page
    // around it does the scrolling.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    };
    mReclyView_system_help.setLayoutManager(gridLayoutManager);
    mReclyView_system_help.setAdapter(mSystemHelpAdapter);
    mMainCenterStudyAdapter = new MainCenterStudyAdapter(null);
    mMainCenterStudyAdapter.setOnItemClickListener(this);
    GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 4) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    };
    mReclyViewTest.setLayoutManager(gridLayoutManager1);
    mReclyViewTest.setAdapter(mMainCenterStudyAdapter);
    // The balance label is updated straight from the posted string without a refetch. The null
    // check covers a post that arrives after unbind has cleared the field.
    LiveEventBus.get("coin_change", String.class).observe(getActivity(), new Observer<String>() {
      @Override
      public void onChanged(String s) {
        if (mTvBalance != null) {
          mTvBalance.setText(s);
        }
      }
    });
  }

  /**
   * Only the login button's visibility is set right away. All other fields wait for the
   * asynchronous response, and bindToLifecycle ties the subscription to this proxy's lifecycle.
   */
  private void loadData() {
    if (CommonAppConfig.isLogin()) {
      ViewUtil.setVisibility(mBtnLogin, View.GONE);
    } else {
      ViewUtil.setVisibility(mBtnLogin, View.VISIBLE);
    }
    MainAPI.getBaseInfoJson()
            .compose(this.bindToLifecycle())
            .subscribe(new DefaultObserver<JSONObject>() {
              @Override
              public void onNext(JSONObject jsonObject) {
                Log.d("zhaka", "User.getBaseInfo:" + jsonObject);
                // The JSON is mapped to a LecturerBean and stored globally before any view reads
                // from it.
                LecturerBean lecturerBean = jsonObject.toJavaObject(LecturerBean.class);
                CommonAppConfig.setUserBean(lecturerBean);
                //头像
                ImgLoader.display(getActivity(), lecturerBean.getAvatarThumb(), mImgAvator, R.mipmap.icon_avatar_placeholder);
                //姓名
                mTvName.setText(lecturerBean.getUserNiceName());
                //vip标志
                int vipId = jsonObject.getIntValue("vipid");
                // vipid 1 and 2 select the two tag images. Any other value, including a missing
                // field (which fastjson's getIntValue reads as 0), clears the image.
                if (vipId == 1) {
                  ImgLoader.display(getActivity(), R.drawable.icon_vip_tag_normal, mIconVip);
                } else if (vipId == 2) {
                  ImgLoader.display(getActivity(), R.drawable.icon_vip_tag_super, mIconVip);
                } else {
                  mIconVip.setImageDrawable(null);
                }
                //判断是否是讲师
                if (lecturerBean.getType() == 1) {
                  mVTeacherTag.setVisibility(View.VISIBLE);
                } else {
                  mVTeacherTag.setVisibility(View.INVISIBLE);
                }
                //关注
                String itemFollow = jsonObject.getString("follows");
                // praisenums reads as 0 when absent, and in that case the praise entry gets null
                // data instead of a count.
                int praisenums = jsonObject.getIntValue("praisenums");
                String gradename = jsonObject.getString("gradename");
                CommonAppConfig.setGradeId(jsonObject.getString("gradeid"));
                CommonAppConfig.setGradeName(gradename);
                mIntegral = jsonObject.getFloatValue("integral");
                // For example, 3 becomes "3次" and 0 becomes null.
                String praiseString =
                        (praisenums == 0) ? null : praisenums + "次";
                String integralString = StringUtil.getFormatFloat(mIntegral);
                mTvIntegral.setText(integralString);
                mTvCoupon.setText("0");
                mTvBalance.setText(UIFactory.createPrice(lecturerBean.getCoin()));
                // The follow count is shown only when logged in. Otherwise the label text is
                // cleared.
                if (CommonAppConfig.isLogin()) {
                  mTvFollowLecturers.setText(getString(R.string.follow_lecture)+" "+itemFollow);
                } else {
                  mTvFollowLecturers.setText(null);
                }
                mTvMyOrder.setText(jsonObject.getString("orders_no"));
                String couponnums = jsonObject.getString("couponnums");
                mTvCoupon.setText(couponnums);
                // The same list is first given its data values, then may lose one item, and then
                // goes to the upper grid.
                List<UserItemBean> data = lecturerBean.getList();
                // Those items get the formatted points and the praise count attached.
                for (UserItemBean item : data) {
                  int id = item.getId();
                  if (id == MAIN_MY_CODE) {
                    item.setData(integralString);//我的积分
                  } else if (id == MAIN_CLASSROOM_PRAISE) {
                    item.setData(praiseString);//课程赞
                  }
                }
                // Removes the first item whose name equals the literal, then breaks. So at most
                // one item is dropped, and the loop never continues over the shifted indices.
                if (mSystemHelpAdapter != null) {
                  for (int i = 0; i < data.size(); i++) {
                    if ("设置".equals(data.get(i).getName())) {
                      data.remove(i);
                      break;
                    }
                  }
                  mSystemHelpAdapter.setData(data);
                }
                //我的学习
                JSONArray myLearning = jsonObject.getJSONArray("study");
                // The "study" array is converted to beans for the lower grid independently of the
                // upper list.
                List<UserItemBean> courseData =  JsonUtil.getData(myLearning, UserItemBean.class);
                if (mMainCenterStudyAdapter != null) {
                  mMainCenterStudyAdapter.setData(courseData);
                }
              }
            });
  }


  /**
   * Reloads every time the page becomes visible, so switching back to this tab refreshes the
   * header and grids.
   */
  @Override
  public void setUserVisibleHint(boolean visibleToUser) {
    super.setUserVisibleHint(visibleToUser);
    if (visibleToUser) {
      loadData();
    }
  }


  /**
   * Entry point for the ViewGroupLayoutBaseAdapter list. It ignores the position and uses the item
   * itself.
   */
  @Override
  public void onItemClicked(ViewGroupLayoutBaseAdapter<UserItemBean> adapter, View view, UserItemBean itemModel, int position) {
    clickItem(itemModel);
  }

  /**
   * Checks in this order: login, then the name match, then href, then id. An id with no case does
   * nothing.
   */
  private void clickItem(UserItemBean itemModel) {
    if (!CommonAppConfig.isLogin()) {
      RouteUtil.forwardLogin();
      return;
    }
    // Matched by name before the href check, so this item always opens the selected-project list
    // even if the server gives it an href.
    if (itemModel.getName().equals("我的资料")) {
      ProjectListActivity.forward(getActivity(), "我的资料", new SelectedProjectDataProvider(true));
      return;
    }
    String itemHref = itemModel.getHref();
    if (!TextUtils.isEmpty(itemHref)) {
      // A non-empty href wins over the id, so the server can redirect any entry to a web page.
      WebViewActivity.forward(getActivity(), itemHref);
    } else {
      switch (itemModel.getId()) {
        // The item's own name becomes the title of the purchased-course list.
        case TYPE_BUYED: {
          toSelfCourse(itemModel.getName());
          break;
        }
        case TYPE_COURSEWARE: {
          startActivity(CoursewareActivity.class);
          break;
        }
        case TYPE_FEEDBACK: {
          toFeedBack();
          break;
        }
        case TYPE_ABOUT: {
          toAbout();
          break;
        }
        case MAIN_HOME_WORK: {
          toHomeWork();
          break;
        }
        case MAIN_ME_SETTING: {
          toSetting();
          break;
        }
        case MAIN_WRONG_QUESTION: {
          toWrongQuestion();
          break;
        }
        case MAIN_PROMOTION_CENTER: {
          startActivity(PromotionCenterActivity.class);
          break;
        }
        // Passes the points value from the last loadData, or 0 if no response has arrived yet.
        case MAIN_MY_CODE: {
          MyIntegral2Activity.forward(getActivity(), mIntegral);
          break;
        }
        case MAIN_CLASSROOM_PRAISE: {
          startActivity(MyPraiseActivity.class);
          break;
        }
        case MAIN_MY_EXAM: {
          startActivity(MyExamActivity.class);
          break;
        }
        case MAIN_COLLECT_QUESTION: {
          startActivity(CollectinExamActivity.class);
          break;
        }
        case MAIN_ACHIEVEMENT: {
          startActivity(CertificateExamActivity.class);
          break;
        }
        case MAIN_MEMBERS: {
          startActivity(MyMembersActivity.class);
          break;
        }
        case MAIN_ADDRESS: {
          startActivity(MyAddressActivity.class);
          break;
        }
        case MAIN_MY_ORDER: {
          startActivity(MyOrderActivity.class);
          break;
        }
      }
    }
  }

  private void toWrongQuestion() {
    startActivity(MyWrongQuestionActivity.class);
  }

  /**
   * Like most tap handlers here, this one sends logged-out users to login instead of opening the
   * screen.
   */
  @OnClick(R.id.tv_follow_lecturers)
  public void toFollow() {
    if (!CommonAppConfig.isLogin()) {
      RouteUtil.forwardLogin();
      return;
    }
    startActivity(FollowLectureActivity.class);
  }

  /**
   * This handler and toActive open their screens without any login check.
   */
  @OnClick(R.id.vp_material_container)
  public void toMaterial() {
    startActivity(BookMailActivity.class);
  }

  @OnClick(R.id.vp_active_container)
  public void toActive() {
    startActivity(ActiveListActivity.class);
  }

  /**
   * Opens the order screen with 0 as its second argument.
   */
  @OnClick(R.id.btn_1)
  public void toOrderPosition0() {
    if (!CommonAppConfig.isLogin()) {
      RouteUtil.forwardLogin();
      return;
    }
    MyOrderActivity.forward(getActivity(), 0);
  }

  /**
   * Same destination and value as the MAIN_MY_CODE grid item.
   */
  @OnClick(R.id.btn_2)
  public void toMyCode() {
    if (!CommonAppConfig.isLogin()) {
      RouteUtil.forwardLogin();
      return;
    }
    MyIntegral2Activity.forward(getActivity(), mIntegral);
  }

  @OnClick(R.id.btn_3)
  public void toMyCoupon() {
    if (!CommonAppConfig.isLogin()) {
      RouteUtil.forwardLogin();
      return;
    }
    startActivity(MyCouponActivity.class);
  }

  @OnClick(R.id.btn_4)
  public void toMyBlance() {
    if (!CommonAppConfig.isLogin()) {
      RouteUtil.forwardLogin();
      return;
    }
    startActivity(MyBalanceActivity.class);
  }

  @OnClick(R.id.btn_login)
  public void login() {
    RouteUtil.forwardLogin();
  }

  @OnClick(R.id.msg_iv)
  public void toMsg() {
    if (!CommonAppConfig.isLogin()) {
      RouteUtil.forwardLogin();
      return;
    }
    startActivity(MsgActivity.class);
  }

  private void toHomeWork() {
    startActivity(MyHomeWorkActivity.class);
  }

  /**
   * Ids for the first four grid entries, handled by the same switch as the MAIN_ ids above.
   */
  public static final int TYPE_BUYED = 1;
  public static final int TYPE_COURSEWARE = 2;
  public static final int TYPE_FEEDBACK = 3;
  public static final int TYPE_ABOUT = 4;

  /**
   * Opens the about page, passing false as the third argument.
   */
  private void toAbout() {
    WebViewActivity.forward(getActivity(), HtmlConfig.ABOUT_US,false);
  }

  private void toSelfCourse(String title) {
    ProjectListActivity.forward(getActivity(), title, new MyBuyCourseProjectDataProvider());
  }

  /**
   * Opens the teacher page for the current user's own uid.
   */
  @OnClick(R.id.v_teacher_tag)
  public void toLectureHome() {
    if (!CommonAppConfig.isLogin()) {
      RouteUtil.forwardLogin();
      return;
    }
    TeacherHomeActivity.forward(getActivity(), CommonAppConfig.getUid());
  }

  /**
   * Request code 1 must match the check in onActivityResult, or the header will not refresh after
   * editing.
   */
  @OnClick(R.id.vp_user)
  public void toEditUserMessage() {
    if (!CommonAppConfig.isLogin()) {
      RouteUtil.forwardLogin();
      return;
    }
    startActivityForResult(new Intent(getActivity(), EditProfileActivity.class), 1);
  }

  /**
   * Reloads only when the profile editor was closed with RESULT_OK. A cancelled edit leaves the
   * current data.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      loadData();
    }
  }

  private void toFeedBack() {
    startActivity(FeedBackActivity.class);
  }


  /**
   * Feeds the upper grid. It is created in initView, which is why loadData null-checks it.
   */
  MainCenterStudyAdapter mSystemHelpAdapter;

  private void toSetting() {
    startActivity(SettingActivity.class);
  }

  /**
   * Both grids use MainCenterStudyAdapter, so this cast holds whichever grid was tapped.
   */
  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    clickItem(((MainCenterStudyAdapter) adapter).getItem(position));
  }
}
