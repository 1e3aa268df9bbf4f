/*
 * Shows the detail screen for one selected-material package. init binds the views, hooks the buy
 * button and reads the PackgeBean passed under "data". Each onResume calls getInsDetail, which
 * fetches the package by its id and fills the image, texts, buy button and list from the reply.
 * buy sends the package to the shop screen as a one-element JSON array. Because the fetch repeats
 * on every resume, coming back from the shop screen reloads the paid state.
 */
package com.draveno.detail.packge.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.R;
import com.draveno.detail.api.DetailApi;
import com.draveno.detail.bean.collectionmaterial.SelectedDocBean;
import com.draveno.detail.view.adapter.SelectedDocAdapter;
import com.draveno.inside.bean.PackgeBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选资料
 */
public class SelectedDocActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView tvDescribe;
    private ImageView imgAd;
    private TextView tvTitle;
    private Button btnBuy;
    /**
     * Set to true when buy starts and back to false when a detail request completes.
     */
    private boolean toPay=false;
    /**
     * Comes from the intent in init and must be present, because getInsDetail reads its id without
     * a null check.
     */
    private PackgeBean mPackgeBean;


    @Override
    public void init() {
        tvTitle = ((TextView) findViewById(R.id.tv_title));
        tvDescribe = ((TextView) findViewById(R.id.tv_describe));
        imgAd = ((ImageView) findViewById(R.id.imv_ad));
        recyclerView = ((RecyclerView) findViewById(R.id.recyclerView));
        btnBuy = ((Button) findViewById(R.id.btn_buy));
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
        mPackgeBean=getIntent().getParcelableExtra("data");
        setTabTitle("资料详情");
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_material;
    }

    @Override
    protected void onResume() {
        super.onResume();
            // Runs on the first start and on every return to the foreground, so the paid state and
            // the list are reloaded after leaving for the shop screen.
            getInsDetail();
    }

    private void getInsDetail() {
        // The request is passed through the base activity's transformer before subscribing, so its
        // callbacks are tied to this screen's lifecycle.
        DetailApi.getSelectedDocDetail(mPackgeBean.getId())
                .compose(bindUntilOnDestoryEvent())
                .subscribe(new Observer<SelectedDocBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SelectedDocBean bean) {
                        // A null reply leaves the screen exactly as it was.
                        if (bean == null) {
                            return;
                        }


                        // The button is hidden when the package is free or already paid. Otherwise
                        // it shows download_price through the buy_tip_rmb format.
                        if (bean.isFree()||bean.hasPayed()) {
                            btnBuy.setVisibility(View.GONE);
                        } else {
                            btnBuy.setVisibility(View.VISIBLE);
                            btnBuy.setText(getResources().getString(R.string.buy_tip_rmb, bean.getDownload_price()));

                        }
                        ImgLoader.display(SelectedDocActivity.this, bean.getImage(), imgAd);
                        tvDescribe.setText(bean.getIntroduction());
                        tvTitle.setText(bean.getName());
                        // A fresh adapter and layout manager are built for each reply, so every
                        // resume rebuilds the whole list from the new bean.
                        SelectedDocAdapter adapter = new SelectedDocAdapter(SelectedDocActivity.this, bean);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SelectedDocActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(adapter);
                        // Without this guard each resume would add another divider decoration, and
                        // the row separators would stack up.
                        if (recyclerView.getItemDecorationCount() == 0) {
                            recyclerView.addItemDecoration(new DividerItemDecoration(SelectedDocActivity.this,DividerItemDecoration.VERTICAL));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request failure shows a toast and closes the screen, so a package
                        // that can't be loaded is never shown half-filled.
                        ToastUtil.show("请求失败!");
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        toPay=false;
                    }
                });
    }

    private void buy() {
        toPay=true;
        // The shop route receives a list holding only this package, serialized as a JSON array
        // string under "data", with method set to 0.
        List list=new ArrayList<>();
        list.add(mPackgeBean);
        String data = JSON.toJSONString(list);
        ARouter.getInstance()
                .build("/shop/ShopActivity")
                .withString("data",data)
                .withInt("method",0)
                .navigation(this);

    }

}
