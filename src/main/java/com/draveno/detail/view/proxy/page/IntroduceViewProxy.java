/*
 * The introduction page: the project's introduce text is read as HTML and shown in a text view
 * below the heading.
 */
package com.draveno.detail.view.proxy.page;

import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draveno.detail.R;
import com.draveno.detail.view.proxy.BaseInsViewProxy;
import com.draveno.inside.bean.ProjectBean;

/**
 * The introduction page of a detail screen.
 */
public class IntroduceViewProxy extends BaseInsViewProxy {
    private TextView mTvContent;

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mTvFirstTitle.setText(R.string.detail_introduce);
        mTvContent = new TextView(getActivity());
        mVpContainer.addView(mTvContent);
        // This shows a project set before the view existed; setProjectBean covers one set
        // afterwards.
        showIntroduce();
    }

    @Override
    public void setProjectBean(ProjectBean projectBean) {
        super.setProjectBean(projectBean);
        showIntroduce();
    }

    private void showIntroduce() {
        // Before the view exists, or when there is no project or no introduction, the text stays
        // as it was.
        if (mTvContent != null && mProjectBean != null && mProjectBean.getIntroduce() != null) {
            mTvContent.setText(Html.fromHtml(mProjectBean.getIntroduce()));
        }
    }
}
