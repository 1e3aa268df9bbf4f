/*
 * Builds the answering area below the homework content and rebuilds it for each status: an
 * answering list with a commit bar for unfinished work, a read-only answered list for submitted or
 * marked work, and an overlay for timed-out work. A photo for an answer row is picked by camera or
 * album, uploaded, then written into that row. Commit either submits answers, switches submitted
 * work into revision mode, or sends the revision. After a true server result the RefreshListner
 * reloads the bean, which comes back through setHomeworkBean. Scrolling follows the boolean posted
 * on the is_recordding event.
 */
package com.draveno.homework.view.viewproxy;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.custom.ItemDecoration;
import com.draveno.common.interfaces.ImageResultCallback;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.upload.UploadBean;
import com.draveno.common.upload.UploadCallback;
import com.draveno.common.upload.UploadFactory;
import com.draveno.common.upload.UploadStrategy;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ProcessImageUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.live.view.dialog.GalleryDialogFragment;
import com.draveno.homework.R;
import com.draveno.homework.adapter.BaseDoHomeworkAdapter;
import com.draveno.homework.adapter.DoHomeworkAnswerdAdapter;
import com.draveno.homework.adapter.DoHomeworkingAdapter;
import com.draveno.homework.api.HomeworkAPI;
import com.draveno.homework.bean.HomeWorkQuestionBean;
import com.draveno.homework.bean.HomeworkBean;
import com.draveno.homework.busniess.HomeWorkHelper;
import com.draveno.inside.bean.GalleryBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 做作业的功能
 */
public class DoHomeworkViewProxy extends RxViewProxy implements BaseMutiRecyclerAdapter.OnItemChildClickListener2<HomeWorkQuestionBean>, View.OnClickListener {
    private NestedScrollView mScrollView;
    private TextView mTvQuestionNum;
    private TextView mTvScore;
    private RecyclerView mReclyView;
    private ViewGroup mVpCommit;
    private Button mBtnCommit;
    private BaseDoHomeworkAdapter mBaseDoHomeworkAdapter;
    private HomeworkBean mHomeworkBean;
    private TextView mTvEndTime;
    private RefreshListner mRefreshListner;
    private UploadStrategy mUploadStrategy;
    private Dialog mLoadingDialog;
    private ViewGroup mVpTimeOut;
    private ProcessImageUtil mImageUtil;
    /**
     * Read by the scroll view's touch listener and by every layout manager built in setAdapter; it
     * is updated from the is_recordding event.
     */
    private boolean mCanScroll = true;
    /**
     * Position of the list item that asked for a photo. It is -1 until the first request and is
     * never reset afterwards, so a later upload is written to the last position chosen.
     */
    private int mTempPosition = -1;


    public interface RefreshListner {
        void refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_do_homework;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mScrollView = findViewById(R.id.scroll_view);
        mTvQuestionNum = findViewById(R.id.tv_question_num);
        mTvScore = findViewById(R.id.tv_score);
        mReclyView = findViewById(R.id.reclyView);
        mVpCommit = findViewById(R.id.vp_commit);
        mBtnCommit = findViewById(R.id.btn_commit);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mVpTimeOut = findViewById(R.id.vp_time_out);
        mImageUtil = new ProcessImageUtil(getActivity());

        // Registering a click listener makes the timeout overlay clickable, so it takes taps meant
        // for views underneath it; onClick does nothing for its id.
        mVpTimeOut.setOnClickListener(this);

        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {

            }

            @Override
            public void onSuccess(File file) {
                if (file != null) {
                    uploadImage(file);
                }
            }

