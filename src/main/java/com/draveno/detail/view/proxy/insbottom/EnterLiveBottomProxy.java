/*
 * Bottom bar that takes a logged-in user from a live-course project into its live room. On commit
 * it asks LiveAPI.checkLive whether entry is allowed and handles the one case that goes straight
 * to a recorded playback screen. Otherwise it calls LiveAPI.enterRoom, copies the room fields from
 * the response onto the project and opens the matching live screen. The static checkLive,
 * mergeData, mergeData2 and toLiveDetail run the same flow for callers that hold a LiveBean and an
 * RxAppCompatActivity instead of this proxy. Errors from the check show either a VIP prompt or a
 * toast and stop the chain.
 */
package com.draveno.detail.view.proxy.insbottom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.JsonUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.api.LiveAPI;
import com.draveno.detail.live.smallclass.view.activity.SmallClassLiveActivity;
import com.draveno.detail.live.view.activity.LiveDetailActivity;
import com.draveno.detail.live.view.activity.PayBackByPaiPaiActivity;
import com.draveno.detail.live.view.activity.PlaybackActivity;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.LiveBean;
import com.draveno.inside.busniess.VipHelper;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

/**
 * 进入直播
 */

public class EnterLiveBottomProxy extends AbsBottomInsViewProxy implements View.OnClickListener {


