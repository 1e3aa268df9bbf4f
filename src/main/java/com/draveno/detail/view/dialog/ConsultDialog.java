/*
 * A centered dialog that shows a project's payment image and notice text, with confirm, close and
 * open-in-browser buttons. init reads projectBean, so setProjectBean has to be called before init
 * runs. Confirm hands the filled image view to the optional OnSaveListener.
 */
package com.draveno.detail.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draveno.common.R;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.live.view.dialog.ContainerCenterDialogFragment;
import com.draveno.inside.bean.ProjectBean;

public class ConsultDialog extends ContainerCenterDialogFragment {
    private OnSaveListener onSaveListener;
    private ProjectBean projectBean;

    public OnSaveListener getOnSaveListener() {
        return onSaveListener;
    }

    public void setOnSaveListener(OnSaveListener onSaveListener) {
        this.onSaveListener = onSaveListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_consult;
    }

    @Override
    public void init() {
        super.init();
        ImageView imageView = findViewById(com.draveno.detail.R.id.img_content);
        // Only the image URL is null-checked, and when it is null the image view keeps its layout
        // default.
        if (projectBean.getPayval_img() != null) {
            ImgLoader.display(getContext(), projectBean.getPayval_img(), imageView);
        }
        findViewById(com.draveno.detail.R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm does nothing and the dialog stays open.
                if (onSaveListener != null) {
                    onSaveListener.onSave(imageView);
                }
            }
        });
        findViewById(com.draveno.detail.R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(com.draveno.detail.R.id.btn_go2Web).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String action_url = projectBean.getAction_url();
                jumpUriToBrowser(mContext, action_url);
            }
        });
        TextView tvContent = findViewById(com.draveno.detail.R.id.content);
        tvContent.setText(projectBean.getNotice_font());
    }

    public void jumpUriToBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show("网址为空");
            return;
        }
        if (url.startsWith("www.")) {
            url = "http://" + url;
        }

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            ToastUtil.show("网址错误");
            return;
        }
        Intent intent = new Intent();
        // This string is the value of Intent.ACTION_VIEW, so the system chooses an app that can
        // show the parsed URI.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    /**
     * Receives the image view that init filled with the payment image.
     */
    public interface OnSaveListener {
        void onSave(ImageView imageView);
    }

    public ProjectBean getProjectBean() {
        return projectBean;
    }

    public void setProjectBean(ProjectBean projectBean) {
        this.projectBean = projectBean;
    }
}
