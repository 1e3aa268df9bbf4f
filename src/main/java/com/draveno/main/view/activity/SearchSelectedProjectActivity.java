/*
 * Lists searchable projects page by page and reloads as the user types in the search box. Each
 * text change goes into an Rx emitter, which is captured when the debounced Observable is
 * subscribed. After 500 ms without new text, the observer calls autoRefresh. loadData then reads
 * the box's current text, not the emitted value, and requests that page. Each response array
 * becomes a list of multi-type items, and the adapter expands all groups once a load completes.
 */
package com.draveno.main.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.adapter.selected.SearchSelectedAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.selected.SearchBean;
import com.draveno.main.bean.selected.SearchMenu;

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

public class SearchSelectedProjectActivity extends BaseActivity {

    @BindView(4826)
    RxRefreshView<MultiItemEntity> refreshView;
    @BindView(R2.id.edt_search)
    EditText edtSearch;
    /**
     * Sent with every request and also given to the refresh view through setItemCount: 20 items
     * per page.
     */
    private final int pageSize = 20;
    private List<SearchMenu> menuList;
    private Gson gson = new Gson();
    /**
     * Set inside the create callback when the Observable is subscribed; until then
     * afterTextChanged drops text because of its null check.
     */
    private Emitter<String> emitter;

    @Override
    public void init() {
        setTabTitle("精选资料");
        refreshView.initData();
        refreshView.setItemCount(pageSize);
        final SearchSelectedAdapter projectListAdapter = new SearchSelectedAdapter(null);
        refreshView.setAdapter(projectListAdapter);
        RxRefreshView.ReclyViewSetting setting = RxRefreshView.ReclyViewSetting.createLinearSetting(this, 5);
        refreshView.setReclyViewSetting(setting);
        refreshView.setRefreshEnable(true);
        refreshView.setLoadMoreEnable(true);
        refreshView.setDataListner(new RxRefreshView.DataListner<MultiItemEntity>() {
            @Override
            public Observable<List<MultiItemEntity>> loadData(int p) {

                String key = edtSearch.getText().toString();
                // Page and size are sent as strings, so page 2 sends "2" and "20" along with the
                // search text.
                return MainAPI.searchAllProject("" + p, pageSize + "", key)
                        .map(new Function<SearchBean, List<MultiItemEntity>>() {
                            @Override
                            public List<MultiItemEntity> apply(SearchBean searchBean) throws Exception {
                                // Copied into an ArrayList because Arrays.asList returns a
                                // fixed-size view of the array.
                                return new ArrayList<>(Arrays.asList(searchBean.getList()));
                            }
                        });

            }

            @Override
            public void compelete(List<MultiItemEntity> data) {
                // Runs after each load so that newly added groups appear expanded.
                projectListAdapter.expandAll();
            }

            @Override
            public void error(Throwable e) {
                e.printStackTrace();
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text is forwarded only once subscription has set the emitter.
                if (s != null && emitter != null) {
                    emitter.onNext(s.toString());
                }
            }
        });
        // Subscribing right away sets the emitter. debounce keeps only the last value of a burst,
        // so typing "abc" quickly triggers a single refresh 500 ms after the last key.
        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                emitter = e;
            }
        }).debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // The emitted string is ignored because loadData reads edtSearch directly.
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
        return R.layout.activity_search_selected_project;
    }
}
