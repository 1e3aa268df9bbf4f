/*
 * Shows one teacher's page for the uid passed in the intent. init attaches a resume proxy and a
 * paged course-list proxy, and getData loads the teacher and fills the header, the follow button
 * and the resume. The loaded LecturerBean is shared state: showFollow reads its follow flag, and
 * follow updates that flag from the server's answer, so follow does nothing until the load
 * finishes. forward is the entry point, and it refuses an empty uid.
 */
package com.draveno.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.api.CommonAPI;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.entity.DataObject;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;
import com.draveno.main.view.proxy.ResumeViewProxy;
import com.draveno.main.view.proxy.project.ProjectListProxy;

import io.reactivex.Observable;

/**
 * 老师主页：头像、名称、头衔与经历，关注，学员，简历（本人可编辑）和老师的课程。
 */
public class TeacherHomeActivity extends BaseActivity {
    /**
     * Teacher id from the intent; every request on this screen uses it.
     */
    private String mUid;
    /**
     * Null until getTeacherHome returns; follow checks it before acting.
     */
    private LecturerBean mLecturerBean;
    private TextView mBtnFollow;
    private ResumeViewProxy mResumeViewProxy;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_home;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        mUid = getIntent().getStringExtra("uid");
        setTabTitle(R.string.teacher_home);
        mBtnFollow = findViewById(R.id.btn_follow);
        mBtnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow();
            }
        });
        findViewById(R.id.btn_student).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The student list opens for this teacher's uid, even before the teacher data has
                // loaded.
                MyStudentActivity.forward(mContext, mUid);
            }
        });
        mResumeViewProxy = new ResumeViewProxy();
        // The resume proxy is attached to the vp_resume container under its default tag and is
        // filled later by getData.
        getViewProxyMannger().addViewProxy((ViewGroup) findViewById(R.id.vp_resume), mResumeViewProxy, mResumeViewProxy.getDefaultTag());
        ProjectListProxy projectListProxy = new ProjectListProxy() {
            @Override
            public Observable<Data<JSONObject>> getData(int p) {
                // Fetches the teacher's courses page by page, using page number p.
                return MainAPI.getTeacherProjectList(p, mUid);
            }

            @Override
            public Observable<DataObject<JSONObject>> getData2(int p) {
                return null;
            }
        };
        projectListProxy.setEmptyHint(getString(R.string.teacher_no_course));
        projectListProxy.setNeedWatchGradleChange(false);
        getViewProxyMannger().addViewProxy((ViewGroup) findViewById(R.id.container), projectListProxy, projectListProxy.getDefaultTag());
        // The course list starts loading before the teacher header and separately from it.
        projectListProxy.initData();
        getData();
    }

    private void getData() {
        MainAPI.getTeacherHome(mUid).compose(this.<LecturerBean>bindUntilOnDestoryEvent()).subscribe(new DefaultObserver<LecturerBean>() {
            @Override
            public void onNext(LecturerBean lecturerBean) {
                mLecturerBean = lecturerBean;
                ImgLoader.display(mContext, lecturerBean.getAvatar(), (ImageView) findViewById(R.id.img_avator));
                ((TextView) findViewById(R.id.tv_name)).setText(lecturerBean.getUserNiceName());
                ((TextView) findViewById(R.id.tv_identity)).setText(lecturerBean.getIdentitys());
                ((TextView) findViewById(R.id.tv_experience)).setText(lecturerBean.getExperience());
                // The follow button is hidden when the page belongs to the signed-in user.
                mBtnFollow.setVisibility(CommonAppConfig.isSelf(lecturerBean) ? View.GONE : View.VISIBLE);
                showFollow();
                mResumeViewProxy.setResumeBean(lecturerBean);
            }
        });
    }

    private void showFollow() {
        // A flag of 1 shows the followed label; 0 or any other value shows follow.
        mBtnFollow.setText(mLecturerBean.getIsFollow() == 1 ? R.string.followed : R.string.follow);
    }

    private void follow() {
        if (mLecturerBean == null) {
            return;
        }
        // The request always asks to follow, and the integer the server returns becomes the new
        // flag, so a reply of 0 leaves the button reading follow.
        CommonAPI.setAttention(mUid, true).compose(this.<Integer>bindUntilOnDestoryEvent()).subscribe(new DefaultObserver<Integer>() {
            @Override
            public void onNext(Integer isFollow) {
                mLecturerBean.setIsFollow(isFollow);
                showFollow();
            }
        });
    }

    public static void forward(Context context, String uid) {
        // A null or empty uid opens nothing.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        Intent intent = new Intent(context, TeacherHomeActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }
}
