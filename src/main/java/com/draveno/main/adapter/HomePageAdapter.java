/*
 * Binds the home page list of section headers, empty placeholders, course, live, package, news and
 * public-account rows, choosing a layout per item type. Header, empty and public-account rows are
 * bound here. Every other type gets a card background and shadow edges chosen from the item's
 * background drawable id, then goes to a shared ProjectAdapterHelper for its content. The
 * public-account row starts a chain: a dialog, a storage permission request through the host
 * activity, copying a QR code image from assets to shared storage if it is absent, adding it to
 * the gallery, then launching an external scan screen. setActivity must be called with the host
 * before that chain runs.
 */
package com.draveno.main.adapter;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.custom.DrawableTextView;
import com.draveno.common.custom.ShadowContainer;
import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ProcessResultUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.adapter.ProjectAdapterHelper;
import com.draveno.main.R;
import com.draveno.main.bean.SectionProjectBean;
import com.draveno.main.utils.FileUtils;
import com.draveno.main.view.activity.MainActivity;
import com.draveno.main.view.dialog.WechatPublicDialog;

import java.io.File;
import java.util.List;

/**
 * 首页直播 课程 套餐 适配器
 */

public class HomePageAdapter extends BaseMutiRecyclerAdapter<SectionProjectBean, BaseReclyViewHolder> {

    /**
     * Created on the first project-row bind and reused for every later row.
     */
    private ProjectAdapterHelper mProjectAdapterHelper;
    /**
     * Host activity, read by getProcessResultUtil to reach the permission helper; it is null until
     * setActivity is called.
     */
    FragmentActivity activity;

    public HomePageAdapter(List<SectionProjectBean> data) {
        super(data);
        addItemType(SectionProjectBean.TYPE_HEAD, R.layout.item_recly_head_home_page);
        addItemType(SectionProjectBean.TYPE_EMPTY, R.layout.item_shader_relcy_project_empty);
        addItemType(SectionProjectBean.TYPE_PROJECT_COURSE, R.layout.item_shader_relcy_project_course);
        addItemType(SectionProjectBean.TYPE_PROJECT_LIVE, R.layout.item_shader_relcy_project_live);
        // The live variants and the camera type share one live layout, and means items share the
        // package layout; the helper tells them apart by the bean.
        addItemType(SectionProjectBean.TYPE_PROJECT_LIVE_BLW, R.layout.item_shader_relcy_project_live);
        addItemType(SectionProjectBean.TYPE_PROJECT_LIVE_SMALL, R.layout.item_shader_relcy_project_live);
        addItemType(SectionProjectBean.TYPE_PROJECT_CAMERA, R.layout.item_shader_relcy_project_live);
        addItemType(SectionProjectBean.TYPE_PROJECT_CONTENT, R.layout.item_shader_recly_project_content);
        addItemType(SectionProjectBean.TYPE_PROJECT_PACKGE, R.layout.item_shader_relcy_project_packge);
        addItemType(SectionProjectBean.TYPE_PROJECT_MEANS, R.layout.item_shader_relcy_project_packge);
        addItemType(SectionProjectBean.TYPE_PROJECT_NEWS, R.layout.item_recly_news);
        addItemType(SectionProjectBean.TYPE_WECHAT_PUBLIC, R.layout.item_recly_wechat_public_home_page);

    }

    @Override
    protected void convert(BaseReclyViewHolder helper, SectionProjectBean item) {
        switch (item.getItemType()) {
            case SectionProjectBean.TYPE_HEAD:
                convertHead(helper, item);
                break;
            case SectionProjectBean.TYPE_EMPTY:
                convertEmpty(helper, item);
                break;
            case SectionProjectBean.TYPE_WECHAT_PUBLIC:
                convertWechatPublic(helper, item);
                break;
            default:
                // Rows are cards stitched from pieces: a top piece hides its bottom shadow, a
                // bottom piece hides its top shadow, and a left/right middle piece hides both. Any
                // other drawable is a standalone card with both shadows shown. For three rows
                // bound with the top, left/right and bottom drawables, shadows appear only at the
                // very top and the very bottom.
                ShadowContainer view = helper.getView(R.id.container);
                if (view != null) {
                    int backgroudDrawableId = item.backgroudDrawableId;
                    if (backgroudDrawableId == R.drawable.press_bg_top_border_press) {
                        view.setHideBottom(true);
                        view.setHideTop(false);
                    } else if (backgroudDrawableId == R.drawable.press_bg_bottom_border_press) {
                        view.setHideBottom(false);
                        view.setHideTop(true);
                    } else if (backgroudDrawableId == R.drawable.press_left_right_border_press) {
                        view.setHideBottom(true);
                        view.setHideTop(true);
                    } else {
                        view.setHideBottom(false);
                        view.setHideTop(false);
                    }
                }
                View view1 = helper.getView(R.id.item);
                // The tag holds the drawable id last applied to this view, so a recycled view with
                // the same id keeps its background and skips loading; a missing or non-Integer tag
                // reads as 0, so the first bind always loads.
                int intTag = getIntTag(view1);
                int backgroudDrawableId = item.backgroudDrawableId;
                if (view1 != null && (intTag != backgroudDrawableId || view1.getBackground() == null)) {
                    view1.setTag(backgroudDrawableId);
                    Drawable drawable = ResourceUtil.getDrawable(backgroudDrawableId, false);
                    view1.setBackground(drawable);
                }
                if (mProjectAdapterHelper == null) {
                    mProjectAdapterHelper = new ProjectAdapterHelper();
                }


                // item.t is the wrapped project bean the helper draws from.
                mProjectAdapterHelper.convert(helper, item.t);
                break;
        }
    }

