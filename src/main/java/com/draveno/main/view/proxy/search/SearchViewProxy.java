/*
 * Wraps a search field and its clear button. Keyboard search actions pass the text to the
 * listener, typing shows or hides the clear button, and clear empties the field and reports an
 * empty keyword. The hint and auto-focus may be set before initView, which applies them.
 */
package com.draveno.main.view.proxy.search;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.main.R;

/**
 * 搜索框：键盘的搜索键把关键字交给 SeacherListner，清除键清空并以空关键字再搜。
 */
public class SearchViewProxy extends RxViewProxy {
    EditText mEtSearch;
    ImageView mBtnClear;
    private String mHint;
    private boolean mAutoFocus;
    private SeacherListner mSeacherListner;

    @Override
    public int getLayoutId() {
        return R.layout.view_search;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        if (mHint != null) {
            mEtSearch.setHint(mHint);
        }
        // Hidden until text is typed. INVISIBLE keeps its space, so the field does not shift when
        // the button appears.
        mBtnClear.setVisibility(View.INVISIBLE);
        if (mAutoFocus) {
            mEtSearch.requestFocus();
        }
    }

    public boolean watchEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search and done actions both count, as does an Enter key event from a hardware
        // keyboard.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            search(v.getText().toString());
            // True consumes the action; any other action returns false and keeps its default
            // handling.
            return true;
        }
        return false;
    }

    public void watchTextChange(CharSequence s, int start, int before, int count) {
        mBtnClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public void clear() {
        mEtSearch.setText(null);
        search("");
    }

    private void search(String keyword) {
        // With no listener set, the keyword is dropped.
        if (mSeacherListner != null) {
            mSeacherListner.search(keyword);
        }
    }

    public void setHint(String hint) {
        mHint = hint;
        // After initView the hint is applied at once; before it, initView picks the hint up.
        if (mEtSearch != null) {
            mEtSearch.setHint(hint);
        }
    }

    public void setAutoFocus(boolean autoFocus) {
        mAutoFocus = autoFocus;
    }

    public void setSeacherListner(SeacherListner seacherListner) {
        mSeacherListner = seacherListner;
    }

    public interface SeacherListner {
        void search(String keyward);
    }
}