    @Override
    protected void initView(ViewGroup container) {
        super.initView(container);
        // Clicks on btn_commit run commit, the same entry the base class exposes.
        setOnClickListner(R.id.btn_commit, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_detail_bottom_enter_live;
    }

    @Override
    public void onClick(View v) {

        commit();

    }

    @Override
    public void commit() {
        // When the user is not logged in, the login screen opens and nothing else happens.
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        if (mProjectBean == null) {
            return;
        }
        // A missing lecturer leaves lecturerId null, and that null is still sent as liveUid.
        LecturerBean lecturerBean = mProjectBean.getLecturerBean();
        String lecturerId = null;
        if (lecturerBean != null) {
            lecturerId = lecturerBean.getId();
        }
        String courseId = mProjectBean.getId();
        // The lesson id sent from this entry point is always "0".
        String lessionId = Integer.toString(0);
        String liveUid = lecturerId;
        LiveAPI.checkLive(liveUid, courseId, lessionId)
                .map(new Function<Data<JSONObject>, Boolean>() {
                    @Override
                    public Boolean apply(Data<JSONObject> data) throws Exception {
                        int code = data.getCode();
                        String msg = data.getMsg();
                        JSONObject info = data.getInfo_0();
                        // Code 0 with islive 2 and rtc_type 2 opens PayBackByPaiPaiActivity with
                        // the recordlist strings and ends the chain. Any other code-0 reply
                        // continues to enterRoom; for example, islive 1 with rtc_type 2 emits
                        // true.
                        if (code == 0) {
                            int isLive = info.getIntValue("islive");
                            int rtcType = info.getIntValue("rtc_type");
                            List<String> data1;
                            if (isLive == 2 && rtcType == 2) {//录播 且 派派直播
                                data1 = JsonUtil.getData(info.getJSONArray("recordlist"), String.class);
                                PayBackByPaiPaiActivity.forward(getActivity(), data1);
                                return false;
                            } else {
                                return true;
                            }
                        } else {
                            // For a non-zero code, VIP-related codes open the VIP prompt and
                            // others toast the server message. Either way, false is emitted.
                            if (VipHelper.checkReponseCode(code)) {
                                VipHelper.openVipTip(getActivity(), msg);
                            } else {

                                ToastUtil.show(msg);
                            }

                            return false;
                        }
                    }
                }).compose(bindUntilOnDestoryEvent())
                .filter(new Predicate<Boolean>() {
                    // Drops false values, so enterRoom is requested only after a successful check
                    // that did not branch to playback.
                    @Override
                    public boolean test(Boolean bool) throws Exception {
                        return bool;
                    }
                }).compose(bindUntilOnDestoryEvent())
                .flatMap(new Function<Boolean, ObservableSource<LiveBean>>() {
                    @Override
                    public ObservableSource<LiveBean> apply(Boolean bool) throws Exception {
                        // Reuses the same three ids captured from the project, so the room
                        // requested matches the one that was checked.
                        return LiveAPI.enterRoom(liveUid, courseId, lessionId);
                    }
                }).subscribe(new DialogObserver<LiveBean>(getActivity()) {
            @Override
            public void onNextTo(LiveBean liveBean_new) {
                // The merge must come before navigation because toLiveDetail reads the updated
                // live state to choose between playback and the live screen.
                mergeData(liveBean_new);
                toLiveDetail();
            }
        });
    }

    /**
     * 检查直播状态后进入直播间
     */
    public static void checkLive(RxAppCompatActivity activity, String liveUid, String courseId, String lessionId, LiveBean mliveBean) {

        // Same check as commit but without the islive/rtc_type playback branch: any code 0 goes on
        // to enterRoom. The subscriptions are tied to the activity's lifecycle rather than this
        // proxy's destroy event.
        LiveAPI.checkLive(liveUid, courseId, lessionId)
                .map(new Function<Data<JSONObject>, Boolean>() {
                    @Override
                    public Boolean apply(Data<JSONObject> data) throws Exception {
                        int code = data.getCode();
                        String msg = data.getMsg();
                        if (code == 0) {
                            return true;
                        } else {
                            if (VipHelper.checkReponseCode(code)) {
                                VipHelper.openVipTip(activity, msg);
                            } else {

                                ToastUtil.show(msg);
                            }

                            return false;
                        }
                    }
                }).compose(activity.bindToLifecycle())
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean bool) throws Exception {
                        return bool;
                    }
                }).compose(activity.bindToLifecycle())
                .flatMap(new Function<Boolean, ObservableSource<LiveBean>>() {
                    @Override
                    public ObservableSource<LiveBean> apply(Boolean bool) throws Exception {
                        return LiveAPI.enterRoom(liveUid, courseId, lessionId);
                    }
                }).subscribe(new DialogObserver<LiveBean>(activity) {
            @Override
            public void onNextTo(LiveBean liveBean_new) {
                // Changes the caller's mliveBean in place, then navigates with it.
                mergeData2(mliveBean, liveBean_new);
                toLiveDetail(mliveBean, activity);
            }
        });
    }

    /**
     * Copies the room fields from newBean onto oldBean in place; unlike mergeData, it also copies
     * fileId. Both beans must be non-null.
     */
    public static void mergeData2(LiveBean oldBean, LiveBean newBean) {

        oldBean.setPull(newBean.getPull());
        oldBean.setLiveType(newBean.getLiveType());
        oldBean.setChatserver(newBean.getChatserver());
        oldBean.setNums(newBean.getNums());
        oldBean.setStream(newBean.getStream());
        oldBean.setPptList(newBean.getPptList());
        oldBean.setExpandParm(newBean.getExpandParm());
        oldBean.setLiveGuide(newBean.getLiveGuide());//听课老师
        oldBean.setLiveState(newBean.getLiveState());//直播状态
        oldBean.setFileId(newBean.getFileId());
    }

    /**
     * Same copy as mergeData2, but fileId is not copied.
     */
    public static void mergeData(LiveBean oldBean, LiveBean newBean) {

        oldBean.setPull(newBean.getPull());
        oldBean.setLiveType(newBean.getLiveType());
        oldBean.setChatserver(newBean.getChatserver());
        oldBean.setNums(newBean.getNums());
        oldBean.setStream(newBean.getStream());
        oldBean.setPptList(newBean.getPptList());
        oldBean.setExpandParm(newBean.getExpandParm());
        oldBean.setLiveGuide(newBean.getLiveGuide());//听课老师
        oldBean.setLiveState(newBean.getLiveState());//直播状态
    }

    public static void toLiveDetail(LiveBean mliveBean, Context activity) {

        // Project type 4 with live state 2 goes to PlaybackActivity, type 4 with any other state
        // goes to SmallClassLiveActivity, and every other type goes to LiveDetailActivity. For
        // example, type 4 with state 1 opens the small-class live screen.
        if (mliveBean.getProjectType() == 4) {//小班课
            if (mliveBean.getLiveState() == 2) {//直播结束 进入回放
                PlaybackActivity.forward(activity, mliveBean);
            } else {
                SmallClassLiveActivity.forward(activity, mliveBean);
            }
        } else {
            LiveDetailActivity.forward(activity, mliveBean);
        }
    }

    /**
     * Instance version of mergeData that writes into the current project, so the project must be a
     * LiveBean or the cast throws ClassCastException; fileId is not copied.
     */
    private void mergeData(LiveBean newBean) {

        LiveBean liveBean = (LiveBean) mProjectBean;
        liveBean.setPull(newBean.getPull());
        liveBean.setLiveType(newBean.getLiveType());
        liveBean.setChatserver(newBean.getChatserver());
        liveBean.setNums(newBean.getNums());
        liveBean.setStream(newBean.getStream());
        liveBean.setPptList(newBean.getPptList());
        liveBean.setExpandParm(newBean.getExpandParm());
        liveBean.setLiveGuide(newBean.getLiveGuide());//听课老师
        liveBean.setLiveState(newBean.getLiveState());//直播状态
    }

    private void toLiveDetail() {

        // Same routing as the static toLiveDetail, applied to the current project after mergeData
        // has refreshed its live state.
        if (mProjectBean.getProjectType() == 4) {//小班课
            LiveBean liveBean = (LiveBean) mProjectBean;
            if (liveBean.getLiveState() == 2) {//直播结束 进入回放
                PlaybackActivity.forward(getActivity(), liveBean);
            } else {
                SmallClassLiveActivity.forward(getActivity(), (LiveBean) mProjectBean);
            }
        } else {
            LiveDetailActivity.forward(getActivity(), (LiveBean) mProjectBean);
        }
    }

}