    /**
     * Empty rows bind nothing; the item is only logged.
     */
    private void convertEmpty(BaseReclyViewHolder helper, SectionProjectBean item) {
        L.e("item====" + item);

    }

    private int getIntTag(View itemView) {
        Object tag = itemView.getTag();
        if (tag == null || !(tag instanceof Integer)) {
            return 0;
        }
        return (int) tag;
    }

    private void convertHead(BaseReclyViewHolder helper, SectionProjectBean item) {
        helper.setText(R.id.tv_head_title, item.header);
        DrawableTextView view = helper.getView(R.id.tv_more);
        if (view != null) {
            // The arrow is set once per view, and its resource id is stored with it.
            if (view.getRightDrawable() == null) {
                view.setRightDrawable(ResourceUtil.getDrawable(R.mipmap.icon_arrow_right, true));
                view.setObj(R.mipmap.icon_arrow_right);
            }
        }
        if (item.isClick()) {
            ViewUtil.setVisibility(view, View.VISIBLE);
        } else {
            // INVISIBLE keeps the slot's space, so the header layout stays the same whether or not
            // the "more" link shows.
            ViewUtil.setVisibility(view, View.INVISIBLE);
        }
    }
    private void convertWechatPublic(BaseReclyViewHolder helper, SectionProjectBean item){
        // Set on every bind, which replaces the listener a recycled view had before.
        helper.getView(R.id.wechatPublicIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WechatPublicDialog wechatPublicDialog = new WechatPublicDialog(mContext);
                wechatPublicDialog.setOnConfirmListener(new WechatPublicDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // When the host gives no helper, confirming the dialog does nothing.
                        ProcessResultUtil processResultUtil = getProcessResultUtil();
                        if(processResultUtil!=null){
                            processResultUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},new CommonCallback<Boolean>() {
                                @Override
                                public void callback(Boolean bean) {
                                    if(bean){
                                        String sdPath = CommonAppConfig.DCMI_PATH + "/com.draveno.education/wechatQrCode/pic_wechat_public_qr_code.jpg";
                                        File file = new File(sdPath);
                                        // The copy runs only while the file is missing; once it
                                        // exists, the scan screen opens directly.
                                        if (!file.exists()) {//不存在就拷贝到本地
                                            copyQRCode2Sdcard(sdPath,"pic_wechat_public_qr_code.jpg");
                                        }else{
                                            openWechatScan();
                                        }

                                    } else {
                                        ToastUtil.show("请同意授权才能关注！");
                                    }
                                }
                            });
                        }
                    }
                });
                wechatPublicDialog.show();
            }
        });
    }

    /**
     * Copies an asset into shared storage, registers it with the gallery and then opens the
     * scanner; nothing is copied when external storage is not mounted.
     */
    private void copyQRCode2Sdcard(final String sdPath,final String fileName) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//SD卡可用
            FileUtils fileUtils = FileUtils.getInstance(mContext);
            // The callback must be set before copyAssetsToSD, because the copy reports its result
            // only through it.
            fileUtils.setFileOperateCallback(new FileUtils.FileOperateCallback() {
                // 拷贝二维码到sdcard成功后回调此法
                @Override
                public void onSuccess() {
                    Log.d("zhaka", "拷贝二维码成功");
                    //插入图库
                    try {
                        // A failure while adding to the gallery is only printed, and the scanner
                        // still opens afterwards.
                        MediaStore.Images.Media.insertImage(mContext.getContentResolver(), sdPath, fileName, null);
                        // 通知图库更新
                        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(sdPath))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    openWechatScan();

                }

                // 拷贝二维码失败回调此法
                @Override
                public void onFailed(String error) {
                    Log.d("zhaka", "拷贝二维码失败：" + error);
                    ToastUtil.show("拷贝二维码失败：" + error);
                }
            });
            // fileName names both the asset that is read and the title given to the gallery entry.
            fileUtils.copyAssetsToSD(fileName, sdPath);
        } else {
            ToastUtil.show("SD卡不存在，拷贝二维码失败!");
        }
    }

    private void openWechatScan() {
        try {
            Intent intent = new Intent();
            // Targets the messaging app's launcher component, with an extra asking it to open its
            // scanner; NEW_TASK lets the start work from a non-activity context.
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            // Any failure to start, such as the app not being installed, is swallowed, so the tap
            // then has no visible effect.
            mContext.startActivity(intent);
        } catch (Exception e) {
        }
    }
    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public ProcessResultUtil getProcessResultUtil() {
        // The cast requires the host passed to setActivity to be a MainActivity.
        MainActivity mainActivity  = (MainActivity) activity;
        return mainActivity.getProcessResultUtil();
    }

}
