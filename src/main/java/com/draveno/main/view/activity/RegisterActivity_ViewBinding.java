/*
 * Connects a RegisterActivity's views to its fields and callbacks using ButterKnife helpers, and
 * later disconnects them. The constructor finds each required view under the given root and stores
 * it in the activity's field. Input fields get a text watcher and the two buttons get a debounced
 * click listener, each forwarding to an activity method. The view and listener are also kept here
 * so unbind can remove exactly those listeners. Call unbind at most once; a second call throws.
 */
package com.draveno.main.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class RegisterActivity_ViewBinding implements Unbinder {

    private RegisterActivity target;
    /**
     * These view and watcher fields exist only so unbind can detach the same listener instances it
     * attached.
     */
    private View phoneView;

    private TextWatcher phoneWatcher;
    private View codeView;
    private TextWatcher codeWatcher;
    private View getCodeView;
    private View pwdView;
    private TextWatcher pwdWatcher;
    private View commitView;

    public RegisterActivity_ViewBinding(RegisterActivity target){
        // Uses the window's decor view as the root, so the lookups search the whole window; the
        // layout must already be set or the required-view lookups below throw.
        this(target,target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View souce){
        this.target = target;

        // The description string goes into the exception message if the id is not found or has the
        // wrong type.
        View view = Utils.findRequiredView(souce,R.id.tv_phone,"field 'mTvPhone' and method 'watchPhoneTextChange'");
        target.mTvPhone = Utils.castView(view,R.id.tv_phone,"field 'mTvPhone'",EditText.class);
        phoneView  = view;
        // Only onTextChanged forwards to the activity; the before and after callbacks do nothing.
        phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.watchPhoneTextChange(s,start,before,count);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
        ((TextView)view).addTextChangedListener(phoneWatcher);

        view = Utils.findRequiredView(souce,R.id.tv_code,"field 'mTvCode' and method 'watchCodeTextChange'");
        target.mTvCode = Utils.castView(view,R.id.tv_code,"field 'mTvCode'",EditText.class);
        codeView  = view;
        codeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.watchCodeTextChange(s,start,before,count);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
        ((TextView)view).addTextChangedListener(codeWatcher);

        view = Utils.findRequiredView(souce,R.id.btn_get_code,"field 'mBtnGetCode' and method 'getLoginCode'");
        target.mBtnGetCode = Utils.castView(view,R.id.btn_get_code,"field 'mBtnGetCode'",TextView.class);
        getCodeView = view;
        // The debouncing listener drops clicks that follow too quickly after one already being
        // handled, so a double tap calls getLoginCode once.
        getCodeView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.getLoginCode();
            }
        });

        view = Utils.findRequiredView(souce,R.id.tv_pwd,"field 'mTvPwd' and method 'watchPwdTextChange'");
        target.mTvPwd = Utils.castView(view,R.id.tv_pwd,"field 'mTvPwd'",EditText.class);
        pwdView  = view;
        pwdWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.watchPwdTextChange(s,start,before,count);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
        ((TextView)view).addTextChangedListener(pwdWatcher);

        view = Utils.findRequiredView(souce,R.id.btn_commit,"field 'mBtnCommit' and method 'commit'");
        target.mBtnCommit = Utils.castView(view,R.id.btn_commit,"field 'mBtnCommit'",TextView.class);
        commitView = view;
        commitView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // Unlike getLoginCode, commit receives the clicked view.
                target.commit(p0);
            }
        });

        // The title gets no listener, so no view reference is kept for it and unbind only clears
        // the field.
        target.mTvTitle = Utils.findRequiredViewAsType(souce,R.id.tv_title,"field 'mTvTitle'",TextView.class);
    }

    @Override
    public void unbind() {
        RegisterActivity bind = target;
        // A null target means unbind already ran.
        if (bind == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later call fail at the check above.
        target = null;

        // Nulling the fields leaves the activity holding no references to these views after
        // unbinding.
        bind.mTvPhone = null;
        bind.mTvCode = null;
        bind.mBtnGetCode = null;
        bind.mTvPwd = null;
        bind.mBtnCommit = null;
        bind.mTvTitle = null;

        ((TextView)phoneView).removeTextChangedListener(phoneWatcher);
        // The watcher was removed using the same instance that was added, because removal matches
        // the exact listener object.
        phoneWatcher = null;
        phoneView = null;

        ((TextView)codeView).removeTextChangedListener(codeWatcher);
        codeWatcher = null;
        codeView = null;

        // Passing null detaches the debounced click listener so the button no longer calls into
        // the activity.
        getCodeView.setOnClickListener(null);
        getCodeView = null;

        ((TextView)pwdView).removeTextChangedListener(pwdWatcher);
        pwdWatcher = null;
        pwdView = null;

        commitView.setOnClickListener(null);
        commitView = null;
    }
}
