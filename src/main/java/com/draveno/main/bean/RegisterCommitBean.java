/*
 * Holds the three form fields, and every setter calls observer after storing its value. The
 * CommitEntity base therefore re-evaluates observerCondition on each change to any field.
 */
package com.draveno.main.bean;

import android.text.TextUtils;

import com.draveno.common.bean.commit.CommitEntity;

/**
 * A register or new-password form: phone, code and password; complete when all are filled.
 */
public class RegisterCommitBean extends CommitEntity {
    private String phone;
    private String code;
    private String pwd;

    @Override
    public boolean observerCondition() {
        // A null or empty field fails the check; for example, with phone and code filled but pwd
        // empty, the form is incomplete.
        return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(pwd);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        observer();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
        observer();
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
        observer();
    }
}
