/*
 * Shows a two-level category picker beside a grouped, expandable result list. When the category
 * list arrives, addMenu fills the left radio group and checks its first entry. The left listener
 * rebuilds the top group with an "all" button for that category plus one button per child.
 * Checking a top button stores its menu in mCurrentSearchMenu and pushes an event through the
 * stored emitter, which is debounced by 500 ms and turned into a refresh on the main thread.
 * loadData then queries by that menu's id and the search text, and the letter bar scrolls to the
 * first group whose first character matches.
 */
package com.draveno.main.view.activity;

import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.adapter.selected.SearchSelectedAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.selected.SearchMenu;
import com.draveno.main.bean.selected.SearchProjectBean;
import com.draveno.main.view.view.CharacterNavigationView;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 精选资料首页
 */

public class SelectedProjectActivity extends BaseActivity {

    @BindView(R2.id.rg_menu_left)
    RadioGroup radioGroupLeft;
    @BindView(R2.id.rg_menu_top)
    RadioGroup radioGroupTop;
    @BindView(R2.id.view_character_nav)
    CharacterNavigationView characterNavigationView;

    @BindView(R2.id.recycler_view_course)
    RxRefreshView<MultiItemEntity> refreshView;
    @BindView(R2.id.edt_search)
    EditText edtSearch;

    private final int page = 1;
    /**
     * Serves both as the refresh view's item count and as the page size sent with each request;
     * with load more disabled, one request per refresh fills the list.
     */
    private final int pageSize = 1000;
    /**
     * Built once in init and reused for every letter jump.
     */
    private RecyclerView.SmoothScroller smoothScroller;
    private List<SearchMenu> menuList;
    /**
     * Set when the debounced observable is subscribed in init; each onNext from the top menu
     * listener enters that pipeline.
     */
    private Emitter<String> emitter;
    /**
     * Menu whose id the next load sends; written by both the left and top listeners, and null
     * until the first left button is checked.
     */
    private SearchMenu mCurrentSearchMenu;

