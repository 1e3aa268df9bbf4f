/*
 * Bottom "view details" bar that, for a logged-in user, opens the current project according to its
 * type. A LiveBean first registers the lesson through DetailApi.setLession, then requests camera
 * and microphone permission and opens the project URL, passed through StringUtil.decryptUrl, in
 * WebViewActivity. A ContentBean is checked with DetailApi.checkVipCourse and opens
 * ContentDetailActivity on success. Both requests are bound to the proxy's lifecycle, and commit
 * goes through the same click handler.
 */
package com.draveno.detail.view.proxy.insbottom;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.WebViewActivity;
import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ProcessResultUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.R;
import com.draveno.detail.api.DetailApi;
import com.draveno.detail.content.view.activity.ContentDetailActivity;
import com.draveno.inside.bean.ContentBean;
import com.draveno.inside.bean.LiveBean;
import com.draveno.inside.busniess.VipHelper;

/**
 * 底部查看详情
 */

public class LookDetailBottomViewProxy extends AbsBottomInsViewProxy implements View.OnClickListener {

    /**
     * Created in initView with the activity, and used to request runtime permissions before a live
     * page is opened.
     */
    private ProcessResultUtil mProcessResultUtil;

    @Override
    protected void initView(ViewGroup container) {
        super.initView(container);
        setOnClickListner(R.id.btn_commit, this);
        mProcessResultUtil = new ProcessResultUtil(getActivity());
    }

    @Override
    public void commit() {
        super.commit();
        // Passes a null view, which onClick never reads.
        onClick(null);
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_detail_bottom_look_detail;
    }

    @Override
    public void onClick(View v) {
        // Login is checked first, so no request is sent for a user who is not logged in.
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        if (mProjectBean != null && mProjectBean instanceof LiveBean) {
            // Writes a static field of WebViewActivity, so the value is shared by every later use
            // of that class until it is reassigned.
            WebViewActivity.titleString= "示例名师直播";
            DetailApi.setLession(mProjectBean.getId(),mProjectBean.getLessionId())
                    .compose(bindToLifecycle())
                    .subscribe(new DefaultObserver<Data<JSONObject>>() {
                @Override
                public void onNext(Data<JSONObject> data) {
                    // A non-zero code shows the server message and skips the permission request.
                    if (data.getCode() != 0) {
                        ToastUtil.show(data.getMsg());
                        return;
                    }


                    mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new CommonCallback<Boolean>() {
                        @Override
                        public void callback(Boolean result) {
                            // Nothing opens if the permission is refused, or if islive is neither
                            // 1 nor 2 (for example 0).
                            if (result) {
                                if (mProjectBean.getIslive() == 1) { //0未知 1直播 2录播
                                    WebViewActivity.forward(getActivity(), StringUtil.decryptUrl(mProjectBean.getUrl()), false,true);
                                } else if (mProjectBean.getIslive() == 2) { //0未知 1直播 2录播
                                    WebViewActivity.forward(getActivity(), StringUtil.decryptUrl(mProjectBean.getUrl()), false,true);
                                }

                            }
                        }
                    });
                }
            });

        }


        // This is a separate check, not an else-if; it applies when the project is a ContentBean.
        if (mProjectBean != null && mProjectBean instanceof ContentBean) {
            //vip课程需要校验身份
            DetailApi.checkVipCourse(mProjectBean)
                    .compose(bindToLifecycle())
                    .subscribe(new DefaultObserver<Data<JSONObject>>() {
                        @Override
                        public void onNext(Data<JSONObject> data) {
                            int code = data.getCode();
                            String msg = data.getMsg();
                            // Code 0 opens the content screen; VIP-related codes open the VIP
                            // prompt, and other codes toast the message.
                            if (code == 0) {

                                ContentDetailActivity.forward(getActivity(), (ContentBean) mProjectBean);

                            } else {
                                if (VipHelper.checkReponseCode(code)) {
                                    VipHelper.openVipTip(getActivity(), msg);
                                } else {

                                    ToastUtil.show(msg);
                                }
                            }
                        }
                    });

        }
    }
}
