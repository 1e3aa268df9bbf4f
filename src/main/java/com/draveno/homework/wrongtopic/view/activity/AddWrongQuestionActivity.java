/*
 * Screen for adding a wrong question. It shows the question photo passed in the intent and lets
 * the user attach up to three answer photos and type a note. Answer photos live in mThumList,
 * rendered by AddQuestionAdapter, where only the last slot may be empty and serves as the add
 * button. Picking, deleting and typing all update mCommitBean, whose completeness enables the
 * commit button. Committing uploads the question photo and then the answers, stores the remote
 * names, calls WrongQuestionAPI.addWrongQuestion, and on success posts change_wrong_question and
 * finishes.
 */
package com.draveno.homework.wrongtopic.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.DataListner;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.interfaces.ImageResultCallback;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.upload.UploadBean;
import com.draveno.common.upload.UploadCallback;
import com.draveno.common.upload.UploadFactory;
import com.draveno.common.upload.UploadStrategy;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ProcessImageUtil;
import com.draveno.detail.live.view.dialog.GalleryDialogFragment;
import com.draveno.homework.R;
import com.draveno.homework.wrongtopic.adapter.AddQuestionAdapter;
import com.draveno.homework.wrongtopic.api.WrongQuestionAPI;
import com.draveno.homework.wrongtopic.bean.AddQuestionThumBean;
import com.draveno.homework.wrongtopic.bean.AddWrongQuestionCommitBean;
import com.draveno.inside.bean.GalleryBean;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddWrongQuestionActivity extends BaseActivity implements ViewGroupLayoutBaseAdapter.OnItemClickListener<AddQuestionThumBean>, ViewGroupLayoutBaseAdapter.OnItemChildClickListener<AddQuestionThumBean> {

    /**
     * Caps mThumList, empty add slot included, so at most three answer photos fit. When three are
     * filled, no add slot remains.
     */
    private static final int LIMIT_SIZE = 3;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;

    @BindView(R.id.vp_image)
    PoolLinearListView mVpImage;
    @BindView(R.id.img_thumb)
    ImageView mImgThumb;
    @BindView(R.id.tv_mask)
    EditText mTvMask;

    private AddQuestionAdapter mAdapter;
    /**
     * Backs mAdapter. After every change only the last entry may hold a null thumb, and the next
     * picked photo fills that entry.
     */
    private List<AddQuestionThumBean> mThumList;
    /**
     * Local path from the data extra. It is both the previewed image and the content file of
     * mCommitBean.
     */
    private String mMainThumbPath;
    private ProcessImageUtil mImageUtil;
    private Dialog mLoadingDialog;
    private AddWrongQuestionCommitBean mCommitBean;
    /**
     * Created on the first commit that needs an upload and reused on later attempts.
     */
    private UploadStrategy mUploadStrategy;

    @Override
    public void init() {
        setTabTitle(R.string.add_wrong_question);
        mMainThumbPath = getIntent().getStringExtra("data");
        ImgLoader.display(this, mMainThumbPath, mImgThumb);
        initList();
        initPhotoUtil();
        mCommitBean = new AddWrongQuestionCommitBean();
        mCommitBean.setContent(new File(mMainThumbPath));
        // Each completeness result reported through the bean enables or disables the commit
        // button.
        mCommitBean.setDataListner(new DataListner() {
            @Override
            public void compelete(boolean isCompelete) {
                // The button may not be bound when a callback arrives, so it is checked before
                // use.
                if (mBtnCommit != null) {
                    mBtnCommit.setEnabled(isCompelete);
                }
            }
        });
    }


    private void initPhotoUtil() {
        mImageUtil = new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {
            }

            @Override
            public void onSuccess(File file) {
                //选择好照片
                if (file == null) {
                    return;
                }
                //将照片放入列表末尾
                int index = ListUtil.size(mThumList) - 1;
                if (index <= -1) {
                    return;
                }
                mThumList.get(index).setThumb(file);
                if (mAdapter != null) {
                    mAdapter.notifyDataChanged(index);
                    // With the last slot now filled, this appends a new empty slot if fewer than
                    // three slots exist.
                    checkDataAndNotiyAdapter();
                    if (mCommitBean != null) {
                        // The file joins the commit bean only after the list refresh, and only
                        // when mAdapter exists.
                        mCommitBean.addFile(file);
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void initList() {
        AddQuestionThumBean thumBean = new AddQuestionThumBean();
        // Starts with a single empty slot so the add-photo icon shows at once.
        mThumList = ListUtil.asList(thumBean);
        mAdapter = new AddQuestionAdapter(mThumList);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mVpImage.setListPool(new ListPool());
        mVpImage.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_wrong_question;
    }


    @OnClick({R.id.img_thumb})
    public void lookThumb() {
        lookThumb(mMainThumbPath);
    }

    @OnClick({R.id.btn_commit})
    public void commitWrongQuestion() {
        if (mCommitBean == null) {
            return;
        }

        // An attempt whose upload succeeded but whose submission failed leaves remoteContent set.
        // The next press then resubmits the stored names without uploading again.
        if (mCommitBean.isUpLoadFile()) {
            request();
            return;
        }

        if (mUploadStrategy == null) {
            mUploadStrategy = UploadFactory.getInstance(this);
        }
        // Order matters: the question photo goes first and the answers after it, because onFinish
        // treats element 0 as the content and the rest as answers.
        List<UploadBean> uploadBeans = new ArrayList<>();
        File content = mCommitBean.getContent();
        uploadBeans.add(new UploadBean(content));
        List<File> answerList = mCommitBean.getAnswerList();
        for (File answer : answerList) {
            uploadBeans.add(new UploadBean(answer));
        }

        mLoadingDialog = DialogUitl.loadingDialog(this);
        mLoadingDialog.show();
        mUploadStrategy.upload(uploadBeans, true, new UploadCallback() {
            @Override
            public void onFinish(List<UploadBean> uploadBeans, boolean status) {
                DialogUitl.dismiss(mLoadingDialog);
                // On failure or an empty result, the dialog closes and nothing is stored, so
                // commit can be pressed again.
                if (!status || !ListUtil.haveData(uploadBeans)) {
                    return;
                }
                // remove(0) takes out the question photo's entry, leaving only answer entries for
                // the loop.
                UploadBean uploadBean = uploadBeans.remove(0);
                if (uploadBean != null) {
                    mCommitBean.setRemoteContent(uploadBean.getRemoteFileName());
                }
                for (UploadBean uploadBeanTemp : uploadBeans) {
                    mCommitBean.addRemoteFile(uploadBeanTemp.getRemoteFileName());
                }
                request();
            }

        });
    }

    /**
     * 提交错题
     */
    private void request() {
        // The remote answer names become a JSON array string, sent as the answer parameter.
        String answerJson = ListUtil.listToJson(mCommitBean.getRemoteAnswerFile());
        WrongQuestionAPI.addWrongQuestion(mCommitBean.getRemoteContent(), answerJson, mCommitBean.getMark()).compose(this.<Boolean>bindUntilOnDestoryEvent()).subscribe(new DialogObserver<Boolean>(this) {
            @Override
            public void onNextTo(Boolean data) {
                // Only a true result notifies change_wrong_question subscribers and closes the
                // screen. A false result leaves the screen open.
                if (data == true) {
                    LiveEventBus.get("change_wrong_question").post(true);
                    finish();
                }
            }
        });
    }


    /**
     * Opens a gallery dialog holding one image at index 0. It serves both the question photo and
     * an answer photo's absolute path.
     */
    public void lookThumb(String thumbPath) {
        GalleryDialogFragment fragment = new GalleryDialogFragment();
        List<GalleryBean> galleryBeanList = new ArrayList<>();
        GalleryBean galleryBean = new GalleryBean();
        galleryBean.setThumb(thumbPath);
        galleryBeanList.add(galleryBean);
        fragment.setGalleryViewProxy(galleryBeanList, 0, getViewProxyMannger());
        fragment.show(getSupportFragmentManager());

    }




    @Override
    public void onItemClicked(ViewGroupLayoutBaseAdapter<AddQuestionThumBean> adapter, View viewItem, AddQuestionThumBean bean, int position) {
        // An empty slot opens the camera or album chooser. A filled slot previews its file.
        if (bean.getThumb() == null) {
            openSelectPhoto();
        } else {
            lookThumb(bean.getThumb().getAbsolutePath());
        }
    }

    private void openSelectPhoto() {
        // The string resource ids double as tags, so the callback compares tag with
        // R.string.camera. Any other choice opens the album.
        Integer[] legend = {R.string.camera, R.string.alumb};
        DialogUitl.showStringArrayDialog(mContext, legend, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
                if (tag == R.string.camera) {
                    mImageUtil.getImageByCamera();
                } else {
                    mImageUtil.getImageByAlumb();
                }
            }
        });
    }


    @OnTextChanged(R.id.tv_mask)
    public void wathMark(CharSequence s, int start, int before, int count) {
        String mark = s.toString();
        if (mCommitBean != null) {
            mCommitBean.setMark(mark);
        }
    }

    @Override
    public void onItemClick(int objPosition, AddQuestionThumBean data, View view) {
        int id = view.getId();
        // Only the delete button is handled. Other child ids are ignored.
        if (id == R.id.btn_delete) {
            delete(objPosition);
        }
    }

    /**
     * 删除答案图片
     *
     * @param objPosition
     */
    private void delete(int objPosition) {
        // Positions past the end of the list are ignored.
        if (objPosition >= ListUtil.size(mThumList)) {
            return;
        }
        // For example, deleting one of three filled slots leaves two filled, so the refresh below
        // appends a new add slot.
        AddQuestionThumBean bean = mThumList.remove(objPosition);
        checkDataAndNotiyAdapter();

        if (mCommitBean != null) {
            mCommitBean.removeFile(bean.getThumb());
        }
    }

    /**
     * Appends an empty add slot only when no slot is empty and the list is below LIMIT_SIZE. Two
     * filled slots get a third, empty one; three filled slots get none. The whole list is then
     * refreshed because its size may have changed.
     */
    private void checkDataAndNotiyAdapter() {
        boolean hasNull = false;
        int size = ListUtil.size(mThumList);
        for (int i = 0; i < size; i++) {
            if (mThumList.get(i).getThumb() == null) {
                hasNull = true;
                break;
            }
        }
        if (!hasNull) {
            if (size < LIMIT_SIZE) {
                AddQuestionThumBean bean = new AddQuestionThumBean();
                mThumList.add(bean);
            }
        }
        mAdapter.notifyDataChanged();
    }

    /**
     * Starts this screen. selfImagePath is read back from the data extra in init as the question
     * photo.
     */
    public static void forward(Context context, String selfImagePath) {
        Intent intent = new Intent(context, AddWrongQuestionActivity.class);
        intent.putExtra("data", selfImagePath);
        context.startActivity(intent);
    }
}
