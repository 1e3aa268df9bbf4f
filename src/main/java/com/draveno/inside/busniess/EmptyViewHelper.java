/*
 * Builds placeholder views for empty lists: the fullest overload inflates a layout without
 * attaching it, fills an optional hint and image, and forces the view visible, while the shorter
 * overloads pass a null image or the default empty_no_data layout.
 */
package com.draveno.inside.busniess;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draveno.common.utils.ViewUtil;
import com.draveno.inside.R;

public class EmptyViewHelper {

    public static View createEmptyView(Context context,int layoutId,ViewGroup viewParent, String showHint,Integer resourceId){
        // attachToRoot is false, so the parent only supplies layout parameters and the caller must
        // add the returned view itself.
        View view = LayoutInflater.from(context).inflate(layoutId,viewParent,false);
        TextView tvNoData = view.findViewById(R.id.tv_no_data);
        if (tvNoData!=null&&showHint!=null){
            tvNoData.setText(showHint);
        }
        ImageView imgNoData = view.findViewById(R.id.img_no_data);
        if (imgNoData!=null&&resourceId!=null){
            imgNoData.setImageResource(resourceId);
        }
        ViewUtil.setVisibility(view,View.VISIBLE);
        return view;
    }

    public static View createEmptyView(Context context,int layoutId,ViewGroup viewParent, String showHint){
        return createEmptyView(context,layoutId,viewParent,showHint,null);
    }

    public static View createEmptyView(Context context,ViewGroup viewParent, String showHint){
        return createEmptyView(context,R.layout.empty_no_data,viewParent,showHint);
    }
}
