/*
 * Supplies the tab titles for a MagicIndicator CommonNavigator tied to a ViewPager. There is one
 * title view per string, and tapping a title switches the pager to that page without animation. No
 * indicator is drawn.
 */
package com.draveno.main.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.draveno.common.custom.BigPageTitleView;
import com.draveno.main.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MainNavigatorAdapter extends CommonNavigatorAdapter {
    private String[] mTitle;
    private Context mContext;
    private ViewPager mViewPager;
    public MainNavigatorAdapter(String[] title, Context context, ViewPager viewPager) {
        mTitle = title;
        mContext=context;
        mViewPager=viewPager;
    }

    @Override
    public int getCount() {
        // The titles array must be non-null, and its length is the tab count.
        return mTitle.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        BigPageTitleView clipColorTitleView = new BigPageTitleView(context);
        // Normal and selected colors are the same, so selection is not shown by color; both come
        // from the constructor's context rather than the one passed in.
        clipColorTitleView.setNormalColor(ContextCompat.getColor(mContext,R.color.textColor));
        clipColorTitleView.setSelectedColor(ContextCompat.getColor(mContext,R.color.textColor));
        clipColorTitleView.setText(mTitle[index]);
        clipColorTitleView.setTextSizeDp(15);
        clipColorTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mViewPager!=null){
                    // Passing false jumps straight to the page instead of scrolling to it.
                    mViewPager.setCurrentItem(index,false);
                }
            }
        });
        return clipColorTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null leaves the navigator without an indicator.
        return null;
    }
}
