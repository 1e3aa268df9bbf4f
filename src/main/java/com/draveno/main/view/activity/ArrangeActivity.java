/*
 * Shows a course timetable: a month calendar whose header, left/right buttons and fold toggle
 * control which month is shown, plus a list of the courses on the selected day. init wires the
 * views and listeners, builds the list adapter, selects today and calls selectCalendarData. That
 * method formats the day, colours the day label, loads the day's schedule into the adapter and
 * marks the dates that have classes. Tapping a day comes back through onCalendarSelect into the
 * same method. A month change only rewrites the header text. Row taps either open a course's
 * detail page or enter its live session, after a server call or a permission check.
 */
package com.draveno.main.view.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.activity.WebViewActivity;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.custom.CheckImageView;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ProcessResultUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.api.DetailApi;
import com.draveno.detail.business.IntentInsHelper;
import com.draveno.detail.view.proxy.insbottom.EnterLiveBottomProxy;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.LiveBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.main.R;
import com.draveno.main.adapter.TodayProjectAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.widet.calendar.CalendarLayoutGroup;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArrangeActivity extends BaseActivity implements CheckImageView.OnCheckClickListner, View.OnClickListener, CalendarView.OnMonthChangeListener, CalendarView.OnCalendarSelectListener, CalendarLayoutGroup.OnExtandListner {
    private RecyclerView mReclyView;
    private CalendarLayoutGroup mCalendarLayout;
    private CalendarView mCalendarView;
    private CheckImageView mBtnSelectCalendar;
    private TextView mTvTime;
    private ImageView mBtnArrangeLeft;
    private ImageView mBtnArrangeRight;
    private TextView mTvCurrentTime;

    private TodayProjectAdapter mProjectAdapter;
    private DateFormat mDateFormat;
    private ProcessResultUtil mProcessResultUtil;
    /**
     * Views are looked up with findViewById in init rather than through annotation binding.
     */
    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        setTabTitle("课程表");
        mReclyView = findViewById(R.id.recyclerView);
        mCalendarLayout = findViewById(R.id.calendarLayout);
        mCalendarView = findViewById(R.id.calendarView);
        mCalendarView.setOnCalendarSelectListener(this);
        mBtnSelectCalendar = findViewById(R.id.btn_select_calendar);
        mTvTime = findViewById(R.id.tv_time);
        mBtnArrangeLeft = findViewById(R.id.btn_arrange_left);
        mBtnArrangeRight = findViewById(R.id.btn_arrange_right);

        mTvCurrentTime = findViewById(R.id.tv_current_time);

        mBtnArrangeLeft.setOnClickListener(this);
        mBtnArrangeRight.setOnClickListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarLayout.setOnExtandListner(this);
        Calendar calendar = new Calendar();
        calendar.setYear(mCalendarView.getCurYear());
        calendar.setMonth(mCalendarView.getCurMonth());
        calendar.setDay(mCalendarView.getCurDay());

        // Builds the adapter before selectCalendarData runs below, so the day's schedule response
        // finds an adapter to fill.
        initReclyView();
        setCurrentYearAndMonth(mCalendarView.getCurYear(), mCalendarView.getCurMonth());
        //默认选中今天
        java.util.Calendar calendar1 = java.util.Calendar.getInstance();
        // java.util.Calendar months start at 0, so adding 1 gives the 1-based month the calendar
        // view takes.
        mCalendarView.setSelectStartCalendar(calendar1.get(java.util.Calendar.YEAR),
                calendar1.get(java.util.Calendar.MONTH) + 1,
                calendar1.get(java.util.Calendar.DAY_OF_MONTH));
        //设置时间和初始化数据
        selectCalendarData(calendar1.getTimeInMillis(), calendar1.get(java.util.Calendar.DAY_OF_WEEK) - 1, true);
        // Created after the first data load; it is needed only later, when a live-course row asks
        // for camera and microphone permission.
        mProcessResultUtil = new ProcessResultUtil(this);
    }

    /**
     * Formats the header as year, dash and two-digit month: month 3 becomes "-03" through the
     * padding branch, and month 11 becomes "-11". It writes the text to mTvTime and also returns
     * it.
     */
    private String setCurrentYearAndMonth(int year, int month) {
        L.e("mCalendarView.getCurMonth()=="+ mCalendarView.getCurMonth());
        String currentYearMonth="";
        if(month<10){
            currentYearMonth=   year+"-0"+month;
        }else{
            currentYearMonth=   year+"-"+month;
        }
        mTvTime.setText(currentYearMonth);
       return currentYearMonth;
    }
    /**
     * Called once from init for today and again each time a day is picked. It takes the time in
     * milliseconds, a 0 to 6 weekday index, and whether the day is today. It then starts two
     * network requests, both tied to the activity lifecycle through bindToLifecycle.
     */
    private void selectCalendarData(long timeMill, int week, boolean isToday) {
        // Creates the shared yyyy-MM-dd formatter on first use; the same string is both shown and
        // sent as the schedule query.
        initDataFormat();
        Date date = new Date(timeMill);
        String time = mDateFormat.format(date);
        if (isToday) {
            mTvCurrentTime.setTextColor(ResourceUtil.getColor(R.color.global));
        } else {
            mTvCurrentTime.setTextColor(ResourceUtil.getColor(R.color.textColor2));
        }
        mTvCurrentTime.setText(StringUtil.contact(time, "\t", getWeekString(week)));

        // Asks the request manager to cancel the "Schedule.GetList" call before a new one is
        // issued, as days can be picked faster than responses arrive.
        RequestFactory.getRequestManager().cancle("Schedule.GetList");
        MainAPI.getScheduleList(time).compose(bindToLifecycle())
                .subscribe(new DefaultObserver<Data<com.alibaba.fastjson.JSONObject>>() {
                    @Override
                    public void onNext(Data<JSONObject> jsonObjectData) {
                        List<com.alibaba.fastjson.JSONObject> rusult = jsonObjectData.getInfo();
                        // Rewrites each record in place before conversion: the numeric "type" is
                        // copied into "sort" and "courseid" into "id", the keys
                        // ProjectDataHelper.formatProject reads here.
                        for (com.alibaba.fastjson.JSONObject temp : rusult) {
                            temp.put("sort", temp.getIntValue("type"));
                            temp.put("id", temp.getString("courseid"));
                        }
                        List<ProjectBean> projectBeans = ProjectDataHelper.formatProject(rusult);
                        if (null != mProjectAdapter) {
                            mProjectAdapter.setData(projectBeans);
                        }
                    }
                });

        // Fetches the list of dates that have classes for the current user and token. Each date
        // becomes a marker on the calendar view.
        MainAPI.getAllScheduleList(CommonAppConfig.getUid(), CommonAppConfig.getToken()).compose(bindToLifecycle()).
                subscribe(new DefaultObserver<List<String>>() {
                    @Override
                    public void onNext(List<String> strings) {
                        if (null== strings){
                            return;
                        }
                        Map<String, Calendar> schemes = new HashMap<>();
                        for(String  item:strings){
                            // The date string with its dashes removed is both the scheme text and
                            // the map key given to addSchemeDate.
                            String dateTemp=  item.replace("-", "");
                            Calendar calendar = new Calendar();
                            calendar.addScheme(0x33FF0000,
                                    "date");
                            calendar.setSchemeColor(0x33FF0000);
                            calendar.setScheme(dateTemp);
                            calendar.setYear(2023);
                            calendar.setMonth(3);
                            calendar.setDay(9);
                            calendar.setCurrentDay(false);
                            calendar.setCurrentMonth(true);


                            schemes.put(dateTemp,calendar);
                        }
                        mCalendarView.addSchemeDate(schemes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * Maps the weekday index to its string resource. Index 0 is the day that java.util.Calendar
     * numbers 1 (Sunday), through 6; any other value returns null.
     */
    private String getWeekString(int week) {
        switch (week) {
            case 0:
                return getString(R.string.week_0);
            case 1:
                return getString(R.string.week_1);
            case 2:
                return getString(R.string.week_2);
            case 3:
                return getString(R.string.week_3);
            case 4:
                return getString(R.string.week_4);
            case 5:
                return getString(R.string.week_5);
            case 6:
                return getString(R.string.week_6);
            default:
                return null;
        }
    }

    private void initDataFormat() {
        if (mDateFormat == null) {
            mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }
    }

    /**
     * Sets up the adapter, the fold toggle listener, both row click handlers and a linear layout
     * manager for the day's course list.
     */
    private void initReclyView() {
        mProjectAdapter = new TodayProjectAdapter(null);
        mBtnSelectCalendar.setCheckClickListner(this);

        mReclyView.setAdapter(mProjectAdapter);
        mProjectAdapter.setOnItemChildClickListener2(new BaseMutiRecyclerAdapter.OnItemChildClickListener2<ProjectBean>() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, int position, ProjectBean mProjectBean, View childView) {
                // Project type 6 takes a separate path. It first calls setLession, then asks for
                // camera and audio permission. The decrypted URL opens in the web view only when
                // permission is granted. The static title is set before forward so the web view
                // can read it.
                if (mProjectBean.getProjectType() == 6) {
                    DetailApi.setLession(mProjectBean.getId(), mProjectBean.getLessionId())
                            .subscribe(new DefaultObserver<Data<JSONObject>>() {
                                @Override
                                public void onNext(Data<JSONObject> jsonObject) {
                                    WebViewActivity.titleString = "示例名师直播";
                                    mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                                            new CommonCallback<Boolean>() {
                                                @Override
                                                public void callback(Boolean bean) {
                                                    if (bean) {
                                                        WebViewActivity.forward(ArrangeActivity.this, StringUtil.decryptUrl(mProjectBean.getUrl()), false, true);
                                                    }
                                                }
                                            });

                                }
                            });
                } else {
                    enterLive(mProjectBean);
                }
            }
        });
        mProjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row itself fetches the full project detail, with a dialog observer,
                // converts it with valueProject and forwards to the matching detail screen.
                ProjectBean projectBean = (ProjectBean) adapter.getData().get(position);
                DetailApi.getProjectDetail(projectBean.getId()).subscribe(new DialogObserver<JSONObject>(ArrangeActivity.this) {
                    @Override
                    public void onNextTo(JSONObject jsonObject) {
                        ProjectBean bean = ProjectDataHelper.valueProject(jsonObject);
                        IntentInsHelper.forward(ArrangeActivity.this, new Intent(), bean);
                    }
                });
            }
        });
        RxRefreshView.ReclyViewSetting.createLinearSetting(this).settingRecyclerView(mReclyView);

    }

    /**
     * Uses the id of the attached lecturer bean when there is one, otherwise the project's own
     * lecturer uid. The project is passed on cast as a LiveBean.
     */
    private void enterLive(ProjectBean projectBean) {
        LecturerBean lecturerBean = projectBean.getLecturerBean();
        EnterLiveBottomProxy.checkLive(this, lecturerBean != null ? lecturerBean.getId() : projectBean.getLecturerUid(),
                projectBean.getId(), projectBean.getLessionId(), (LiveBean) projectBean);
    }

    @Override
    public void onCheckClick(CheckImageView view, boolean isCheck) {
        if (mCalendarLayout == null) {
            return;
        }
        if (isCheck) {
            mCalendarLayout.expand();
        } else {
            mCalendarLayout.shrink();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_arrange_left) {
            backMonth();
        } else if (id == R.id.btn_arrange_right) {
            nextMonth();
        }
    }

    /**
     * Only scrolls the calendar; the resulting month change reaches onMonthChange, which updates
     * the header.
     */
    private void backMonth() {
        if (mCalendarView == null) {
            return;
        }
        mCalendarView.scrollToPre();
    }

    private void nextMonth() {
        if (mCalendarView == null) {
            return;
        }
        mCalendarView.scrollToNext();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_arrange;
    }

    @Override
    public void onMonthChange(int year, int month) {
        setCurrentYearAndMonth(year, month);
    }

    /**
     * Cancels any pending "Schedule.GetMark" request, then loads the day numbers with marks for
     * timeString. It hands them to setScheme with the year and month captured at call time.
     */
    private void getSchemeData(final int year, final int month, String timeString) {
        RequestFactory.getRequestManager().cancle("Schedule.GetMark");
        MainAPI.getScheduleMask(timeString)
                .compose(bindToLifecycle())
                .subscribe(new DefaultObserver<List<String>>() {
                    @Override
                    public void onNext(List<String> list) {
                        setScheme(year, month, list);
                    }
                });
    }

    /**
     * Each string is parsed as a day of the given month. The map is keyed by the calendar's own
     * toString so each day gets one entry, and the whole map is then added to the view.
     */
    private void setScheme(int year, int month, List<String> schemes) {
        Map<String, Calendar> map = new HashMap<>();
        for (String s : schemes) {
            Calendar calendar = getCalendar(year, month, StringUtil.toInt(s));
            map.put(calendar.toString(), calendar);
        }
        mCalendarView.addSchemeDate(map);
    }

    private Calendar getCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(0x1938DAA6);
        return calendar;
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        selectCalendarData(calendar.getTimeInMillis(), calendar.getWeek(), calendar.isCurrentDay());
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void expand(boolean expand) {
        if (null != mBtnSelectCalendar) {
            mBtnSelectCalendar.setChecked(expand);
        }
    }
}
