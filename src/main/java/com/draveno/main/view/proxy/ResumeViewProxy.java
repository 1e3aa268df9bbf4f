/*
 * Shows a lecturer's resume: school, teaching experience and teaching features. When the viewer is
 * that lecturer, it also lets them open EditResumeActivity and shows the edited result on return.
 * setResumeBean stores the lecturer and resume and then renders, so it must be called after the
 * views are bound. Rendering depends on CommonAppConfig.isSelf. The owner sees an empty tip in
 * place of the content when there is no usable resume. Any other viewer never sees the edit button
 * or the tip.
 */
package com.draveno.main.view.proxy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.ResumeBean;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.view.activity.EditResumeActivity;

public class ResumeViewProxy extends RxViewProxy {
    @BindView(R2.id.vp_resume_container)
    LinearLayout mVpResumeContainer;
    @BindView(R2.id.tv_empty_tip)
    TextView mTvEmptyTip;
    @BindView(R2.id.btn_edit)
    TextView mBtnEdit;
    @BindView(R2.id.tv_school)
    TextView mTvSchool;
    @BindView(R2.id.tv_teaching_experience)
    TextView mTvTeachingExperience;
    @BindView(R2.id.tv_teaching_features)
    TextView mTvTeachingFeatures;

    /**
     * Replaced by the editor's result in onActivityResult, so it can differ from the resume inside
     * mLecturerBean.
     */
    private ResumeBean mResumeBean;
    private LecturerBean mLecturerBean;


    @Override
    public int getLayoutId() {
        return R.layout.view_resume;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
    }

    /**
     * Re-run after each change to the lecturer or resume, so visibility is worked out again every
     * time.
     */
    private void resumeDataPutUI() {
        if (isSelf()) {
            resumeDataPutBySelf();
        } else {
            resumeDataPutByUnSelf();
        }
    }

    public void setResumeBean(LecturerBean lecturerBean) {
        this.mLecturerBean = lecturerBean;
        // The resume may be null, and both render paths handle that.
        this.mResumeBean = lecturerBean.getResumeBean();
        resumeDataPutUI();
    }

    /**
     * When the resume is missing or fails observerCondition, the container still shows, but the
     * text views keep whatever text they had before.
     */
    private void resumeDataPutByUnSelf() {
        mBtnEdit.setVisibility(View.GONE);
        mTvEmptyTip.setVisibility(View.GONE);
        mVpResumeContainer.setVisibility(View.VISIBLE);

        if (mResumeBean == null || !mResumeBean.observerCondition()) {
            return;
        }
        mTvSchool.setText(mResumeBean.getSchool());
        mTvTeachingExperience.setText(mResumeBean.getTeachingExperience());
        mTvTeachingFeatures.setText(mResumeBean.getPeculiarity());
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden view's space, so the container and the tip can
     * swap without shifting the layout. The edit button's visibility is left untouched here.
     */
    private void resumeDataPutBySelf() {
        if (mResumeBean == null || !mResumeBean.observerCondition()) {
            mVpResumeContainer.setVisibility(View.INVISIBLE);
            mTvEmptyTip.setVisibility(View.VISIBLE);
            return;
        }
        mVpResumeContainer.setVisibility(View.VISIBLE);
        mTvEmptyTip.setVisibility(View.INVISIBLE);
        mTvSchool.setText(mResumeBean.getSchool());
        mTvTeachingExperience.setText(mResumeBean.getTeachingExperience());
        mTvTeachingFeatures.setText(mResumeBean.getPeculiarity());
    }

    private boolean isSelf() {
        return CommonAppConfig.isSelf(mLecturerBean);
    }

    @OnClick(R2.id.btn_edit)
    public void toEditResume() {
        Intent intent = new Intent(getActivity(), EditResumeActivity.class);
        // With no resume, the editor opens with no "data" extra.
        if (mResumeBean != null) {
            intent.putExtra("data", mResumeBean);
        }
        // EDIT_RESUME is the code that onActivityResult checks, so the result comes back to this
        // proxy.
        startActivityForResult(intent, EditResumeActivity.EDIT_RESUME);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EditResumeActivity.EDIT_RESUME && resultCode == Activity.RESULT_OK) {
            ResumeBean resumeBean = data.getParcelableExtra("data");
            // If the editor returns no resume, the current one is kept and rendered again
            // unchanged.
            mResumeBean = resumeBean == null ? this.mResumeBean : resumeBean;
            resumeDataPutUI();
        }
    }
}
