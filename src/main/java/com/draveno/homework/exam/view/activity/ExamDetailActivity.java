/*
 * Shows one exam's details and lets the user start the exam, continue it or see its result. The
 * exam id comes from the "id" extra that forward puts in the intent. Each onStart fetches the exam
 * again, caches the response in mData and fills the header, the tag grid, the commit button label
 * and up to two course groups. clickTest reads the cached status and either checks the exam with
 * the server before opening ExamingActivity or opens ExamResultActivity. Tapping a project in a
 * course group hands that project to IntentInsHelper.
 */
package com.draveno.homework.exam.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.detail.business.IntentInsHelper;
import com.draveno.homework.R;
import com.draveno.homework.R2;
import com.draveno.homework.exam.adapter.ExamProjectGroupAdapter;
import com.draveno.homework.exam.adapter.ExamTagAdapter;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.ExamBean;
import com.draveno.homework.exam.bean.ExamGroupBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试详情
 */
public class ExamDetailActivity extends BaseActivity implements ViewGroupLayoutBaseAdapter.OnItemClickListener<ProjectBean> {


    @BindView(R2.id.img_thumb)
    ImageView mImgThumb;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(R2.id.reclyView_test)
    RecyclerView mReclyViewTest;
    @BindView(R2.id.listView)
    PoolLinearListView mListView;
    @BindView(R2.id.btn_commit)
    Button mBtnCommit;
    /**
     * Exam id read from the launching intent in init; it is null if the activity was started
     * without the "id" extra.
     */
    String mId;
    private ExamProjectGroupAdapter mGroupAdapter;
    private ExamTagAdapter mExamTagAdapter;
    /**
     * Latest exam response, or null until the first reply arrives; clickTest, lookResult and
     * startTest all read the status and id from it.
     */
    private ExamBean mData;

    @Override
    public void init() {
        setTabTitle(R.string.exam5);
        // Both adapters start with no data and are filled by each getData response.
        mGroupAdapter = new ExamProjectGroupAdapter(null);
        mListView.setListPool(new ListPool());
        mListView.setItemPadding(DpUtil.dp2px(5));
        mListView.setAdapter(mGroupAdapter);
        mGroupAdapter.setOnItemProjectClickListner(this);

        mId = getIntent().getStringExtra("id");
        mExamTagAdapter = new ExamTagAdapter(null);
        // The grid has 5 spans: even positions take 3 and odd positions take 2, so each pair of
        // tags fills one row (positions 0 and 1 make row one, 2 and 3 row two).
        GridLayoutManager.SpanSizeLookup lookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position % 2 == 0) {
                    return 3;
                } else {
                    return 2;
                }
            }

        };
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        manager.setSpanSizeLookup(lookup);
        mReclyViewTest.setLayoutManager(manager);
        mReclyViewTest.setAdapter(mExamTagAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching here instead of in init reloads the exam each time the screen comes back into
        // view, for example after the exam screen, so the status and button label stay current.
        getData(mId);
    }

    private void getData(String id) {
        // bindToLifecycle ties the request to this activity's lifecycle, so its response is not
        // handled after that lifecycle ends.
        ExamAPI.getExamDetail(id).compose(bindToLifecycle()).subscribe(new DefaultObserver<ExamBean>() {
            @Override
            public void onNext(ExamBean data) {
                // The response is cached before the UI is updated, so a later click acts on the
                // newest status.
                mData = data;
                mExamTagAdapter.setData(data.getList());
                setUIData(data);
            }
        });
    }

    private void setUIData(ExamBean data) {
        ImgLoader.display(this, data.getThumb(), mImgThumb);
        mTvTitle.setText(data.getTitle());
        mTvIntroduce.setText(data.getDes());

        int status = data.getStatus();
        // Alpha is reset on every response because an earlier status 0 may have left it at 0.5.
        mBtnCommit.setAlpha(1f);
        // Status 0 dims the button but leaves it tappable (clickTest ignores it), 1 and 2 start, 4
        // continues, 3 shows the score and 5 disables the button; any other value keeps the
        // previous label.
        switch (status) {
            case 0:
                mBtnCommit.setText("考试未开始");
                mBtnCommit.setAlpha(0.5f);
                break;
            case 1:
            case 2:
                mBtnCommit.setText("开始考试");
                break;
            case 4:
                mBtnCommit.setText("继续答题");
                break;
            case 3:
                mBtnCommit.setText("查看成绩");
                break;
            case 5:
                mBtnCommit.setText("考试已结束");
                mBtnCommit.setEnabled(false);
                break;
        }

        List<ProjectBean> com = data.getCom();
        List<ProjectBean> recom = data.getRecom();

        // Required courses come first and recommended second; each group is added only when
        // ListUtil.haveData accepts its list, so the result holds 0, 1 or 2 groups.
        List<ExamGroupBean> list = new ArrayList<>(2);
        if (ListUtil.haveData(com)) {
            ExamGroupBean bean = new ExamGroupBean();
            bean.setTitle("必修课程");
            bean.setData(com);
            list.add(bean);
        }
        if (ListUtil.haveData(recom)) {
            ExamGroupBean bean = new ExamGroupBean();
            bean.setTitle("推荐课程");
            bean.setData(recom);
            list.add(bean);
        }
        if (mGroupAdapter != null) {
            mGroupAdapter.setData(list);
        }
    }

    @OnClick(R2.id.btn_commit)
    public void clickTest() {
        // Clicks before the first response do nothing.
        if (mData == null) return;
        int status = mData.getStatus();
        // Only statuses 1, 2 and 4 start the exam and 3 opens the result; 0, 5 and other values do
        // nothing.
        switch (status) {
            case 1:
            case 2:
            case 4:
                startTest();
                break;
            case 3:
                lookResult();
                break;
        }
    }

    private void lookResult() {
        if (mData == null) return;
        ExamResultActivity.forward(this, mData.getId());
    }

    private void startTest() {
        // 继续答题时类型为 1，否则为 0
        int type = mData.getStatus() == 4 ? 1 : 0;
        // The server must accept the check first: code 0 opens ExamingActivity with the same id
        // and type, and any other code shows the server message. For example, status 4 sends type
        // 1.
        ExamAPI.checkTest(mData.getId(), type).compose(bindToLifecycle()).subscribe(new DefaultObserver<Data<JSONObject>>() {
            @Override
            public void onNext(Data<JSONObject> data) {
                if (data.getCode() != 0) {
                    showTipDialg(data.getMsg());
                } else {
                    ExamingActivity.forward(mContext, mData.getId(), type);
                }
            }
        });
    }

    private void showTipDialg(String content) {
        // The dialog cannot be cancelled, so only the confirm button closes it.
        new DialogUitl.Builder(this).setContent(content).setTitle("@GONE")
                .setConfrimString("我知道了")
                .setCancelable(false)
                .setCancelString("@GONE")
                .setClickCallback(new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        dialog.dismiss();
                    }
                }).build()
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_detail;
    }

    @Override
    public void onItemClicked(ViewGroupLayoutBaseAdapter<ProjectBean> adapter, View v, ProjectBean data, int position) {
        // A new empty Intent is passed along with the tapped project.
        IntentInsHelper.forward(this, new Intent(), data);
    }

    /**
     * Entry point for this screen; the id is stored under the "id" key that init reads.
     */
    public static void forward(Context context, String id) {
        Intent intent = new Intent(context, ExamDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
