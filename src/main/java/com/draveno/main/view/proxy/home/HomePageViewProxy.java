/*
 * Builds the home tab as a pull-to-refresh list, with header views for the banner, today's
 * schedule and two navigation buttons above sectioned rows for recorded courses, live courses,
 * selected materials, a WeChat row and news. Each refresh calls requestData, which fetches the
 * index payload. As a side effect it fills the banner, red-point count and schedule header, then
 * maps the rest into SectionProjectBean rows. When that load completes, initNews appends a news
 * section at most once per load, guarded by isNewsInit, which getIndexData clears. Events on
 * "push_id" relabel the grade button and reload, and clicks route to detail, list, web, live or
 * login screens.
 */
package com.draveno.main.view.proxy.home;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.WebViewActivity;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.JsonUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ProcessResultUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.api.DetailApi;
import com.draveno.detail.business.IntentInsHelper;
import com.draveno.detail.view.proxy.insbottom.EnterLiveBottomProxy;
import com.draveno.homework.view.activity.MyHomeWorkActivity;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.LiveBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.bean.SelectedBean;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.inside.view.BannerViewProxy;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.ad.bean.PopAdBean;
import com.draveno.main.adapter.HomePageAdapter;
import com.draveno.main.adapter.HomePageButtonAdapter;
import com.draveno.main.adapter.HomeSubjectAdapter;
import com.draveno.main.adapter.TodayProjectAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.api.project.HomeMoreProjectDataProvider;
import com.draveno.main.api.project.SubjectProjectDataProvider;
import com.draveno.main.bean.HomePageButtonBean;
import com.draveno.main.bean.SectionProjectBean;
import com.draveno.main.bean.SubjectBean;
import com.draveno.main.bean.banner.HomBannerBean;
import com.draveno.main.members.view.activity.VipCourseActivity;
import com.draveno.main.news.bean.NewsBean;
import com.draveno.main.news.view.activity.NewsActivity;
import com.draveno.main.view.activity.ArrangeActivity;
import com.draveno.main.view.activity.FamousTeacherActivity;
import com.draveno.main.view.activity.ProjectListActivity;
import com.draveno.main.view.activity.SearchActivity;
import com.draveno.main.view.activity.SelectedProjectActivity;
import com.draveno.main.view.activity.StudyStageActivity;
import com.draveno.main.view.activity.TeacherHomeActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页内容容器
 */
public class HomePageViewProxy extends RxViewProxy {
    /**
     * Log tag for the index payload dump in getIndexData.
     */
    private static final String TAG = HomePageViewProxy.class.getSimpleName();
    @BindView(R2.id.btn_search)
    View mBtnSearch;
    @BindView(R2.id.tv_interest)
    TextView mTvInterest;
    @BindView(R2.id.tv_red_point)
    TextView mTvRedPoint;
    /**
     * The refresh view's data listener drives every reload through requestData, and its adapter is
     * mHomePageAdapter.
     */
    @BindView(R2.id.refreshView)
    RxRefreshView<SectionProjectBean> mRxRefreshView;
    /**
     * Receives the list parsed from the "silide" array on each index load. It stays null until
     * initHeadBannerView runs.
     */
    private BannerViewProxy<HomBannerBean> mBannerViewProxy;
    private HomePageAdapter mHomePageAdapter;
    /**
     * Created only by initHeadClassView. getIndexData null-checks it before pushing the
     * "courseclass" subjects into it.
     */
    private HomeSubjectAdapter mHeadSubjectAdapter;
    /**
     * Created at the end of initView and used only when a schedule click asks for camera and
     * microphone permission, so it exists before any click can need it.
     */
    private ProcessResultUtil mProcessResultUtil;

    /**
     * Adapter for the schedule header, which getIndexData feeds with at most one entry per load.
     */
    private TodayProjectAdapter todayProjectAdapter;
    private RecyclerView recyclerViewTodayCourse;
    /**
     * Root of the inflated schedule header. getIndexData hides the whole view when the schedule is
     * empty.
     */
    private View todayCourseView;
    private View layoutNoData;
    @Override
    public int getLayoutId() {
        return R.layout.view_home_page;
    }
    /** 防止多次调用初始化 */
    private volatile boolean isNewsInit = false;

