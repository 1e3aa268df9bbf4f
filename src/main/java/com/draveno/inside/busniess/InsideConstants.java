/*
 * Holds the integer and string codes this module shares for content, lesson, live, coupon, VIP,
 * payment, project, order and download types and states. Codes are grouped by name prefix, and
 * groups reuse the same numbers, so a value only has meaning once its group is known; SelectedBean
 * and VipHelper compare against these directly.
 */
package com.draveno.inside.busniess;

public class InsideConstants {

    /**
     * 公开课选修的首个标题
     */
    public static final int TYPE_HEAD = 1001;

    /**
     * 内容类型，图文
     */
    public static final int CONTENT_IMAGE_TEXT = 1;
    /**
     * 内容类型，视频
     */
    public static final int CONTENT_VIDEO = 2;
    /**
     * 内容类型，音频
     */
    public static final int CONTENT_AUDIO = 3;

    /**
     * 课程类型，图文
     */
    public static final int LESSON_TYPE_COTENT_IMG_TEXT = 1;
    /**
     * 课程类型，视频
     */
    public static final int LESSON_TYPE_COTENT_VIDEO = 2;
    /**
     * 课程类型，音频
     */
    public static final int LESSON_TYPE_COTENT_AUDIO = 3;
    /**
     * 课程类型，PPT直播
     */
    public static final int LESSON_TYPE_LIVE_PPT = 4;
    /**
     * 课程类型，推流
     */
    public static final int LESSON_TYPE_LIVE_VIDEO = 5;
    /**
     * 课程类型，程控音频
     */
    public static final int LESSON_TYPE_LIVE_AUDIO = 6;
    /**
     * 课程类型，录播
     */
    public static final int LESSON_TYPE_LIVE_TEACHING = 7;
    /**
     * 课程类型，正常开课
     */
    public static final int LESSON_TYPE_LIVE_NORMAL = 8;
    /**
     * 课程类型，背录
     */
    public static final int LESSON_TYPE_LIVE_NORMAL_BLW = 9;

    /**
     * These live types run 1 to 5 and overlap the lesson and content codes above, so an int from
     * one group can't be checked against another.
     */
    public static final int TYPE_LIVE_PPT=1;
    public static final int TYPE_LIVE_VIDEO=2;
    public static final int TYPE_LIVE_VOICE=3;
    public static final int TYPE_LIVE_WHITE_BOARD=4;
    public static final int TYPE_LIVE_PUSH=5;

    /**
     * 背录课程
     */
    public static final int TYPE_LIVE_BLW = 6;

    public static final int TYPE_COUPON_FULL_REDUCTION=1;
    public static final int TYPE_COUPON_DISCOUNT=2;

    public static final int STATUS_COUPON_VALID = 1;
    public static final int STATUS_COUPON_INVALID = 2;

    /**
     * Live states count from 0, so an unset int field, which Java starts at 0, reads as not
     * started.
     */
    public static final int STATE_LIVE_NOSTART = 0;
    public static final int STATE_LIVE_STATING = 1;
    public static final int STATE_LIVE_END = 2;

    //不是VIP
    public final static int VIP_NO = 0;
    //普通VIP
    public final static int VIP_NORMAL = 1;
    //超级VIP
    public final static int VIP_SUPER = 2;

    /**
     * 支付方式——免费
     */
    public static final int TYPE_PAY_FREE = 0;

    /**
     * 支付方式——收费
     */
    public static final int TYPE_PAY_CHARGE = 1;

    /**
     * 支付方式——密码查看
     */
    public static final int TYPE_PAY_PWD = 2;


    /**
     * 课程的直播模式：摄像头
     */
    public static final int LIVE_MODE_CAMERA = 0;
    /**
     *  课程的直播模式：PPT
     */
    public static final int LIVE_MODE_PPT = 1;
    /**
     *  课程的直播模式：屏幕共享
     */
    public static final int LIVE_MODE_SCREEN = 2;
    /**
     *  屏幕共享调起类似于摄像头的ID
     */
    public static final int SHARED_SCREEN_ID = 999999999;


    /**
     * 课程    类型
     */
    public static final int TYPE_PROJECT_CONTENT=0;
    public static final int TYPE_PROJECT_COURSE=1;
    public static final int TYPE_PROJECT_LIVE=2;
    public static final int TYPE_PROJECT_LIVE_SMALL=4;
    public static final int TYPE_PROJECT_LIVE_BLW=5;
    /**
     * Order types reuse 0 and 1 from the project types and jump to 3 for materials, so order and
     * project codes must not be mixed.
     */
    public static final int TYPE_ORDER_COURSE=0;
    public static final int TYPE_ORDER_PACKAGE=1;
    public static final int TYPE_ORDER_MEANS=3;
    public static final int TYPE_SELECTED_SEARCH_CHARACTER=0;
    public static final int TYPE_SELECTED_SEARCH_ITEM=1;

    /**
     * 拼团状态-待成团
     */
    public static final int STATUS_GROUPWORK_WAIT = 1;
    /**
     * 拼团状态-已成团
     */
    public static final int STATUS_GROUPWORK_STRATING = 2;

    /**
     * These states use the same 1 and 2 values as the group-buy states above.
     */
    public static final int STATUS_SECKILL_WAIT = 1;
    public static final int STATUS_SECKILL_STRATING = 2;

    /**
     * Download types are strings compared with equals in SelectedBean.getHandlePrice, where only
     * "1" counts as charged and any other non-empty value is shown as free.
     */
    public static final String TYPE_DOWNLOAD_FREE ="2";
    public static final String TYPE_DOWNLOAD_CHARGE="1";
    /* "是否付费 1 - 已经付费 2 - 付费 3 - 免费"*/
    public static final String TYPE_SELECTED_PAYED = "1";
    public static final String TYPE_SELECTED_CHARGE = "2";
    public static final String TYPE_SELECTED_FREE = "3";

    public static final int TYPE_TEACHER_SENIOR = 1;
    public static final int TYPE_TEACHER_INSPECTOR = 2;
    public static final int TYPE_TEACHER_MANNGER = 3;
    /**
     * These continue the TYPE_PROJECT_ group, filling 3 and adding 8, 9 and 11; SelectedBean's
     * constructor assigns TYPE_PROJECT_MEANS to every new instance.
     */
    public static final int TYPE_PROJECT_CAMERA=3;
    public static final int TYPE_PROJECT_MEANS=9;
    public static final int TYPE_PROJECT_PACKGE=8;
    public static final int TYPE_PROJECT_NEWS=11;
}
