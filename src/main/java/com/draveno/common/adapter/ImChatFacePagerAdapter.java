/*
 * Builds every emoji page up front. The face list is split into pages of mFaceCount entries, with
 * the last page padded with empty strings, and each page becomes a RecyclerView grid whose
 * ImChatFaceAdapter gets that slice plus a trailing "<" entry. The pager then only attaches and
 * detaches these prebuilt views, so page count and contents are fixed at construction.
 */
package com.draveno.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.draveno.common.R;
import com.draveno.common.interfaces.OnFaceClickListener;
import com.draveno.common.utils.FaceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天弹窗里的 表情 ViewPager Adapter
 */

public class ImChatFacePagerAdapter extends PagerAdapter {
    private List<View> mViewList;

    private int mFaceCount = 20;//每页的数量

    public ImChatFacePagerAdapter(Context context, int faceCount, OnFaceClickListener listener) {
        this.mFaceCount = faceCount;
        LayoutInflater inflater = LayoutInflater.from(context);//new一个填充器
        mViewList = new ArrayList<>();
        List<String> faceList = FaceUtil.getFaceList();
        int total = faceList.size();
        // faceCount must be non-zero here. Example: 45 faces with 20 per page gives 2 full pages
        // and remainder 5, so a third page is added and 3*20-45 = 15 blanks are appended to
        // faceList.
        int pageCount = total / mFaceCount;
        int remainder = total % mFaceCount;
        if (remainder > 0) {
            pageCount++;//只要有余数。就得加一页。
            int needFill = pageCount * mFaceCount - total;//要计算出需要补充的 总数 。
            for (int i = 0; i < needFill; i++) {
                faceList.add("");//填充
            }
        }
        // Integer division: 20 per page gives 6 columns, so a page's 21 entries (20 faces plus
        // "<") fill 3 full rows and 3 cells of a fourth.
        int column = mFaceCount / 3;//每行显示的列数
        for (int i = 0, start = 0; i < pageCount; i++, start += mFaceCount) {
            RecyclerView rv = (RecyclerView) inflater.inflate(R.layout.view_chat_face_page, null, false);
            rv.setHasFixedSize(true);
            rv.setLayoutManager(new GridLayoutManager(context, column, RecyclerView.VERTICAL, false));
            int end = start + mFaceCount;
            List<String> data = new ArrayList<>();
            for (int j = start; j < end; j++) {
                data.add(faceList.get(j));
            }
            data.add("<");
            ImChatFaceAdapter faceAdapter = new ImChatFaceAdapter(data, inflater, listener);
            rv.setAdapter(faceAdapter);
            mViewList.add(rv);
        }
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }//有多少页

    @Override
    public Object instantiateItem(ViewGroup container, int position) {//instantiate：具体的事例
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in mViewList, so instantiateItem can add the same instance again when the
        // page comes back.
        container.removeView(mViewList.get(position));
    }

    public int getFaceCount() {
        return mFaceCount;
    }

    /**
     * Only changes the stored value; pages already built keep their size.
     */
    public void setFaceCount(int faceCount) {
        mFaceCount = faceCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }//判断比较的是不是正确的。
}
