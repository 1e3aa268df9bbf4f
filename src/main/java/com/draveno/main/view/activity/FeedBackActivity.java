/*
 * Collects feedback text and an optional picture and submits them. Text changes and picked images
 * are written into a FeedBackCommitBean, whose data listener enables or disables the commit
 * button. On commit, a picked file is uploaded first and its remote name is stored as the thumb,
 * and then feedBack posts the thumb and the content; without a file, feedBack posts directly. A
 * true result closes the activity.
 */
package com.draveno.main.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.DataListner;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.interfaces.ImageResultCallback;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.upload.UploadBean;
import com.draveno.common.upload.UploadCallback;
import com.draveno.common.upload.UploadFactory;
import com.draveno.common.upload.UploadStrategy;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ProcessImageUtil;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.FeedBackCommitBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity {

	@BindView(R2.id.et_content)
	EditText mEtContent;

	@BindView(R2.id.img)
	ImageView mImg;

	@BindView(R2.id.btn_commit)
	Button mBtnCommit;

	private ProcessImageUtil mImageUtil;
	private FeedBackCommitBean mFeedBackCommitBean;
	private UploadStrategy mUploadStrategy;
	private Dialog mLoadingDialog;

	@Override
	public void init() {
		setTabTitle(getString(R.string.feedback));
		mFeedBackCommitBean = new FeedBackCommitBean();
		// The button's enabled state follows the bean's own completeness callback, so the rule for
		// when submitting is allowed lives in FeedBackCommitBean.
		mFeedBackCommitBean.setDataListner(new DataListner() {

			@Override
			public void compelete(boolean isCompelete) {
				mBtnCommit.setEnabled(isCompelete);
			}
		});
	}

	private void initImageUitl() {
		// Runs on every image tap, so each tap creates a fresh ProcessImageUtil and callback.
		mImageUtil = new ProcessImageUtil(FeedBackActivity.this);
		mImageUtil.setImageResultCallback(new ImageResultCallback() {

			@Override
			public void onSuccess(File file) {
				// A null file is ignored; otherwise the file is previewed and kept in the bean
				// until a successful upload replaces it with a remote name.
				if (file != null) {
					ImgLoader.display(mContext, file, mImg);
					mFeedBackCommitBean.setFile(file);
				}
			}

			@Override
			public void onFailure() {

			}

			@Override
			public void beforeCamera() {
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_feed_back;
	}

	@SuppressLint("CheckResult")
	public void watchPhoneTextChange(CharSequence s, int start, int before, int count) {
		// Bound as the content field's text watcher, so every change copies the field's full
		// current text into the bean.
		String content = s.toString();
		mFeedBackCommitBean.setContent(content);
	}

	@SuppressLint("CheckResult")
	@OnClick(R2.id.btn_commit)
	public void commit() {
		// Returns without submitting when ClickUtil.canClick reports false.
		if (!ClickUtil.canClick()) {
			return;
		}

		File file = mFeedBackCommitBean.getFile();
		// A picked file is uploaded first, and feedBack then runs from the upload callback;
		// without a file the post happens at once.
		if (file != null) {
			uploadConver(file);
		} else {
			feedBack();
		}
	}

	@SuppressLint("CheckResult")
	private void feedBack() {
		if (mFeedBackCommitBean == null) {
			return;
		}
		// Posts the thumb and content; only a true result finishes the activity, and false leaves
		// the form open for another try.
		MainAPI.feedBack(mFeedBackCommitBean.getThumb(), mFeedBackCommitBean.getContent()).compose(bindUntilOnDestoryEvent()).subscribe(new DefaultObserver<Boolean>() {

			@Override
			public void onNext(Boolean success) {
				if(success) {
					finish();
				}
			}
		});
	}

	@OnClick(R2.id.img)
	public void openImage() {
		initImageUitl();
		DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.camera, R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
			@Override
			public void onItemClick(String text, int tag) {
				// tag carries the string resource id of the chosen entry, so the camera id opens
				// the camera and any other entry opens the album.
				if (tag == R.string.camera) {
					mImageUtil.getImageByCamera();
				} else {
					mImageUtil.getImageByAlumb();
				}
			}
		});
	}


	private void uploadConver(File file) {
		mLoadingDialog = DialogUitl.loadingDialog(mContext);
		mLoadingDialog.show();
		if (mUploadStrategy == null) {
			mUploadStrategy = UploadFactory.getInstance(mContext);
		}
		// The upload API takes a list, so a one-element list is built and the first result entry
		// corresponds to this file.
		List<UploadBean> tamp = new ArrayList<>(1);
		tamp.add(new UploadBean(file));
		mUploadStrategy.upload(tamp, true, new UploadCallback() {
			@Override
			public void onFinish(List<UploadBean> list, boolean success) {
				dimissLoadingDialog();
				// On failure or an empty result the dialog closes and nothing is posted, and the
				// file stays in the bean so a new commit retries the upload. On success the file
				// is cleared, so a repeated commit posts with the stored thumb and does not upload
				// again.
				if (success && ListUtil.haveData(list)) {
					UploadBean uploadBean = list.get(0);
					String remoteFileName = uploadBean.getRemoteFileName();
					mFeedBackCommitBean.setThumb(remoteFileName);
					mFeedBackCommitBean.setFile(null);
					feedBack();
				}
			}
		});
	}

	private void dimissLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}
}
