/*
 * Bottom popup that shows share targets from CommonShareAdapter in a grid of up to three columns.
 * In init, the ActionListener can edit the adapter's list before the column count is computed. A
 * tap dismisses the popup and passes the chosen target's type to the listener. The title and
 * listener are read in init, so they take effect only if set before init runs.
 */
package com.draveno.inside.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.adapter.CommonShareAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.interfaces.OnItemClickListener;
import com.draveno.common.mob.MobBean;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.inside.R;

import java.util.List;

public class SharePop extends BaseBottomPopView implements OnItemClickListener<MobBean> {

    private RecyclerView mReclyView;
    private ImageView mBtnClose;
    private TextView mTvTitle;
    private List<MobBean> mData;
    private boolean mNeedSpill;
    private CommonShareAdapter mCommonShareAdapter;
    private ActionListener mActionListener;
    private String mTitleTip;

    public SharePop(Context context) {
        super(context);
        mNeedSpill=true;
    }

    @Override
    protected void init() {
        super.init();
        mTvTitle = findViewById(R.id.tv_title);
        mBtnClose = findViewById(R.id.btn_close);
        mReclyView = findViewById(R.id.reclyView);
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvTitle.setText(mTitleTip);
        Context context = getContext();
        mCommonShareAdapter = new CommonShareAdapter(context);
        // The listener edits the adapter's own list in place, so additions or removals are both
        // displayed and counted for the grid width.
        List<MobBean> list = mCommonShareAdapter.getList();
        if (mActionListener != null) {
            mActionListener.modify(list);
        }
        int size = ListUtil.size(list);
        //这里控制什么icon一排展示
        int sizeOnce = size > 3 ? 3 : size;
        RxRefreshView.ReclyViewSetting.createGridSetting(context, sizeOnce).settingRecyclerView(mReclyView);
        mReclyView.setHasFixedSize(true);
        mReclyView.setAdapter(mCommonShareAdapter);
        mCommonShareAdapter.setOnItemClickListener(this);
        mTvTitle.setText(mTitleTip);
    }

    public void modify() {
        if (mData == null) {
        }
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_share;
    }

    @Override
    public void onItemClick(MobBean bean, int position) {
        // Taps that ClickUtil.canClick rejects are ignored.
        if (!ClickUtil.canClick()) return;
        // Dismisses first, then reports the type, so the listener runs with the popup already
        // closing.
        dismiss();
        if (mActionListener != null) {
            mActionListener.onItemClick(bean.getType());
        }
    }


    public void setData(List<MobBean> data) {
        mData = data;
    }

    public void setTitleTip(String titleTip) {
        mTitleTip = titleTip;
    }

    public void setNeedSpill(boolean needSpill) {
        mNeedSpill = needSpill;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }


    public interface ActionListener {
        void onItemClick(String type);

        void modify(List<MobBean> list);
    }

    /**
     * Drops the listener reference once the popup is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mActionListener = null;
    }
}
