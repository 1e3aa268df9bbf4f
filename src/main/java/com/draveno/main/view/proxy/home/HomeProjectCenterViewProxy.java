/*
 * Shows the user's courses in a four-tab pager, under a search box, with tabs for all, not
 * started, studying and studied. initView builds the search box, then the pager. Each of the
 * pager's ProjectListProxy pages calls CourseAPI.getMyCourseList with its status constant, the
 * page number and the shared search keyword. It converts the response with ProjectDataHelper and
 * regroups it with sortData. A search stores the keyword and reloads only the visible tab. Every
 * tab's isIntercept lazily creates one shared NotLoginHelper, whose refreshData re-shows the tab
 * recorded in mPosition.
 */
package com.draveno.main.view.proxy.home;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.entity.DataObject;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ListUtil;
import com.draveno.detail.course.api.CourseAPI;
import com.draveno.inside.adapter.GreenNavigatorAdapter;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.NotLoginHelper;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.adapter.ProjectListAdapter;
import com.draveno.main.view.proxy.project.ProjectListProxy;
import com.draveno.main.view.proxy.search.SearchViewProxy;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

public class HomeProjectCenterViewProxy extends RxViewProxy {

 /**
  * Course status filters passed to CourseAPI.getMyCourseList, one per tab.
  */
 public static final int ALL = 0;
 public static final int NO_START =1;
 public static final int STUDYING =2;
 public static final int STUDYED = 3;


 @BindView(R2.id.vp_seach_container)
 FrameLayout vpSeachContainer;
 @BindView(R2.id.mIndicator)
 MagicIndicator mIndicator;
 @BindView(R2.id.mViewPager)
 ViewPager mViewPager;
 @BindView(R2.id.vp_content_container)
 ViewGroup mVpContentContainer;
 private NotLoginHelper mNotLoginHelper;


 @Override
 public int getLayoutId() {
     return R.layout.view_home_project_center;
 }

 /**
  * Last submitted search text, read by every tab when it builds a request; it is null until the
  * first search, so earlier loads pass null as the keyword.
  */
 private String mKeyWard;
 /**
  * The four tab proxies in pager order; initData indexes it by the pager's current item and the
  * login helper by mPosition.
  */
 private List<ProjectListProxy> mListProxyList;


 @Override
 protected void initView(ViewGroup contentView) {
     super.initView(contentView);
     setDefaultStatusBarPadding();
     initSearchView();
     initViewPager();
 }