    @Override
    public void init() {
        setTabTitle("精选资料");

        refreshView.initData();
        refreshView.setItemCount(pageSize);

        SearchSelectedAdapter projectListAdapter = new SearchSelectedAdapter(null);
        refreshView.setAdapter(projectListAdapter);
        RxRefreshView.ReclyViewSetting reclyViewSetting = RxRefreshView.ReclyViewSetting.createLinearSetting(this, 5);
        refreshView.setReclyViewSetting(reclyViewSetting);
        refreshView.setRefreshEnable(true);
        refreshView.setLoadMoreEnable(false);
        refreshView.setDataListner(new RxRefreshView.DataListner<MultiItemEntity>() {
            @Override
            public Observable<List<MultiItemEntity>> loadData(int p) {

                // Before any category is chosen there is no id to query, so no Observable is
                // returned.
                if (null == mCurrentSearchMenu) {
                    return null;
                }
                String searchKey = edtSearch.getText().toString();
                Log.d("请求参数:", mCurrentSearchMenu.getName() + " " + mCurrentSearchMenu.getId());
                // Page number and size go as strings: for p = 1 the call sends "1", "1000", the
                // menu id and the current text of the search field.
                return MainAPI.searchSelectProject(p + "", pageSize + "", mCurrentSearchMenu.getId(), searchKey).map(new Function< SearchProjectBean, List<MultiItemEntity>>() {
                    @Override
                    public List<MultiItemEntity> apply(SearchProjectBean searchBean) throws Exception {
                        // Each group copies its child array into a mutable sub item list and
                        // starts collapsed, so the adapter can treat it as expandable; compelete
                        // then expands them all.
                        for (SearchProjectBean.SearchSelectedGroupBean searchSelectedGroupBean : searchBean.getList()) {
                            searchSelectedGroupBean.setSubItems(new ArrayList<>(Arrays.asList(searchSelectedGroupBean.getList())));
                            searchSelectedGroupBean.setExpanded(false);
                        }

                        // The group array is cast to MultiItemEntity[], so the top-level list
                        // holds only groups and children appear once expanded.
                        return new ArrayList<MultiItemEntity>(Arrays.asList((MultiItemEntity[]) searchBean.getList()));
                    }
                });
            }

            @Override
            public void compelete(List<MultiItemEntity> data) {
                // Expands every group after loading, so the letter search below runs over adapter
                // positions that include the children.
                projectListAdapter.expandAll();
            }

            @Override
            public void error(Throwable e) {
                e.printStackTrace();
            }
        });

        // Snapping to start puts the matched group at the top of the list rather than just
        // bringing it into view.
        smoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        // Categories are fetched once per init, and addMenu runs only from here, once menuList is
        // set.
        MainAPI.getCategoryList().subscribe(new DefaultObserver<List<SearchMenu>>() {
            @Override
            public void onNext(List<SearchMenu> searchMenus) {
                menuList = searchMenus;
                addMenu();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });

        // A click only opens the separate search screen; the field's text is still read as the
        // search key in loadData.
        edtSearch.setOnClickListener(v -> startActivity(new Intent(v.getContext(), SearchSelectedProjectActivity.class)));

        characterNavigationView.setTrackListener(new CharacterNavigationView.OnTrackListener() {

            @Override
            public void getStr(String str) {
                // The adapter's flat data includes expanded children, so i is an adapter position
                // that can be used directly as the scroll target.
                List<MultiItemEntity> data = projectListAdapter.getData();

                for (int i = 0; i < data.size(); i++) {
                    // Case-insensitive match on the group's first character: a tapped "b" matches
                    // a group whose first_chart is "B"; the break makes only the first match
                    // scroll.
                    if (data.get(i) instanceof SearchProjectBean.SearchSelectedGroupBean
                            && ((SearchProjectBean.SearchSelectedGroupBean) data.get(i)).getFirst_chart().toUpperCase().equals(str.toUpperCase())) {

                        RecyclerView.LayoutManager lm = refreshView.getRecyclerView().getLayoutManager();
                        smoothScroller.setTargetPosition(i);
                        lm.startSmoothScroll(smoothScroller);
                        break;
                    }
                }
            }
        });


        // The emitter is stored when subscribe runs, here in init, before the categories can
        // arrive and check the first menu.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                SelectedProjectActivity.this.emitter = e;
            }
        }).debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Rapid top-menu changes collapse into one load: three checks within 500 ms give a
                // single autoRefresh using the last stored menu.
                refreshView.autoRefresh();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_selected_project;
    }


    /**
     * Acts only when a category becomes checked; unchecked events are ignored.
     */
    private CompoundButton.OnCheckedChangeListener leftMenuCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (isChecked) {

                // Top button ids start at a random value from 0 to 999 and rise by one per button.
                int id = (int) (Math.random() * 1000);

                // Clearing first drops the previous category's buttons before the new set is
                // added.
                radioGroupTop.removeAllViews();

                // Stored before the buttons are built, so the "all" button carries the parent menu
                // as its tag and queries by the parent id.
                mCurrentSearchMenu = (SearchMenu) buttonView.getTag();
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParam.leftMargin = 10;
                layoutParam.rightMargin = 10;


                RadioButton radioButton = addTopRadioButton(mCurrentSearchMenu, id++, layoutParam);
                radioButton.setText("全部");
                // Checking "all" fires topMenuCheckedListener, which emits the refresh event; this
                // is how a left selection reloads the list.
                radioButton.setChecked(true);

                // With no children only the "all" button exists.
                if (mCurrentSearchMenu.getSon() != null) {
                    SearchMenu[] childMenu = mCurrentSearchMenu.getSon();
                    for (SearchMenu searchMenu : childMenu) {
                        addTopRadioButton(searchMenu, id++, layoutParam);
                    }
                }
            }
        }
    };
    /**
     * Stores the checked button's menu and emits an event; the debounced pipeline in init turns it
     * into a refresh.
     */
    private CompoundButton.OnCheckedChangeListener topMenuCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                mCurrentSearchMenu = (SearchMenu) buttonView.getTag();
                emitter.onNext("");
            }
        }
    };


    private void addMenu() {
        radioGroupLeft.removeAllViews();
        // 20 dp in pixels for the current screen density: used as vertical padding, with half of
        // it as horizontal padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, this.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams layoutParanBuilder = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int id = 0;
        for (SearchMenu searchMenu : menuList) {

            RadioButton rb = new RadioButton(this, null, 0, R.style.RBSelectedProjectClass);
            rb.setText(searchMenu.getName());
            rb.setClickable(true);
            rb.setPadding(padding / 2, padding, padding / 2, padding);
            radioGroupLeft.addView(rb, layoutParanBuilder);
            radioGroupLeft.setGravity(Gravity.CENTER);
            rb.setTag(searchMenu);
            // Tag and listener are set before the check below, so checking the first button can
            // already read its menu.
            rb.setOnCheckedChangeListener(leftMenuCheckedListener);
            rb.setId(id++);

            // id is incremented before this test, so id == 1 means the first button; checking it
            // starts the first load through the left listener. An empty list checks nothing.
            if (id == 1) {
                rb.setChecked(true);
            }
        }
    }

    /**
     * Builds one top button for a menu, adds it to radioGroupTop and returns it so the caller can
     * retitle or check it.
     */
    private RadioButton addTopRadioButton(SearchMenu searchMenu, int id, LinearLayout.LayoutParams layoutParam) {
        // 10 dp in pixels: horizontal padding, with half as vertical padding.
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.getResources().getDisplayMetrics());

        RadioButton radioButton = new RadioButton(this, null, 0, R.style.RBSelectedProject);

        radioButton.setId(id);
        radioButton.setPadding(padding, padding / 2, padding, padding / 2);
        radioButton.setText(searchMenu.getName());
        radioButton.setBackgroundResource(R.drawable.bg_rb_red);
        radioButton.setClickable(true);
        radioGroupTop.addView(radioButton, layoutParam);
        radioGroupTop.setGravity(Gravity.CENTER);
        // topMenuCheckedListener reads this tag back when the button is checked.
        radioButton.setTag(searchMenu);
        radioButton.setOnCheckedChangeListener(this.topMenuCheckedListener);

        return radioButton;
    }
}
