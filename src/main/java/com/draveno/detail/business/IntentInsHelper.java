/*
 * Opens the detail screen that matches a project item. forward first turns a bare ProjectBean into
 * the typed bean its projectType calls for, or sends a link item straight to WebViewActivity, and
 * then hands over to forwardByClass. forwardByClass picks the activity class from the bean's
 * runtime class and type and stores the bean as the data extra on the caller's Intent. It then
 * starts that Intent, with the transition bundle when options are given.
 */
package com.draveno.detail.business;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityOptionsCompat;

import com.draveno.common.activity.WebViewActivity;
import com.draveno.detail.content.view.activity.ContentInsDetailActivity;
import com.draveno.detail.course.view.activity.CourseInsDeatailActivity;
import com.draveno.detail.live.view.activity.LiveInsDetailActivity;
import com.draveno.detail.packge.view.activity.PackgeInsDetailActivity;
import com.draveno.detail.packge.view.activity.SelectedDocActivity;
import com.draveno.inside.bean.ContentBean;
import com.draveno.inside.bean.CourseBean;
import com.draveno.inside.bean.LiveBean;
import com.draveno.inside.bean.PackgeBean;
import com.draveno.inside.bean.ProjectBean;

// 意图帮助类
public class IntentInsHelper {
    // 通过类型转发
    public static <E extends ProjectBean> void forwardByClass(Context context, Intent it, E projectBean, ActivityOptionsCompat options) {
        if (context == null || projectBean == null) return;

        // ProjectBean.class serves as the no-match marker, and if it survives the checks below
        // nothing is started.
        Class LessonDetailAC = ProjectBean.class;
        if (projectBean instanceof CourseBean) {
            LessonDetailAC = CourseInsDeatailActivity.class;
        } else if (projectBean instanceof LiveBean) {
            LessonDetailAC = LiveInsDetailActivity.class;
        } else if (projectBean instanceof ContentBean) {
            LessonDetailAC = ContentInsDetailActivity.class;
        } else if (projectBean.getProjectType() == 9) { // 纯文档
            LessonDetailAC = SelectedDocActivity.class;
        } else if (projectBean instanceof PackgeBean) {
            LessonDetailAC = PackgeInsDetailActivity.class;
        }

        if (LessonDetailAC != null && LessonDetailAC != ProjectBean.class) {
            // The caller's Intent is reused, so any extras it already carries travel along with
            // the data extra.
            it.setClass(context, LessonDetailAC);
            it.putExtra("data", projectBean);
            if (options == null) {
                context.startActivity(it);
            } else {
                context.startActivity(it, options.toBundle());
            }
        }
    }
    // 通过类型转发
    public static <E extends ProjectBean> void forward(Context context, Intent it, E projectBean, ActivityOptionsCompat options) {
        if (context == null || projectBean == null) return;

        if (projectBean.getClass() == ProjectBean.class) {
            ProjectBean projectBean2 = null;
            // A type not listed, such as 3, leaves projectBean2 null, and forwardByClass then
            // returns at its null check without starting anything.
            switch (projectBean.getProjectType()) {
                case 0: // 文章
                    projectBean2 = new ContentBean().copyBaseInfo(projectBean);
                    break;
                case 1: // 点播课程
                    projectBean2 = new CourseBean().copyBaseInfo(projectBean);
                    break;
                case 2: // 直播
                case 5: // 语音转直播
                    projectBean2 = new LiveBean().copyBaseInfo(projectBean);
                    break;
                case 8: // 系列课
                case 9: // 纯文档
                    // Types 8 and 9 share PackgeBean here, and only the type test inside
                    // forwardByClass can send them to different screens.
                    projectBean2 = new PackgeBean().copyBaseInfo(projectBean);
                    break;
                case 11: // 链接
                    // Link items open the news URL in a web view and return at once, so the passed
                    // Intent and options go unused.
                    WebViewActivity.forward(context, projectBean.getNews_url(), false);
                    return;
            }

            forwardByClass(context, it, projectBean2, options);
            return;
        }

        // A plain ProjectBean returns above, so only subtype beans are forwarded here.
        forwardByClass(context, it, projectBean, options);
    }
    // 通过类型转发
    public static <E extends ProjectBean> void forward(Context context, Intent it, E projectBean) {
        // Passes null options, so the activity is started without a transition bundle.
        forward(context, it, projectBean, null);
    }
}
