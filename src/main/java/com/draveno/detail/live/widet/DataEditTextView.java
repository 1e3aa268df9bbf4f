/*
 * An edit text that carries one item of data and watches its own text. After each change it passes
 * the item and the whole new text to the listener, so one listener can serve many fields and tell
 * them apart by their data.
 */
package com.draveno.detail.live.widet;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 绑定了一条数据的输入框：文字改变时把数据和新文字一起告诉监听者。
 */
public class DataEditTextView<T> extends AppCompatEditText implements TextWatcher {
    private T mData;
    private OnTextChangeListner<T> mOnTextChangeListner;

    public DataEditTextView(Context context) {
        this(context, null);
    }

    public DataEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view watches itself, so every constructor registers it once; the one-argument
        // constructor does so through this one.
        addTextChangedListener(this);
    }

    public void setData(T data) {
        mData = data;
    }

    public void setOnTextChangeListner(OnTextChangeListner<T> onTextChangeListner) {
        mOnTextChangeListner = onTextChangeListner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text set before setData or setOnTextChangeListner is not reported, nor is any change
        // while the data is null.
        if (mOnTextChangeListner != null && mData != null) {
            mOnTextChangeListner.textChange(mData, s.toString());
        }
    }

    public interface OnTextChangeListner<T> {
        void textChange(T data, String newText);
    }
}
