/*
 * Builds every cell in code rather than from a layout, borrowing only the inflater's context, and
 * binds each face string onto it. A tap is routed by the face's text to either the delete callback
 * or the face callback of one OnFaceClickListener.
 */
package com.draveno.common.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.interfaces.OnFaceClickListener;

import java.util.List;

/**
 * One page of the chat's face panel: each face as its text, "" a blank cell, "<" the delete key.
 */
public class ImChatFaceAdapter extends RecyclerView.Adapter<ImChatFaceAdapter.Vh> {
    private final List<String> mList;
    private final LayoutInflater mInflater;
    private final OnFaceClickListener mListener;

    public ImChatFaceAdapter(List<String> list, LayoutInflater inflater, OnFaceClickListener listener) {
        mList = list;
        mInflater = inflater;
        mListener = listener;
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(mInflater.getContext());
        view.setGravity(Gravity.CENTER);
        // 24 is in sp, the unit setTextSize takes by default.
        view.setTextSize(24);
        // 40 dp turned to pixels by the screen density: at density 3.0 the cell is at least 120 px
        // tall.
        view.setMinHeight((int) (40 * parent.getResources().getDisplayMetrics().density));
        return new Vh(view);
    }

    @Override
    public void onBindViewHolder(Vh holder, int position) {
        String face = mList.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText("<".equals(face) ? "⌫" : face);
        // A fresh listener on every bind replaces the one from the cell's earlier face, so a
        // recycled cell acts for what it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener every tap is ignored.
                if (mListener == null || face.isEmpty()) {
                    return;
                }
                if ("<".equals(face)) {
                    mListener.onFaceDeleteClick();
                } else {
                    mListener.onFaceClick(face);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Vh extends RecyclerView.ViewHolder {
        Vh(TextView view) {
            super(view);
        }
    }
}
