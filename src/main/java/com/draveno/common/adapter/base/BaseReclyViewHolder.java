package com.draveno.common.adapter.base;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.common.glide.ImgLoader;

import java.io.File;

/**
 * Row holder used by the recycler adapters and by hand-built rows: images go through ImgLoader,
 * and child clicks go to the listener given. Ids missing from the row are skipped.
 */
public class BaseReclyViewHolder extends BaseViewHolder {
    public View convertView;
    private int mObjectPosition = -1;
    private int mLayoutGroupId;

    public BaseReclyViewHolder(View view) {
        super(view);
        convertView = view;
    }

    public View getConvertView() {
        return convertView;
    }

    public void setImageUrl(String url, int id) {
        setImageUrl((ImageView) getView(id), url);
    }

    public void setImageUrl(File file, int id) {
        setImageResouceFile(file, id);
    }

    public void setImageUrl(ImageView imageView, String url) {
        if (imageView != null) {
            ImgLoader.display(imageView.getContext(), url, imageView);
        }
    }

    public void setImageResouceFile(File file, int id) {
        ImageView imageView = getView(id);
        if (imageView != null && file != null) {
            ImgLoader.display(imageView.getContext(), file.getAbsolutePath(), imageView);
        }
    }

    public void setImageDrawable(int resId, int id) {
        ImageView imageView = getView(id);
        if (imageView != null) {
            ImgLoader.display(imageView.getContext(), resId, imageView);
        }
    }

    /**
     * In a recycler list the adapter's mOnClickListener finds the row's position itself.
     */
    public void setOnChildClickListner(int id, View.OnClickListener listener) {
        View view = getView(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * The position is kept as the view's Integer tag, for the listener to read back.
     */
    public void setOnChildClickListner(int id, int position, View.OnClickListener listener) {
        View view = getView(id);
        if (view != null) {
            view.setTag(position);
            view.setOnClickListener(listener);
        }
    }

    /**
     * Position of the bound item in a view-group adapter's data; -1 until that adapter sets it.
     */
    public int getObjectPosition() {
        return mObjectPosition;
    }

    public void setObjectPosition(int objectPosition) {
        mObjectPosition = objectPosition;
    }

    /**
     * Layout resource the row was inflated from, set by the view-group adapter that made it.
     */
    public int getLayoutGroupId() {
        return mLayoutGroupId;
    }

    public void setLayoutGroupId(int layoutGroupId) {
        mLayoutGroupId = layoutGroupId;
    }
}
