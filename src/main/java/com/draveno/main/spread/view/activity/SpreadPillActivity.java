/*
 * Renders a shareable poster for a project. The caller serializes a ProjectBean into the "data"
 * extra through forward, and init rebuilds it, fills title, price, lecturer and thumbnail, picks a
 * type-specific line and draws a QR code of the user's invite link. For content items (type 0),
 * getTypeSPanTag replaces the title with a version carrying a small type icon. The save button
 * renders the poster container into a bitmap and stores it in the album.
 * SpreadPillActivity_ViewBinding fills the annotated view fields before init runs.
 */
package com.draveno.main.spread.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.VerticalImageSpan;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.utils.BitmapUtil;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.ImageUtil;
import com.draveno.common.utils.QRCodeUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;
import com.draveno.inside.bean.ContentBean;
import com.draveno.inside.bean.CourseBean;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.LiveBean;
import com.draveno.inside.bean.PackgeBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.HtmlHelper;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.main.R2;

/**
 * 海报分享
 */
public class SpreadPillActivity extends BaseActivity {


    /**
     * A null item starts nothing; otherwise the bean travels as a JSON string under "data", which
     * init reads back.
     */
    public static void forward(Context context, ProjectBean item) {
        if (item == null) {
            return;
        }
        Intent intent = new Intent(context, SpreadPillActivity.class);
        intent.putExtra("data", JSON.toJSONString(item));
        context.startActivity(intent);
    }

    @BindView(R2.id.img_thumb)
    RoundedImageView mImgThumb;
    @BindView(R2.id.img_project_thumb)
    ImageView mImgProjectThumb;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.vp_bottom_container)
    ViewGroup mVpBottomContainer;
    @BindView(R2.id.vp_spill_container)
    ViewGroup mVpSpillContainer;
    @BindView(R2.id.img_qr_code)
    ImageView mImgQrCode;
    @BindView(R2.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R2.id.tv_user_tip)
    TextView mTvUserTip;
    @BindView(R2.id.tv_system_name)
    TextView mTvSystemName;
    @BindView(R2.id.tv_lesson)
    TextView mTvLesson;
    @BindView(R2.id.img_avator)
    RoundedImageView mImgAvator;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;
    @BindView(R2.id.vp_spill_inner_content_container)
    ViewGroup mVpSpillInnerContentContainer;
    @BindView(R2.id.vp_spill_inner_container)
    ViewGroup mVPSpillInnerContainer;


    private ProjectBean mData;

    @Override
    public void init() {
        String data = getIntent().getStringExtra("data");
        // Without the extra there is nothing to draw, so the screen closes before touching any
        // view.
        if (TextUtils.isEmpty(data)) {
            finish();
            return;
        }
        setTabTitle("海报分享");
        // valueProject builds the bean from the parsed JSON; the casts in the switch below rely on
        // it returning the subclass that matches getProjectType, and a mismatch throws
        // ClassCastException.
        mData = ProjectDataHelper.valueProject(JSON.parseObject(data));
        mTvUserName.setText(CommonAppConfig.getUserBean().getUserNiceName());

        mTvTitle.setText(mData.getTitle());
        mTvPrice.setText(mData.getHandlePrice());

        int type = mData.getProjectType();
        LecturerBean teacherBean = mData.getLecturerBean();
        // Without a lecturer, the name and avatar views keep their layout content.
        if (teacherBean != null) {
            mTvName.setText(teacherBean.getUserNiceName());
            ImgLoader.display(this, teacherBean.getAvatar(), mImgAvator);
        }
        ImgLoader.display(this, mData.getThumb(), mImgProjectThumb);

        // Type 1 shows the course lesson, types 2, 3 and 5 the live start time, type 0 the
        // icon-tagged title, and types 8 and 9 the package lesson with the lecturer views hidden;
        // any other type leaves mTvLesson untouched.
        switch (type) {
            case 1:
                CourseBean courseBean = (CourseBean) mData;
                String lesson = courseBean.getLesson();
                mTvLesson.setText(lesson);
                break;
            case 2:
            case 3:
            case 5:

                LiveBean liveBean = (LiveBean) mData;
                lesson = liveBean.getBeginTime();
                mTvLesson.setText(lesson);
                break;
            case 0:
                setContentIcon();
                break;
            case 8:
            case 9:
                ViewUtil.setVisibility(mImgAvator, View.GONE);
                ViewUtil.setVisibility(mTvName, View.GONE);
                PackgeBean packgeBean = (PackgeBean) mData;
                lesson = packgeBean.getLesson();
                mTvLesson.setText(lesson);
                break;
        }

        // The same invite link that PromotionCenterActivity.normalShare shares, encoded here as an
        // 800 by 800 black-on-white QR bitmap.
        String code = CommonAppConfig.getUserBean().getAgentcode();
        String url = HtmlHelper.newHtmlHelper().appendUrl("/appapi/share/index").appendParm("code", code).create();
        Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(url,
                800, 800,
                "UTF-8", "H", "1",
                Color.BLACK, Color.WHITE,
                null, 0, null);
        mImgQrCode.setImageBitmap(qrCodeBitmap);

    }

    /**
     * Overwrites the plain title that init set earlier with the icon-tagged text.
     */
    private void setContentIcon() {
        ContentBean contentBean = (ContentBean) mData;
        mTvTitle.setText(getTypeSPanTag(contentBean.getTitle(), contentBean.getContentType()));
    }

    /**
     * Puts the title on its own line, then a two-space string whose second character is covered by
     * the icon image, scaled to a 13dp width. Example: title "Intro" with contentType 2 yields
     * "Intro\n" followed by a space and the icon_course_type_4 image spanning index 1 to 2 of that
     * two-space string.
     */
    protected CharSequence getTypeSPanTag(String title, int contentType) {
        SpannableStringBuilder builder = new SpannableStringBuilder(title + "\n");
        SpannableString spanString = new SpannableString(("  "));
        int width = DpUtil.dp2px(13);
        int resuouceId = 0;
        switch (contentType) {
            case 1:
                resuouceId = R.drawable.icon_course_type_5;
                break;
            case 2:
                resuouceId = R.drawable.icon_course_type_4;
                break;
            case 3:
                resuouceId = R.drawable.icon_course_type_7;
                break;
        }
        Drawable zoomDrawable = BitmapUtil.zoomDrawable(getResources(), resuouceId, width);
        VerticalImageSpan imageSpan = new VerticalImageSpan(zoomDrawable);
        spanString.setSpan(imageSpan, 1, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spanString);
        return builder;
    }

    @OnClick(R2.id.btn_save)
    public void saveThumbToLocal() {
        // Ignores the tap when ClickUtil.canClick returns false.
        if (!ClickUtil.canClick()) {
            return;
        }
        // The poster container is captured as drawn, so the QR code and texts set in init appear
        // in the image; the file name is the current millisecond time plus "_pill.jpg", so saves
        // made at different times get different names.
        Bitmap bitmap = ImageUtil.convertViewToBitmap2(mVpSpillContainer);
        ImageUtil.saveAlbum(this, bitmap, System.currentTimeMillis() + "_pill.jpg");
    }

    @Override
    public int getLayoutId() {
        // The imported R belongs to com.draveno.detail, so the layout is named through the main
        // module's R.
        return com.draveno.main.R.layout.activity_spread_pill;
    }
}