 private void initViewPager() {
     // Titles are listed in the same order as the proxies from initProjectProxyLList: all, not
     // started, studying, studied.
     String title[] = {
             getString(R.string.all),
             getString(R.string.not_begin),
             getString(R.string.studing),
             getString(R.string.studyed)};

     mListProxyList = initProjectProxyLList();
     mViewPager.setCurrentItem(3);
     new ViewProxyPageAdapter(getViewProxyChildMannger(), mListProxyList).
             attachViewPager(mViewPager);

     CommonNavigator commonNavigator = new CommonNavigator(getActivity());
     CommonNavigatorAdapter commonNavigatorAdapter = new GreenNavigatorAdapter(title, getActivity(), mViewPager);
     commonNavigator.setAdapter(commonNavigatorAdapter);
     mIndicator.setNavigator(commonNavigator);
     // Binding the indicator to the pager keeps the tab strip's selection and scroll in step with
     // page swipes.
     ViewPagerHelper.bind(mIndicator, mViewPager);
     mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
         @Override
         public void onPageSelected(int position) {
             // Starts at 0 and changes only when a page is selected.
             HomeProjectCenterViewProxy.this.mPosition = position;
         }

         @Override
         public void onPageScrollStateChanged(int state) {

         }

         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


         }
     });
 }


 private void initSearchView() {
     SearchViewProxy searchViewProxy = new SearchViewProxy();
     searchViewProxy.setHint(getString(R.string.please_input_teacher_or_curse));
     searchViewProxy.setSeacherListner(new SearchViewProxy.SeacherListner() {
         @Override
         public void search(String keyward) {
             L.e("搜索了==" + keyward);
             // The new keyword applies to all tabs, but only the current one reloads now; the
             // others use it the next time they load.
             mKeyWard = keyward;
             initData();
         }
     });
     getViewProxyChildMannger().addViewProxy(vpSeachContainer, searchViewProxy, searchViewProxy.getDefaultTag());
 }

 private void initData() {
      // With four pages and four proxies this index stays within the list; a search before the
      // pager is built does nothing because the list is still null.
      int position = mViewPager.getCurrentItem();
      if (mListProxyList!=null){
          mListProxyList.get(position).initData();
      }
 }

 private List<ProjectListProxy> initProjectProxyLList() {
     List<ProjectListProxy> listProxies = new ArrayList<>();
     // All four tabs share this empty-state hint.
     String noCourse = getString(R.string.no_course_please_take_course);

     ProjectListProxy allCourse = new ProjectListProxy() {
         @Override
         public boolean isIntercept() {
             // The first intercept check from any tab creates the helper, and the other tabs reuse
             // it, so it covers the whole content container.
             initLoginHeler();
             return mNotLoginHelper.interceptNotLoginRequest();
         }

         @Override
         public Observable<DataObject<JSONObject>> getData2(int page) {
             // The status argument matches this tab's position in the pager.
             return CourseAPI.getMyCourseList(ALL, page, mKeyWard);
         }

         @Override
         public Observable<List<ProjectBean>> valueGetData(int page) {
             return getData2(page)
                     .map(new Function<DataObject<JSONObject>, List<ProjectBean>>() {
                         @Override
                         public List<ProjectBean> apply(DataObject<JSONObject> jsonObjectData) throws Exception {
                                 // Turns the raw response into beans before they reach onComplete.
                                 return ProjectDataHelper.formatProject(jsonObjectData);
                         }
                     })
                     .compose(bindUntilOnDestoryEvent());
         }

         @Override
         public void onComplete(List<ProjectBean> result) {
             // Regroups this tab's results into its own adapter.
             sortData(mProjectListAdapter, result);
         }


         @Override
         public Observable<Data<JSONObject>> getData(int page) {
             return null;
         }
     };
     allCourse.setEmptyHint(noCourse);

     allCourse.setNeedWatchGradleChange(false);
     listProxies.add(allCourse);


     // Same as the all tab except for the NO_START status.
     ProjectListProxy notStart = new ProjectListProxy() {
         @Override
         public boolean isIntercept() {
             initLoginHeler();
             return mNotLoginHelper.interceptNotLoginRequest();
         }

         @Override
         public Observable<DataObject<JSONObject>> getData2(int page) {
             return CourseAPI.getMyCourseList(NO_START, page, mKeyWard);
         }

         @Override
         public Observable<List<ProjectBean>> valueGetData(int page) {
             return getData2(page)
                     .map(new Function<DataObject<JSONObject>, List<ProjectBean>>() {
                         @Override
                         public List<ProjectBean> apply(DataObject<JSONObject> jsonObjectData) throws Exception {
                                return ProjectDataHelper.formatProject(jsonObjectData);
                         }
                     })
                     .compose(bindUntilOnDestoryEvent());
         }

         @Override
         public void onComplete(List<ProjectBean> result) {
             sortData(mProjectListAdapter, result);
         }


         @Override
         public Observable<Data<JSONObject>> getData(int page) {
             return null;
         }
     };
     notStart.setEmptyHint(noCourse);
     notStart.setNeedWatchGradleChange(false);

     listProxies.add(notStart);

     // Same as the all tab except for the STUDYING status.
     ProjectListProxy studying = new ProjectListProxy() {
         @Override
         public boolean isIntercept() {
             initLoginHeler();
             return mNotLoginHelper.interceptNotLoginRequest();
         }

         @Override
         public Observable<DataObject<JSONObject>> getData2(int page) {
             return CourseAPI.getMyCourseList(STUDYING, page, mKeyWard);
         }

         @Override
         public Observable<List<ProjectBean>> valueGetData(int page) {
             return getData2(page).map(new Function<DataObject<JSONObject>, List<ProjectBean>>() {
                 @Override
                 public List<ProjectBean> apply(DataObject<JSONObject> jsonObjectData) throws Exception {
                      return ProjectDataHelper.formatProject(jsonObjectData);
                 }
             }).compose(bindUntilOnDestoryEvent());
         }


         @Override
         public void onComplete(List<ProjectBean> result) {
              sortData(mProjectListAdapter, result);
         }


         @Override
         public Observable<Data<JSONObject>> getData(int page) {
             return null;
         }
     };
     studying.setEmptyHint(noCourse);
     studying.setNeedWatchGradleChange(false);
     listProxies.add(studying);


     // Same as the all tab except for the STUDYED status.
     ProjectListProxy studyed = new ProjectListProxy() {
         @Override
         public boolean isIntercept() {
             initLoginHeler();
             return mNotLoginHelper.interceptNotLoginRequest();
         }

         @Override
         public Observable<DataObject<JSONObject>> getData2(int page) {
             return CourseAPI.getMyCourseList(STUDYED, page, mKeyWard);
         }

         @Override
         public Observable<List<ProjectBean>> valueGetData(int page) {
             return getData2(page)
                     .map(new Function<DataObject<JSONObject>, List<ProjectBean>>() {
                         @Override
                         public List<ProjectBean> apply(DataObject<JSONObject> jsonObjectData) throws Exception {
                              return ProjectDataHelper.formatProject(jsonObjectData);
                         }
                     })
                     .compose(bindUntilOnDestoryEvent());
         }


         @Override
         public void onComplete(List<ProjectBean> result) {
              sortData(mProjectListAdapter, result);
         }


         @Override
         public Observable<Data<JSONObject>> getData(int page) {
             return null;
         }
     };
     studyed.setEmptyHint(noCourse);
     studyed.setNeedWatchGradleChange(false);

     listProxies.add(studyed);


     return listProxies;
 }

 // Recorded courses go first in their original order, live courses after; each group's first item gets a section title
 private void sortData(ProjectListAdapter adapter,List<ProjectBean> beans){
   // index is where the next recorded course goes, one past the last one inserted.
   List<ProjectBean>data = new ArrayList<>();
   boolean isFrist = false;
   boolean isFristLive = false;
   int index = 0;
   // Example: the input live A, recorded B, live C, recorded D gives B titled 录播课堂, D untitled, A
   // titled 直播课堂, C untitled.
   for (int i =0;i<beans.size();i++){
       ProjectBean bean = beans.get(i);
       // Calling equals on the literal avoids a null dereference; a null or any other course type
       // falls into the live group.
       if ("course".equals(bean.getCourseType())) {
          if (!isFrist){
              bean.setTitleText("录播课堂");
              isFrist = true;
          }else {
              // Clearing the title makes only the first bean of each group show a header, whatever
              // titleText it arrived with.
              bean.setTitleText("");
          }
          data.add(index++,bean);
       }else {
           if (!isFristLive){
               bean.setTitleText("直播课堂");
               isFristLive = true;
           }else {
               bean.setTitleText("");
           }
           // Live courses are appended, so they stay in input order after every recorded course.
           data.add(bean);
       }
     }
     // An empty input gives the adapter an empty list.
     adapter.setData(data);
  }


 private void initLoginHeler(){
     // Created once; later calls reuse it, so its message and container are fixed at first use.
     if (mNotLoginHelper ==null){
         mNotLoginHelper = new NotLoginHelper("立即登录，查看你的课程",mVpContentContainer,getViewProxyMannger()){
             @Override
             public void refreshData() {
                 // Re-shows the selected tab by marking it visible again; if the lookup returns
                 // null, nothing happens.
                 BaseViewProxy proxy = ListUtil.safeGetData(mListProxyList,mPosition);
                 if (null!=proxy){
                     proxy.setUserVisibleHint(true);
                 }
             }

         };}
 }

 /**
  * Index of the last selected page, written by the page-change listener and read by the login
  * helper's refreshData.
  */
 private int mPosition;


}
