/*
 * Lets the user rate a project and write a text about it, then sends both through
 * DetailApi.addComment. The ProjectBean arrives from forward as the "data" extra; init reads it
 * and wires the commit button, whose request runs under a DialogObserver. A blank text is refused
 * with a toast before any request is made, and on success a toast is shown and the screen closes.
 */
package com.draveno.detail.evaluate.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.R;
import com.draveno.detail.api.DetailApi;
import com.draveno.inside.bean.ProjectBean;

/**
 * Writes an evaluation of a project: stars and a text ("Comment.Add").
 */
public class PublishEvaluateActivity extends BaseActivity {
    /**
     * Read in init from the intent; the commit handler sends its id.
     */
    private ProjectBean mProjectBean;

    public static void forward(Activity activity, ProjectBean projectBean) {
        activity.startActivity(new Intent(activity, PublishEvaluateActivity.class).putExtra("data", projectBean));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_evaluate;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        setTabTitle(R.string.detail_evaluate_publish);
        mProjectBean = getIntent().getParcelableExtra("data");
        RatingBar ratingBar = findViewById(R.id.rating_bar);
        EditText etContent = findViewById(R.id.et_content);
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString().trim();
                // Text made only of spaces counts as empty here, because it was trimmed.
                if (content.isEmpty()) {
                    ToastUtil.show(R.string.detail_evaluate_content_empty);
                    return;
                }
                // The rating is sent as the bar's float value, e.g. 3.5 for three and a half
                // stars.
                DetailApi.addComment(mProjectBean.getId(), ratingBar.getRating(), content)
                        .compose(PublishEvaluateActivity.this.<Boolean>bindUntilOnDestoryEvent())
                        .subscribe(new DialogObserver<Boolean>(PublishEvaluateActivity.this) {
                            @Override
                            public void onNextTo(Boolean succ) {
                                ToastUtil.show(R.string.detail_evaluate_succ);
                                finish();
                            }
                        });
            }
        });
    }
}
