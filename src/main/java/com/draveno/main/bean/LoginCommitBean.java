package com.draveno.main.bean;

import android.text.TextUtils;

import com.draveno.common.bean.commit.CommitEntity;

/**
 * A login form: the phone and its check (password or code); complete when both are filled.
 */
public class LoginCommitBean extends CommitEntity {
    private String phoneString;
    private String checkString;

    @Override
    public boolean observerCondition() {
        return !TextUtils.isEmpty(phoneString) && !TextUtils.isEmpty(checkString);
    }

    public String getPhoneString() {
        return phoneString;
    }

    public void setPhoneString(String phoneString) {
        this.phoneString = phoneString;
        observer();
    }

    public String getCheckString() {
        return checkString;
    }

    public void setCheckString(String checkString) {
        this.checkString = checkString;
        observer();
    }
}