            @Override
            public void onFailure() {

            }
        });

        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so while mCanScroll is false the scroll view
                // does not scroll.
                return !mCanScroll;
            }
        });


        mBtnCommit.setOnClickListener(this);
    }

    public void setHomeworkBean(HomeworkBean homeworkBean) {
        // A null bean is ignored and the current UI stays in place. Otherwise the whole UI is
        // rebuilt, including a new adapter for statuses 0, 1 and 3.
        if (homeworkBean == null) return;
        mHomeworkBean = homeworkBean;
        setDataToUI();
    }

    private void setDataToUI() {
        ViewUtil.setText(mTvQuestionNum, getString(R.string.question_num, String.valueOf(mHomeworkBean.getNums())));

        ViewUtil.setText(mTvEndTime, getString(R.string.end_time, String.valueOf(mHomeworkBean.getEndTime())));
        // Status codes are 0 unfinished, 1 submitted and awaiting marking, 2 timed out, and 3
        // marked. Any other value changes nothing beyond the question count and end time.
        switch (mHomeworkBean.getStatus()) {
            case 0://待完成
                statusWait();
                break;
            case 1://已完成(待批改)
                statusCompeleted();
                break;
            case 3://已批改
                statusApproved();
                break;
            case 2://已超时
                statusTimeout();
                break;
        }

    }

    private void statusApproved() {
        // Marked work reuses the read-only answered adapter; the score shows in red and the commit
        // bar is hidden.
        mBaseDoHomeworkAdapter = new DoHomeworkAnswerdAdapter(null, getViewProxyMannger());
        mBaseDoHomeworkAdapter.setOnItemChildClickListener2(this);
        mBaseDoHomeworkAdapter.setData(mHomeworkBean.getAnswer());

        setAdapter(mBaseDoHomeworkAdapter);
        ViewUtil.setTextColor(mTvScore, ResourceUtil.getColor(R.color.homework_red));
        ViewUtil.setText(mTvScore, getString(R.string.mark_tip, mHomeworkBean.getScore()));
        ViewUtil.setVisibility(mVpCommit, View.GONE);
    }

    private void statusWait() {
        ViewUtil.setTextColor(mTvScore, ResourceUtil.getColor(R.color.textColor));
        // Before marking, the score line shows the total score available.
        ViewUtil.setText(mTvScore, getString(R.string.mark_tip, mHomeworkBean.getScoreTotal()));

        ViewUtil.setVisibility(mVpCommit, View.VISIBLE);
        mBaseDoHomeworkAdapter = new DoHomeworkingAdapter(null, getViewProxyMannger());
        mBaseDoHomeworkAdapter.setOnItemChildClickListener2(this);
        mBaseDoHomeworkAdapter.setData(mHomeworkBean.getAnswer());
        setAdapter(mBaseDoHomeworkAdapter);
    }

    private void setAdapter(BaseDoHomeworkAdapter adapter) {
        mReclyView.setAdapter(adapter);
        // canScrollVertically reads mCanScroll on every call, so the list stops scrolling as soon
        // as the event flag turns false.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return mCanScroll;
            }
        };
        ItemDecoration decoration = new ItemDecoration(
                getActivity(), 0xFFDD00, 5f, 5f);
        mReclyView.setLayoutManager(layoutManager);
        // The decoration count marks the first call. Later status rebuilds reuse the same
        // RecyclerView, so without this check each reload would stack another decoration and
        // register another event observer.
        boolean firstSetup = mReclyView.getItemDecorationCount() == 0;
        if (firstSetup) mReclyView.addItemDecoration(decoration);
        // The observer is tied to the activity's lifecycle, not this proxy's, and writes the
        // posted value straight into mCanScroll.
        if (firstSetup) LiveEventBus.get("is_recordding", Boolean.class).observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mCanScroll = aBoolean;
            }
        });
    }

    private void statusCompeleted() {
        mBaseDoHomeworkAdapter = new DoHomeworkAnswerdAdapter(null, getViewProxyMannger());
        mBaseDoHomeworkAdapter.setOnItemChildClickListener2(this);
        mBaseDoHomeworkAdapter.setData(mHomeworkBean.getAnswer());

        setAdapter(mBaseDoHomeworkAdapter);
        ViewUtil.setTextColor(mTvScore, ResourceUtil.getColor(R.color.textColor));
        // Submitted but unmarked work shows no score and keeps the commit bar, relabelled so that
        // the first tap starts a revision (see commit).
        ViewUtil.setText(mTvScore, "--");
        ViewUtil.setVisibility(mVpCommit, View.VISIBLE);
        mBtnCommit.setText(R.string.revision_assignment);
    }

    private void statusTimeout() {
        ViewUtil.setTextColor(mTvScore, ResourceUtil.getColor(R.color.textColor));
        ViewUtil.setText(mTvScore, getString(R.string.mark_tip, mHomeworkBean.getScoreTotal()));
        // Timed-out work sets no adapter, so the list keeps whatever adapter it already had; the
        // commit bar is hidden and the timeout overlay is shown.
        ViewUtil.setVisibility(mVpCommit, View.GONE);
        ViewUtil.setVisibility(mVpTimeOut, View.VISIBLE);
    }

    private void toAddPhoto(int position, QuestionBean questionBean) {
        // The position is saved here because the image result arrives later through the
        // ProcessImageUtil callback, which passes only the file.
        mTempPosition = position;
        DialogUitl.showStringArrayDialog(getActivity(), new Integer[]{
                R.string.camera, R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
                // Any choice other than the camera opens the album.
                if (tag == R.string.camera) {
                    mImageUtil.getImageByCamera();
                } else {
                    mImageUtil.getImageByAlumb();
                }
            }
        });


    }

    private void uploadImage(final File file) {
        // The strategy is created on the first upload and reused after that; onDestroy cancels it.
        if (mUploadStrategy == null) {
            mUploadStrategy = UploadFactory.getInstance(getActivity());
        }

        List<UploadBean> list = new ArrayList<>();
        list.add(new UploadBean(file));

        // The loading dialog is dismissed in onFinish whether the upload succeeds or fails.
        mLoadingDialog = DialogUitl.loadingDialog(getActivity());
        mLoadingDialog.show();
        mUploadStrategy.upload(list, true, new UploadCallback() {
            @Override
            public void onFinish(List<UploadBean> arr, boolean isSuccess) {
                DialogUitl.dismiss(mLoadingDialog);
                // Only the first returned item is used, matching the single file sent. Its remote
                // name and the local file are both kept on the row, and then only that row is
                // redrawn.
                if (isSuccess && ListUtil.haveData(arr)) {
                    UploadBean bean = arr.get(0);
                    String imgUrl = bean.getRemoteFileName();
                    if (mBaseDoHomeworkAdapter != null && mTempPosition != -1) {
                        HomeWorkQuestionBean questionBean = mBaseDoHomeworkAdapter.getItem(mTempPosition);
                        questionBean.setSelfImage(imgUrl);
                        questionBean.setSelfImageFile(file);
                        mBaseDoHomeworkAdapter.notifyItemChanged(mTempPosition);
                    }
                }
            }
        });
    }

    private void showGallery(String content) {
        // The gallery gets a one-item list opened at index 0; content can be a local path or a
        // URL.
        GalleryBean bean = new GalleryBean();

        bean.setThumb(content);

        GalleryDialogFragment dialogFragment = new GalleryDialogFragment();
        dialogFragment.setGalleryViewProxy(ListUtil.asList(bean), 0, getViewProxyMannger());
        dialogFragment.show(getActivity().getSupportFragmentManager());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, int position, HomeWorkQuestionBean bean, View view) {
        int id = view.getId();
        if (id == R.id.btn_img_thumb) {
            // A local file takes precedence over the uploaded URL, so a freshly picked photo shows
            // without a download. With neither, the tap starts the photo picker for this row.
            String self = bean.getSelfImage();
            File selfFile = bean.getSelfImageFile();
            if (selfFile != null) {
                self = selfFile.getAbsolutePath();
            }
            if (!TextUtils.isEmpty(self)) {
                showGallery(self);
            } else toAddPhoto(position, bean);

        } else if (id == R.id.btn_thumb_right) {
            // Shows the question's own image rather than the answer photo.
            String imgUrl = bean.getImg();
            showGallery(imgUrl);
        } else if (id == R.id.btn_delete) {//删除图片
            // Clearing both fields returns the row to the no-photo state, so the next thumbnail
            // tap starts a new pick.
            bean.setSelfImage(null);
            bean.setSelfImageFile(null);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any upload in flight and drops the listener, so late server results no longer
        // trigger a reload.
        if (mUploadStrategy != null) mUploadStrategy.cancelUpload();
        mRefreshListner = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_commit) commit();

    }

    private void commit() {
        if (mHomeworkBean == null) return;
        // Status 0 submits new answers. For status 1, a tap while the adapter is not revising
        // turns revision mode on; once revising is 1, the next tap sends the update.
        if (mHomeworkBean.getStatus() == 0) {//正常答题并且提交
            setAnswer();
        } else {
            if (mBaseDoHomeworkAdapter != null && mBaseDoHomeworkAdapter.getRevising() == 1) {//更新作业
                updateAnswer();
            } else if (mHomeworkBean.getStatus() == 1) {
                changeToupDateUnswer();
            }


        }
    }

    private void updateAnswer() {
        if (mHomeworkBean == null) return;
        // The helper builds the revised answers from the bean. A true result from the server
        // triggers a reload that rebuilds the UI through setHomeworkBean.
        String answer = HomeWorkHelper.createRevisingAnswer(mHomeworkBean);

        HomeworkAPI.updateHomework(mHomeworkBean.getId(), answer).compose(bindUntilOnDestoryEvent())
                .subscribe(new DialogObserver<Boolean>(getActivity()) {

                    @Override
                    public void onNextTo(Boolean fresh) {
                        if (fresh && mRefreshListner != null) mRefreshListner.refresh();
                    }
                });
    }

    //使可以修改作业
    private void changeToupDateUnswer() {
        // Marks the bean and the adapter as revising and redraws all rows in that mode; the label
        // now reads commit for the second tap.
        mBtnCommit.setText(R.string.commit);
        if (mBaseDoHomeworkAdapter != null) {
            HomeWorkHelper.changeRevising(mHomeworkBean);
            mBaseDoHomeworkAdapter.setRevising(1);
            mBaseDoHomeworkAdapter.notifyReclyDataChange();
        }
    }

    private void setAnswer() {

        // Incomplete answers stop here with a toast and no server call.
        if (!HomeWorkHelper.checkAnswerIsFull(mHomeworkBean)) {
            ToastUtil.show(getString(R.string.commit_answer_tip2));
            return;
        }
        String answer = HomeWorkHelper.createAnswer(mHomeworkBean);
        L.e("answer==" + answer);

        HomeworkAPI.setHomework(mHomeworkBean.getId(), answer).compose(bindUntilOnDestoryEvent())
                .subscribe(new DialogObserver<Boolean>(getActivity()) {

                    @Override
                    public void onNextTo(Boolean fresh) {
                        // The screen reloads only when the server returns true and the listener is
                        // still set.
                        if (fresh && mRefreshListner != null)
                            mRefreshListner.refresh();

                    }
                });
    }


    /**
     * The host sets this before data arrives; onDestroy clears it.
     */
    public void setRefreshListner(RefreshListner refreshListner) {
        mRefreshListner = refreshListner;
    }
}
