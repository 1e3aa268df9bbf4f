/*
 * Shows the user's wrong-question book: a paged, refreshable list filtered by type, a
 * mastered/total counter, a type filter popup and an entry for creating a new question from the
 * camera or the album. RxRefreshView pulls each page through getData, which turns every raw JSON
 * item into a bean according to its type. Tapping an item opens the detail screen for that type. A
 * post on "change_wrong_question" reloads both the list and the counter, and a photo obtained
 * through ProcessImageUtil is passed on to CropPhotoActivity. HomeWorkHelper.clear runs before
 * every page load and again on destroy.
 */
package com.draveno.homework.wrongtopic.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.DrawableTextView;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.interfaces.ImageResultCallback;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ProcessImageUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.detail.live.test.bean.QuestionStemBean;
import com.draveno.homework.R;
import com.draveno.homework.busniess.HomeWorkHelper;
import com.draveno.homework.wrongtopic.adapter.WrongQuestionAdapter;
import com.draveno.homework.wrongtopic.api.WrongQuestionAPI;
import com.draveno.homework.wrongtopic.bean.WrongQuestionBean;
import com.draveno.homework.wrongtopic.view.pop.SelectWrongTypePopView;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyWrongQuestionActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private TextView mTvWrongQuestionNum;
    private RxRefreshView<WrongQuestionBean> mRefreshView;
    private WrongQuestionAdapter mWrongQuestionAdapter;
    private DrawableTextView mBtnSelectClass;
    private SelectWrongTypePopView mSelectWrongTypePopView;
    /**
     * Filter sent with every page request. It starts at 0 and is changed only by a selection in
     * the filter popup.
     */
    private int mWrongQuestionType = 0;
    private ProcessImageUtil mImageUtil;

    @Override
    public void init() {
        setTabTitle(getString(R.string.wrong_question_book));
        mTvWrongQuestionNum = findViewById(R.id.tv_wrong_question_num);
        mBtnSelectClass = findViewById(R.id.btn_select_class);
        mRefreshView = findViewById(R.id.refreshView);
        mBtnSelectClass.setOnClickListener(this);

        // The adapter starts with no data; RxRefreshView fills it from the pages that loadData
        // returns.
        mWrongQuestionAdapter = new WrongQuestionAdapter(null, this, getViewProxyMannger());
        mRefreshView.setAdapter(mWrongQuestionAdapter);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this));
        mRefreshView.setDataListner(new RxRefreshView.DataListner<WrongQuestionBean>() {
            @Override
            public Observable<List<WrongQuestionBean>> loadData(int page) {
                // Shared HomeWorkHelper state is reset before every page request, later pages as
                // well as the first.
                HomeWorkHelper.clear();
                return getData(page);
            }

            @Override
            public void compelete(List<WrongQuestionBean> data) {

            }

            @Override
            public void error(Throwable e) {
                // Load errors are only printed; no message is shown to the user here.
                e.printStackTrace();
            }
        });
        mWrongQuestionAdapter.setOnItemClickListener(this);
        // The first load starts only after the adapter, the layout setting and the data listener
        // are all in place.
        mRefreshView.initData();
        findViewById(R.id.btn_create_wrong).setOnClickListener(this);
        // Observing with this activity as the lifecycle owner ties the subscription to the screen,
        // so detail screens can post changes that this list picks up.
        LiveEventBus.get("change_wrong_question")
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        if (mRefreshView != null) mRefreshView.initData();
                        getWrongBookInfo();
                    }
                });
        getWrongBookInfo();
        // A non-null photo file goes on to cropping by its absolute path; a failure or the camera
        // starting does nothing here.
        mImageUtil = new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {

            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(File file) {
                if (file != null) {
                    CropPhotoActivity.forward(MyWrongQuestionActivity.this, file.getAbsolutePath());
                }
            }
        });
    }

    private Observable<List<WrongQuestionBean>> getData(int page) {
        // Converts each item according to its type. With type 0 the "content" field is plain text
        // and is stored by setContent0. With any other type, "content" is an object that is parsed
        // into a QuestionStemBean and left unset if absent. Example: {"type":0,"content":"abc"}
        // gives content0 "abc". The converted request is also bound to this activity's lifecycle.
        return WrongQuestionAPI.getHomeworkList(mWrongQuestionType, page).map(new Function<List<JSONObject>, List<WrongQuestionBean>>() {
            @Override
            public List<WrongQuestionBean> apply(List<JSONObject> jsonObjects) throws Exception {
                List<WrongQuestionBean> list = new ArrayList<>(jsonObjects.size());
                for (JSONObject jsonObject : jsonObjects) {
                    WrongQuestionBean wrongQuestionBean = jsonObject.toJavaObject(WrongQuestionBean.class);
                    if (wrongQuestionBean.getType() == 0) {
                        wrongQuestionBean.setContent0(jsonObject.getString("content"));
                    } else {
                        JSONObject content = jsonObject.getJSONObject("content");
                        if (content != null)
                            wrongQuestionBean.setContent1(content.toJavaObject(QuestionStemBean.class));
                    }
                    list.add(wrongQuestionBean);
                }
                return list;
            }
        }).compose(bindToLifecycle());
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wrong_question;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_select_class) { //筛选
            openSelectWrongTypeQuestion(v);
        } else if (id == R.id.btn_create_wrong) {
            createWrongTopic();
        }
    }

    private void createWrongTopic() {
        // The dialog's tag is the string resource id of the chosen item, so any tag other than
        // camera picks the album.
        DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.camera, R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
                if (tag == R.string.camera) {
                    mImageUtil.getImageByCamera(false);
                } else {
                    mImageUtil.getImageByAlumb(false);
                }
            }
        });
    }

    private void getWrongBookInfo() {
        WrongQuestionAPI.getWrongBookInfo().compose(bindToLifecycle()).subscribe(new DefaultObserver<JSONObject>() {
            @Override
            public void onNext(JSONObject jsonObject) {
                // fastjson's getIntValue yields 0 for a missing key, so ok 3 and total 10 show
                // "3/10", and an empty response shows "0/0".
                int total = jsonObject.getIntValue("total");
                int ok = jsonObject.getIntValue("ok");
                mTvWrongQuestionNum.setText(ok + "/" + total);
            }
        });
    }

    private void openSelectWrongTypeQuestion(View view) {
        // A tap while the popup is already showing is ignored, so a second one does not open.
        if (mSelectWrongTypePopView != null && mSelectWrongTypePopView.isShow())
            return;
        // The popup is created once and reused; its listener is replaced on every open.
        if (mSelectWrongTypePopView == null) {
            mSelectWrongTypePopView = new SelectWrongTypePopView(this);
        }
        mSelectWrongTypePopView.setSelectListner(new SelectWrongTypePopView.SelectListner() {
            @Override
            public void select(String title, int type) {
                mBtnSelectClass.setText(title);
                // Choosing a type reloads the list from the first page with the new filter, but
                // the counter is not requested again.
                mWrongQuestionType = type;
                if (mRefreshView != null){
                    mRefreshView.initData();
                }
            }
        });
        // The arrow points up while the popup is open; onDismiss below switches it back down.
        mBtnSelectClass.setRightDrawable(ResourceUtil.getDrawable(R.drawable.icon_wrong_up, true));
        new XPopup.Builder(this).setPopupCallback(new XPopupCallback() {
            @Override
            public void beforeShow() {
            }

            @Override
            public void onCreated() {
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
                mBtnSelectClass.setRightDrawable(ResourceUtil.getDrawable(R.drawable.icon_wrong_down, true));
            }

            @Override
            public boolean onBackPressed() {
                return false;
            }
        }).atView(view).asCustom(mSelectWrongTypePopView).show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Type 1 opens NormalWrongDeatailActivity and type 0 opens
        // SelfWrongQuestionDetailActivity; any other type opens nothing.
        WrongQuestionBean bean = ((WrongQuestionAdapter) adapter).getItem(position);
        int type = bean.getType();
        if (type == 1) {
            NormalWrongDeatailActivity.forward(this, bean.getId());
        } else if (type == 0) {
            SelfWrongQuestionDetailActivity.forward(this, bean.getId());
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shared HomeWorkHelper state is cleared when the list screen is destroyed, as well as
        // before each load.
        HomeWorkHelper.clear();
    }
}
