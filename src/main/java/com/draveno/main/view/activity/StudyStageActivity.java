/*
 * Lets the user pick a study stage from sections loaded from the server and saves the choice.
 * getData flattens each section into a title row followed by rows returned by
 * addStudyStageBeanAndLoadList. It marks the stored grade as checked, or the first stage when no
 * grade is stored. Choosing a stage other than the stored one calls setGradle, which saves it, on
 * the server too when logged in, and finishes the screen. A click on the already selected stage,
 * the back button or skip go through onBackPressed, which forces a save when no grade is stored;
 * finish opens the main screen if none is open.
 */
package com.draveno.main.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.business.acmannger.ActivityMannger;
import com.draveno.common.custom.ItemDecoration;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.inside.busniess.ui.RadioGroupHelper;
import com.draveno.main.R;
import com.draveno.main.adapter.StudyStageAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.StudyStageBean;
import com.draveno.main.bean.StudyStageDataBean;
import com.draveno.main.bean.StudyStageSectionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择学段
 */
public class StudyStageActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mReclyView;
    private StudyStageAdapter mStudyStageAdapter;
    /**
     * Set in getData from the stored grade or the first stage, and by onCheckedData; onBackPressed
     * saves it when no grade is stored.
     */
    private StudyStageBean mSelectStudyStageBean;
    private ImageView mBtnBack;
    private TextView mSkipTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        mReclyView = (RecyclerView) findViewById(R.id.reclyView);
        mBtnBack = (ImageView) findViewById(R.id.btn_back);
        mSkipTV = (TextView) findViewById(R.id.skipTV);
        // Records every checked stage, but saves and leaves only when its id differs from the
        // stored grade id.
        mStudyStageAdapter = new StudyStageAdapter(null) {
            @Override
            public void onCheckedData(StudyStageBean data) {
                mSelectStudyStageBean = data;
                if (StringUtil.equals(data.getId(), CommonAppConfig.getGradeId())) {
                    return;
                }
                setGradle(data);
            }
        };
        mStudyStageAdapter.setRadioGroupOnItemListner(new RadioGroupHelper.OnItemOnCLickListner() {
            @Override
            public void onItemClick(View view) {
                if (!ClickUtil.canClick()) {
                    return;
                }
                Object o = view.getTag();
                if (o != null && o instanceof StudyStageBean) {
                    //这里不需要重复点击
                    if ((StudyStageBean) o == mSelectStudyStageBean) {
                        StudyStageActivity.this.onBackPressed();
                    }
                }
            }
        });
        mReclyView.setAdapter(mStudyStageAdapter);
        LinearLayoutManager layoutParan = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        ItemDecoration itemDecoration = new ItemDecoration(this, 0xffdd00, 5, 5);
        mReclyView.addItemDecoration(itemDecoration);
        mReclyView.setLayoutManager(layoutParan);
        getData();
        mBtnBack.setOnClickListener(this);
        mSkipTV.setOnClickListener(this);
    }

    /**
     * 设置年级
     */
    private void setGradle(final StudyStageBean selectStudyStageBean) {
        // With nothing selected this returns, so onBackPressed without a stored grade then does
        // nothing.
        if (selectStudyStageBean == null) {
            return;
        }
        if (CommonAppConfig.isLogin()) {
            // Logged in: the grade is stored locally and the screen closes only when the server
            // answers true; false leaves the screen open.
            MainAPI.setGradle(selectStudyStageBean.getId()).compose(StudyStageActivity.this.bindUntilOnDestoryEvent()).subscribe(new DefaultObserver<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        CommonAppConfig.setGradeName(selectStudyStageBean.getName());
                        CommonAppConfig.setGradeId(selectStudyStageBean.getId());
                        StudyStageActivity.this.finish();
                    }
                }
            });
        } else {
            // Not logged in: the choice is stored only locally.
            CommonAppConfig.setGradeName(selectStudyStageBean.getName());
            CommonAppConfig.setGradeId(selectStudyStageBean.getId());
            this.finish();
        }
    }


    private void getData() {
        MainAPI.getStudyStage().compose(bindUntilOnDestoryEvent()).subscribe(new DialogObserver<List<StudyStageSectionBean>>(this) {
            @Override
            public void onNextTo(List<StudyStageSectionBean> studyStageSectionBeanList) {
                List<StudyStageDataBean> dataBeanList = new ArrayList<>();
                for (StudyStageSectionBean sectionBean : studyStageSectionBeanList) {
                    List<StudyStageBean> studyStageBeanList = sectionBean.getList();
                    // Sections without stages get no title row.
                    if (!ListUtil.haveData(studyStageBeanList)) {
                        continue;
                    }
                    StudyStageDataBean currentDataBean = new StudyStageDataBean();
                    currentDataBean.setTitle(sectionBean.getName());
                    dataBeanList.add(currentDataBean);
                    String mGradeId = CommonAppConfig.getGradeId();
                    int size = studyStageBeanList.size();
                    StudyStageBean sb;
                    StudyStageDataBean studyStageDataBean;
                    StudyStageDataBean lastStudyStageDataBean = currentDataBean;
                    for (int i = 0; i < size; i++) {
                        sb = studyStageBeanList.get(i);
                        // With no stored grade, the first stage of the first non-empty section is
                        // checked, and the null check on mSelectStudyStageBean keeps later
                        // sections from doing the same; otherwise the stage whose id equals the
                        // stored grade id is checked.
                        if (CommonAppConfig.isNoGradeId() && i == 0 && mSelectStudyStageBean == null) {
                            sb.setChecked(true);
                            mSelectStudyStageBean = sb;
                        } else if (StringUtil.equals(mGradeId, sb.getId())) {
                            sb.setChecked(true);
                            mSelectStudyStageBean = sb;
                        }
                        // The call returns either the same row or a new one; a new row is appended
                        // to the flat list and receives the following stages.
                        studyStageDataBean = lastStudyStageDataBean.addStudyStageBeanAndLoadList(sb);
                        if (studyStageDataBean != lastStudyStageDataBean) {
                            lastStudyStageDataBean = studyStageDataBean;
                            dataBeanList.add(lastStudyStageDataBean);
                        }
                    }
                }
                // The adapter receives title rows and stage rows in display order.
                mStudyStageAdapter.setData(dataBeanList);
            }
        });
    }

    /**
     * 没有年级 返回的话 自动选择一个返回
     */
    @Override
    public void onBackPressed() {
        // Without a stored grade, back saves the selected stage instead of leaving, and setGradle
        // then finishes the screen.
        if (CommonAppConfig.isNoGradeId()) {
            setGradle(mSelectStudyStageBean);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        ActivityMannger acm = ActivityMannger.getInstance();
        // If no MainActivity is open, the main screen is opened before this one closes.
        Activity mainActivity = acm.getFirstClassTypeActivieActivity(MainActivity.class);
        if (mainActivity == null) {//主页已经被销毁
            RouteUtil.forwardMain(this);
        }
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_first_login;
    }

    @Override
    public void onClick(View view) {
        // The back button and the skip text both end in onBackPressed, behind the same click gate.
        if (!ClickUtil.canClick()) {
            return;
        }
        onBackPressed();
    }
}
