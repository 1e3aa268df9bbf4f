/*
 * Edits a teaching resume with school, teaching experience and features fields, prefilled from a
 * ResumeBean passed in the "data" extra or started empty. Text watchers copy each edit into the
 * bean, and the bean's listener enables the right-hand submit button. Submitting sends the whole
 * bean as JSON and, on success, returns the updated bean in the result intent with RESULT_OK.
 */
package com.draveno.main.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.DataListner;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.inside.bean.ResumeBean;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.api.MainAPI;

public class EditResumeActivity extends BaseActivity {

    @BindView(R2.id.btn_back)
    ImageView mBtnBack;
    @BindView(R2.id.title_view)
    TextView mTitleView;
    @BindView(R2.id.tv_right_title)
    TextView mTvRightTitle;
    @BindView(R2.id.et_school)
    EditText mEtSchool;
    @BindView(R2.id.et_teaching_experience)
    EditText mEtTeachingExperience;
    @BindView(R2.id.et_teaching_features)
    EditText mEtTeachingFeatures;
    private ResumeBean mResumeBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_resume;
    }

    @Override
    public void init() {
        setTabTitle(getString(R.string.edit_resume));
        // Submit starts disabled; only the bean's listener can enable it later.
        mTvRightTitle.setEnabled(false);
        mTvRightTitle.setText(R.string.submit);
        initCommitData();
    }

    private void initCommitData() {
        // With no "data" extra the screen edits a fresh empty bean instead.
        ResumeBean data = getIntent().getParcelableExtra("data");
        if (data != null) {
            // If the watchers fire during these setText calls, mResumeBean is still null here, so
            // their null checks skip the setters; the bean already holds these values.
            mEtSchool.setText(data.getSchool());
            mEtTeachingExperience.setText(data.getTeachingExperience());
            mEtTeachingFeatures.setText(data.getPeculiarity());
            mResumeBean = data;
        } else {
            mResumeBean = new ResumeBean();
        }
        // Attached after the prefill, so the prefilled text does not pass through this listener.
        mResumeBean.setDataListner(new DataListner() {
            @Override
            public void compelete(boolean isCompelete) {
                mTvRightTitle.setEnabled(isCompelete);
            }
        });
    }

    @OnTextChanged(R2.id.et_school)
    public void watchSchoolValueChange(CharSequence s, int start, int before, int count) {
        // The null check covers text changes that arrive before initCommitData assigns the bean.
        if (mResumeBean != null) {
            mResumeBean.setSchool(s.toString());
        }
    }

    @OnTextChanged(R2.id.et_teaching_experience)
    public void watchTeachingExperiencelValueChange(CharSequence s, int start, int before, int count) {
        if (mResumeBean != null) {
            mResumeBean.setTeachingExperience(s.toString());
        }
    }

    @OnTextChanged(R2.id.et_teaching_features)
    public void watchPeculiarityValueChange(CharSequence s, int start, int before, int count) {
        if (mResumeBean != null) {
            mResumeBean.setPeculiarity(s.toString());
        }
    }

    public static final int EDIT_RESUME = 1;

    @OnClick(R2.id.tv_right_title)
    public void submit() {
        editResume();
    }

    private void editResume() {
        // The whole bean is serialized, so unchanged fields are sent along with edited ones.
        MainAPI.updateUserInfo(JSON.toJSONString(mResumeBean))
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent intent = new Intent();
                            // Returns the same bean under the key the screen read it from, so the
                            // caller can refresh its copy; a false response leaves the screen open
                            // with no result set.
                            intent.putExtra("data", mResumeBean);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                });
    }
}