    /**
     * The adapter must exist before the header builders run, because each of them calls
     * addHeaderView on it. Their call order also fixes the header order from top to bottom:
     * banner, today's schedule, then the teacher and homework buttons.
     */
    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        setDefaultStatusBarPadding();
        // 内容容器
        RecyclerView recyclerView = mRxRefreshView.getRecyclerView();
        // Fixed size with a cache of 20 item views keeps rows from being rebound when they scroll
        // back into view.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL, false));
        mHomePageAdapter = new HomePageAdapter(null);
        mHomePageAdapter.setActivity(getActivity());
        // Load-more is off because the whole list comes from one index call, and loadData ignores
        // its page number.
        mHomePageAdapter.setEnableLoadMore(false);

        // A section header is built without a ProjectBean, so a row whose t is null goes to
        // itemClickHead, which acts only on the news header or rows marked clickable. Rows with a
        // project go to itemClickProject.
        mHomePageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SectionProjectBean sectionProjectBean = mHomePageAdapter.getData().get(position);
                ProjectBean projectBean = sectionProjectBean.t;
                if (projectBean == null) {
                    itemClickHead(sectionProjectBean);
                } else {
                    itemClickProject(projectBean);
                }
            }
        });
        // Only the name or avatar view in a project row reacts here, opening that lecturer's home
        // page with the row's lecturer uid.
        mHomePageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                SectionProjectBean sectionProjectBean = mHomePageAdapter.getData().get(position);
                ProjectBean projectBean = sectionProjectBean.t;
                if (projectBean != null) {
                    String lecturerUid = projectBean.getLecturerUid();
                    if (id == R.id.tv_name || id == R.id.img_avator) {
                        TeacherHomeActivity.forward(getActivity(), lecturerUid);
                    }
                }
            }
        });
        mRxRefreshView.setLoadMoreEnable(false);
        mRxRefreshView.setAdapter(mHomePageAdapter);
        // loadData ignores page p and always re-requests the full index. compelete then chains the
        // news request, so news rows are appended after the index rows.
        mRxRefreshView.setDataListner(new RxRefreshView.DataListner<SectionProjectBean>() {
            @Override
            public Observable<List<SectionProjectBean>> loadData(int p) {
                return requestData();
            }

            @Override
            public void compelete(List<SectionProjectBean> data) {
                initNews();
            }

            @Override
            public void error(Throwable thr) {
                thr.printStackTrace();
            }
        });

        // A grade stored as "0" sends the user to the stage picker instead of loading, so the
        // first load may wait for a later "push_id" event or a visibility change.
        initHeadBannerView();
        initTodayCourceView();
        initHeadTeacherAndHomework();
        initGrade();
        // Any value posted on "push_id" relabels the grade and reloads. The activity is the
        // lifecycle owner, so the observer stops when that activity is destroyed.
        LiveEventBus.get("push_id").observe(getActivity(), new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                initGradeData();
            }
        });
        mProcessResultUtil = new ProcessResultUtil(getActivity());

        // The pop-up ad is requested once each time the view is initialised, not on each refresh.
        showPopAd();
    }

    /**
     * Shows the stored grade name on the stage button, then reloads the list for that grade.
     */
    private void initGradeData() {
        mTvInterest.setText(CommonAppConfig.getGradeName());
        initData();
    }

    /**
     * The null check lets visibility changes call this before the refresh view is bound.
     */
    public void initData() {
        if (mRxRefreshView != null) {
            mRxRefreshView.initData();
        }
    }

    /**
     * A stored grade id equal to "0" opens the stage picker. Any other id labels the button and
     * starts a load.
     */
    private void initGrade() {
        if (StringUtil.equals(CommonAppConfig.getGradeId(), "0")) {
            toStudyStage();
        } else {
            initGradeData();
        }
    }

    /**
     * The doOnNext step updates the header views from the payload, and the map step turns the same
     * payload into the section rows the refresh view shows. The request is bound to the destroy
     * event, so an in-flight load is disposed when the view is destroyed.
     */
    private Observable<List<SectionProjectBean>> getIndexData() {
        isNewsInit = false;
        return MainAPI.getIndex()
                .compose(bindUntilOnDestoryEvent())
                .doOnNext(new Consumer<Data<JSONObject>>() {
                    @Override
                    public void accept(Data<JSONObject> jsonObjectData) throws Exception {
                        // If "silide" or "courseclass" is missing, getJSONArray gives null and the
                        // toJSONString call throws, which ends this load as an error instead of
                        // producing rows.
                        JSONObject data_0 = jsonObjectData.getInfo_0();
                        Log.d(TAG, "getIndex():" + data_0);

                        String bannerInfo = data_0.getJSONArray("silide").toJSONString();
                        String subjectInfo = data_0.getJSONArray("courseclass").toJSONString();
                        int courseNum = data_0.getIntValue("courseNum");
                        // The red point shows the courseNum count from the payload.
                        UIFactory.setTextCount(mTvRedPoint,courseNum);

                        List<HomBannerBean> bannerList = JSON.parseArray(bannerInfo, HomBannerBean.class);
                        List<SubjectBean> subjectList = JSON.parseArray(subjectInfo, SubjectBean.class);
                        if (mBannerViewProxy != null) {
                            mBannerViewProxy.setData(bannerList);
                        }
                        if (mHeadSubjectAdapter != null) {
                            mHeadSubjectAdapter.setData(subjectList);
                        }
                    }
                })
                .map(new Function<Data<JSONObject>, List<SectionProjectBean>>() {
                    @Override
                    public List<SectionProjectBean> apply(Data<JSONObject> data_0) throws Exception {
                        // Chooses each row's background from its position within its own section.
                        // With count 3, index 0 gets the top border, index 1 the left and right
                        // borders, and index 2 the bottom border. A single item gets the rounded
                        // white background.
                        ListUtil.TransFormByIndexListner transFormByIndexListner =
                                new ListUtil.TransFormByIndexListner<ProjectBean, SectionProjectBean>() {
                                    @Override
                                    public SectionProjectBean transform(int index, int count, ProjectBean projectBean) {
                                        SectionProjectBean bean = new SectionProjectBean(projectBean);
                                        // 设置背景
                                        if (count == 1) {
                                            bean.backgroudDrawableId = R.drawable.press_raidius_5_color_white;
                                        } else if (count > 1) {
                                            if (index == 0) {
                                                bean.backgroudDrawableId = R.drawable.press_bg_top_border_press;
                                            } else if (index == count - 1) {
                                                bean.backgroudDrawableId = R.drawable.press_bg_bottom_border_press;
                                            } else {
                                                bean.backgroudDrawableId = R.drawable.press_left_right_border_press;
                                            }
                                        }
                                        return bean;
                                    }
                                };
                        // Reads the same info object that doOnNext already used, since map
                        // receives the original Data and not the result of the side effect.
                        JSONObject info = data_0.getInfo_0();
                        JSONArray courseProjectList = info.getJSONArray("course");
                        JSONArray liveProjectList = info.getJSONArray("live");
                        JSONArray selectedGoodsList = info.getJSONArray("list");
                        JSONArray packs = info.getJSONArray("packs");
                        JSONArray todays = info.getJSONArray("schedule");
                        // Normalises schedule entries before formatting: type 4 keeps sort 4,
                        // every other type gets sort 2, and courseid is copied into id. For
                        // example, {type:1, courseid:"35"} becomes sort 2 with id "35".
                        for (int i = 0; i < todays.size(); i++) {
                            JSONObject dayPj = todays.getJSONObject(i);
                            int todayType = dayPj.getIntValue("type");
                            if(todayType == 4){
                                dayPj.put("sort", todayType);
                            }else {
                                dayPj.put("sort", 2);
                            }
                            dayPj.put("id", dayPj.getString("courseid"));
                        }
                        List<ProjectBean> todayLst = ProjectDataHelper.formatProject(todays);
                        // With no schedule entries, the list is hidden and the whole schedule
                        // header is set to gone. Otherwise the list shows only the first entry, so
                        // 3 entries still give the adapter a single-item list.
                        if(!ListUtil.haveData(todayLst)){
                            recyclerViewTodayCourse.setVisibility(View.GONE);
                            layoutNoData.setVisibility(View.VISIBLE);
                            todayCourseView.setVisibility(View.GONE);
                        }else {
                            recyclerViewTodayCourse.setVisibility(View.VISIBLE);
                            layoutNoData.setVisibility(View.GONE);
                            if(todayProjectAdapter != null){
                                List<ProjectBean> newTodayLst= new ArrayList<>();
                                newTodayLst.add(todayLst.get(0));
                                todayProjectAdapter.setData(newTodayLst);
                            }
                            todayCourseView.setVisibility(View.VISIBLE);
                        }

                        ProjectDataHelper.formatProject(packs);
                        List<ProjectBean> courseLst = ProjectDataHelper.formatProject(courseProjectList);
                        List<ProjectBean> liveLst = ProjectDataHelper.formatProject(liveProjectList);
                        List<SelectedBean> selectedGoodsLst = JsonUtil.getJsonToList(
                                selectedGoodsList.toJSONString(),
                                SelectedBean.class);

                        // Each section adds its header first, then either its rows or one
                        // TYPE_EMPTY placeholder. The header is clickable only when rows exist,
                        // and a null list adds the header alone. For example, 2 courses, no live
                        // items and 1 selected item give: course header, top course, bottom
                        // course, live header, empty, selected header, rounded selected, WeChat.
                        final List<SectionProjectBean> list = new ArrayList<>();
                        SectionProjectBean headCourse = new SectionProjectBean(true,"录播课堂",SectionProjectBean.HEAD_ID_COURSE);
                        list.add(headCourse);
                        if (courseLst != null) {
                            List<SectionProjectBean> lst = ListUtil.transFormByIndex(courseLst, SectionProjectBean.class, transFormByIndexListner);
                            headCourse.setClick(ListUtil.haveData(lst));
                            if (ListUtil.haveData(lst)) {
                                list.addAll(lst);
                            } else {

                                list.add(new SectionProjectBean(false,SectionProjectBean.TYPE_EMPTY));
                            }
                        }
                        SectionProjectBean headLive = new SectionProjectBean(true,"直播课堂",SectionProjectBean.HEAD_ID_LIVE);
                        list.add(headLive);
                        if (liveLst != null) {
                            List<SectionProjectBean> lst = ListUtil.transFormByIndex(liveLst, SectionProjectBean.class,
                                    transFormByIndexListner);
                            headLive.setClick(ListUtil.haveData(lst));
                            if (ListUtil.haveData(lst)) {
                                list.addAll(lst);
                            } else {
                                list.add(new SectionProjectBean(false,SectionProjectBean.TYPE_EMPTY));
                            }
                        }

                        // This header uses id 0, so itemClickHead recognises it by its title text
                        // instead of by headerId.
                        SectionProjectBean selectedHead = new SectionProjectBean(true,"精选资料",0);
                        list.add(selectedHead);
                        if (selectedGoodsLst != null) {
                            List<SectionProjectBean> lst = ListUtil.transFormByIndex(selectedGoodsLst, SectionProjectBean.class,
                                    transFormByIndexListner);
                            selectedHead.setClick(ListUtil.haveData(lst));
                            if (ListUtil.haveData(lst)) {
                                list.addAll(lst);
                            } else {
                                list.add(new SectionProjectBean(false,SectionProjectBean.TYPE_EMPTY));
                            }
                        }

                        // The WeChat row always closes the index rows and is always clickable.
                        // News rows are appended after it later.
                        SectionProjectBean wechatPublic = new SectionProjectBean(false,SectionProjectBean.TYPE_WECHAT_PUBLIC);
                        wechatPublic.setClick(true);
                        list.add(wechatPublic);
                        return list;
                    }
                });
    }

    /**
     * Requests the first news page and turns at most 4 items into ProjectBean rows carrying the
     * news fields and project type 11. It then appends a clickable news header plus those rows to
     * the end of the adapter's data. For example, 7 news items give a header plus 4 rows. A null
     * or empty response appends nothing.
     */
    private synchronized void initNews() {
        if (isNewsInit) return;
        isNewsInit = true;
        MainAPI.getNewsList(1)
                .compose(bindToLifecycle())
                .subscribe(new DefaultObserver<List<NewsBean>>() {
                    private int mDataCount;

                    @Override
                    public void onNext(List<NewsBean> data) {
                        Log.d("zhaka"," List<NewsBean>："+new Gson().toJson(data));
                        // A null response counts as zero items, so the loop below cannot read from
                        // a null list.
                        mDataCount = data == null? 0: data.size();
                        if (mDataCount > 0) {
                            List<SectionProjectBean> projectBeanList = new ArrayList<>();

                            int max = mDataCount >= 4 ? 4 : mDataCount;
                            for (int i = 0; i < max; i++) {
                                NewsBean news = data.get(i);
                                ProjectBean bean = new ProjectBean();
                                bean.setNews_title(news.getTitle());
                                bean.setNews_desc(news.getDes());
                                bean.setNews_url(news.getUrl());
                                bean.setNews_thumb(news.getThumb());
                                bean.setProjectType(11);
                                SectionProjectBean sectionProjectBean = new SectionProjectBean(bean);
                                sectionProjectBean.setClick(true);
                                projectBeanList.add(sectionProjectBean);
                            }
                            List<SectionProjectBean> newsLst = new ArrayList<>();
                            SectionProjectBean headNews =new SectionProjectBean(true,"新闻资讯",SectionProjectBean.HEAD_ID_NEWS);
                            newsLst.add(headNews);
                            headNews.setClick(true);
                            if (mDataCount > 0) {
                                newsLst.addAll(projectBeanList);
                            }else {
                                newsLst.add(new SectionProjectBean(false,SectionProjectBean.TYPE_EMPTY));
                            }
                            // addData appends rather than replaces, which is why isNewsInit must
                            // limit this to one call per load.
                            mHomePageAdapter.addData(newsLst);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * 显示弹窗广告
     */
    private void showPopAd() {
        // Bound to the lifecycle, so a late response after teardown does not open the dialog.
        MainAPI.getHomeAd().compose(bindToLifecycle())
                .subscribe(new DefaultObserver<PopAdBean>() {
                    @Override
                    public void onNext(PopAdBean popAdBean) {
                        DialogUitl.showADDialog(getActivity(), popAdBean.getImage_url(), popAdBean, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the ad bean from the clicked view's tag under imv_ad. The
                                // URL opens only when the ad is H5 and none of the other four type
                                // flags is set.
                                PopAdBean tag = (PopAdBean) v.getTag(R.id.imv_ad);
                                // 仅处理 H5 类型的广告
                                if (!tag.isCecord() && !tag.isCon() && !tag.isDirect() && !tag.isNews() && tag.isH5()) {
                                    WebViewActivity.forward(getActivity(), tag.getParameter().getUrl());
                                }
                            }
                        }).show();

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * News rows carry a news URL and open in the web view with their title and description. Every
     * other project is routed by IntentInsHelper from the bean itself.
     */
    private void itemClickProject(ProjectBean projectBean) {
        String news_url = projectBean.getNews_url();
        if (!TextUtils.isEmpty(news_url)) {
            WebViewActivity.forward(getActivity(), news_url,false,true,projectBean.getNews_title(),projectBean.getNews_desc());
        } else {
            IntentInsHelper.forward(getActivity(), new Intent(), projectBean);

        }
    }

    /**
     * The news header opens the news list even though it is marked clickable anyway. Other headers
     * act only when their section had rows. The selected-materials header is matched by title, and
     * the rest pass their headerId to the "more" list provider.
     */
    private void itemClickHead(SectionProjectBean sectionProjectBean) {
        if(sectionProjectBean.headerId == SectionProjectBean.HEAD_ID_NEWS){
            startActivity(NewsActivity.class);
        }else if(sectionProjectBean.isClick()){
            if(sectionProjectBean.header.equals("精选资料")){
                Intent intent = new Intent(getActivity(), SelectedProjectActivity.class);
                getActivity().startActivity(intent);
            }else {
                HomeMoreProjectDataProvider dataProvider = new HomeMoreProjectDataProvider();
                dataProvider.setType(sectionProjectBean.headerId);
                ProjectListActivity.forward(getActivity(), sectionProjectBean.header,dataProvider);
            }
        }
    }

    /**
     * The refresh view's only data source, so every reload goes through getIndexData and resets
     * the news flag.
     */
    private Observable<List<SectionProjectBean>> requestData() {
        return getIndexData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            initData();
            if (CommonAppConfig.isLogin()) {
                MainAPI.getBaseInfo().subscribe(new DefaultObserver<LecturerBean>() {
                    @Override
                    public void onNext(LecturerBean lecturerBean) {
                    }
                });
            }
        }
    }
    /**
     * Inflated without a parent, then added as a header after the banner. Its calendar button
     * shares toShopCart with the title-bar button.
     */
    private void initTodayCourceView() {
        todayCourseView = LayoutInflater.from(getActivity()).inflate(R.layout.item_main_home_today_course, null);
        recyclerViewTodayCourse = todayCourseView.findViewById(R.id.recyclerView);
        layoutNoData = todayCourseView.findViewById(R.id.layout_no_data);

        TextView buttonToCalendar = todayCourseView.findViewById(R.id.button_to_calendar);
        buttonToCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShopCart();
            }
        });
        todayProjectAdapter = new TodayProjectAdapter(null);
        recyclerViewTodayCourse.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerViewTodayCourse.setAdapter(todayProjectAdapter);
        // For tempType 6, the lesson is first registered through setLession. Only after that
        // succeeds does it ask for camera and microphone access and open the decrypted URL in the
        // web view, with the title set through the static titleString. Any other type goes to
        // enterLive.
        todayProjectAdapter.setOnItemChildClickListener2(new BaseMutiRecyclerAdapter.OnItemChildClickListener2<ProjectBean>() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, int position, ProjectBean mProjectBean, View view) {
                if(mProjectBean.getTempType()==6){
                    DetailApi.setLession(mProjectBean.getId(),mProjectBean.getLessionId())
                            .subscribe(new DefaultObserver<Data<JSONObject>>() {
                                @Override
                                public void onNext(Data<JSONObject> jsonObject) {
                                    WebViewActivity.titleString = "启航名师直播";
                                    mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new CommonCallback<Boolean>() {
                                        @Override
                                        public void callback(Boolean bean) {
                                            if (bean) {
                                                String url = StringUtil.decryptUrl(mProjectBean.getUrl());
                                                WebViewActivity.forward(getActivity(), url,false,true);
                                            }
                                        }
                                    });
                                }
                            });
                }else {
                    enterLive(mProjectBean);
                }

            }
        });
        // The schedule rows hold only summary data, so a tap fetches the full project by id, shows
        // a dialog while waiting, and routes the rebuilt bean through IntentInsHelper.
        todayProjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProjectBean projectBean = (ProjectBean) adapter.getData().get(position);
                DetailApi.getProjectDetail(projectBean.getId())
                        .subscribe(new DialogObserver<JSONObject>(getActivity()) {
                            @Override
                            public void onNextTo(JSONObject jsonObject) {
                                ProjectBean bean = ProjectDataHelper.valueProject(jsonObject);
                                Intent intent = new Intent();
                                IntentInsHelper.forward(getActivity(), intent ,bean);
                            }
                        });
            }
        });
        mHomePageAdapter.addHeaderView(todayCourseView);
    }
    /**
     * Uses the id from the attached LecturerBean when present, otherwise falls back to the
     * project's lecturer uid. The casts require a RxAppCompatActivity host and a project that is
     * actually a LiveBean, or they throw ClassCastException.
     */
    private void enterLive(ProjectBean projectBean) {
        String lUid;
        LecturerBean lecturerBean = projectBean.getLecturerBean();
        if(lecturerBean != null){
            lUid = lecturerBean.getId();
        }else {
            lUid = projectBean.getLecturerUid();
        }
        String projectId = projectBean.getId();
        String lessionId = projectBean.getLessionId();
        EnterLiveBottomProxy.checkLive(
                (RxAppCompatActivity) getActivity(),
                lUid,
                projectId,
                lessionId,
                (LiveBean) projectBean);
    }

    /**
     * Wraps the banner proxy in a FrameLayout with 10dp side padding, adds it as the first list
     * header, and registers the proxy with the child manager under its default tag.
     */
    private void initHeadBannerView() {
        mBannerViewProxy = new BannerViewProxy<>();
        FrameLayout mBannerLayout = new FrameLayout(getActivity());
        int dp10 = DpUtil.dp2px(10);
        mBannerLayout.setPadding(dp10,0,dp10,0);
        mHomePageAdapter.addHeaderView(mBannerLayout);
        getViewProxyChildMannger().addViewProxy(mBannerLayout, mBannerViewProxy, mBannerViewProxy.getDefaultTag());
    }

    /**
     * Builds a horizontal subject strip with a 20dp top margin. A tap opens the project list
     * filtered by that subject's id, with the subject name as title.
     */
    private void initHeadClassView() {
        RecyclerView recyclerView = new RecyclerView(getActivity());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DpUtil.dp2px(20);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mHeadSubjectAdapter = new HomeSubjectAdapter(null);
        recyclerView.setAdapter(mHeadSubjectAdapter);
        mHeadSubjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectBean bean = mHeadSubjectAdapter.getData().get(position);
                SubjectProjectDataProvider dataProvider = new SubjectProjectDataProvider();
                dataProvider.setClassId(bean.getId());
                ProjectListActivity.forward(getActivity(), bean.getName(),dataProvider);
            }
        });
        mHomePageAdapter.addHeaderView(recyclerView);
    }

    /**
     * 添加头部老师和作业
     */
    private void initHeadTeacherAndHomework() {
        // The two container views are paired by index with the two button beans: the first is the
        // teacher entry and the second the homework entry.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_recly_head_home_page_navigation, null);
        // 外布局
        List<ViewGroup> parentViews = ListUtil.asList(new ViewGroup[]{(ViewGroup) headView.findViewById(R.id.vp_home_page_tag_1),
                (ViewGroup)headView.findViewById(R.id.vp_home_page_tag_2)});

        List<HomePageButtonBean> homePageButtonBeans = ListUtil.asList(new HomePageButtonBean[]{
                // 头部老师和作业
                new HomePageButtonBean(
                        getString(R.string.home_page_tip3),
                        getString(R.string.home_page_tip4),
                        R.drawable.bg_hompage_teacher_course,
                        1,
                        R.layout.item_recly_item_head_page,
                        R.drawable.icon_homepage_center2
                ),
                new HomePageButtonBean(
                        getString(R.string.home_page_tip5),
                        getString(R.string.home_page_tip6),
                        R.drawable.bg_hompage_homework_center,
                        2,
                        R.layout.item_recly_item_head_page,
                        R.drawable.icon_hompage_center3
                )
        });

        HomePageButtonAdapter pageButtonAdapter = new HomePageButtonAdapter(getActivity(), parentViews, homePageButtonBeans);
        pageButtonAdapter.setOnItemClickListner(new HomePageButtonAdapter.OnItemClickListner() {
            @Override
            public void onItemClick(int postion, View v) {
                // Position 0 opens the famous-teacher list. Position 1 requires login and routes
                // to the login screen without opening homework when there is none. Any other
                // position only shows a toast.
                switch (postion) {
                    case 0:
                        toFamousTeacher();
                        break;
                    case 1:
                        if (!CommonAppConfig.isLogin()) {
                            RouteUtil.forwardLogin();
                            return;
                        }
                        startActivity(MyHomeWorkActivity.class);
                        break;
                    default:
                        ToastUtil.show("敬请期待");
                        break;
                }
            }
        });
        // The click listener is set before bind, so the bound buttons already have it.
        pageButtonAdapter.bind();
        mHomePageAdapter.addHeaderView(headView);
    }

    private void forwardVip() {
        startActivity(VipCourseActivity.class);
    }

    private void toFamousTeacher() {
        startActivity(FamousTeacherActivity.class);
    }

    /**
     * 搜索
     */
    @OnClick(R2.id.btn_search)
    public void toSearch() {
        // Bound to the search button in the title bar.
        startActivity(SearchActivity.class);
    }
    /**
     * 选择学段
     */
    @OnClick(R2.id.tv_interest)
    public void toStudyStage() {
        // Also called from initGrade when the stored grade id is "0", so a new user picks a stage
        // before the first load.
        startActivity(StudyStageActivity.class);
    }

    @OnClick(R2.id.btn_shop_cart)
    public void toShopCart() {
        // Bound to the title-bar cart button and also called by the schedule header's calendar
        // button, both opening ArrangeActivity.
        startActivity(ArrangeActivity.class);
    }
}
