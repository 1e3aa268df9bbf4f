/*
 * Holds a button's label, numeric id, text color and background drawable. The four constants give
 * the id values 1 to 4.
 */
package com.draveno.homework.exam.bean;

import android.graphics.drawable.Drawable;

public class ResultBtnBean {
    public String name;
    public int id;
    public static final int AGAIN = 1;//再来一次
    public static final int ERROR_ANALYSIS = 2;//查记错误
    public static final int FULL_ANALYSIS = 3;//全部解析
    public static final int DETAILED = 4;//详细解析
    public Drawable mBg;
    public int textColor;
    public ResultBtnBean(String name, int id, int textColor ,Drawable bg) {
        this.name = name;
        this.id = id;
        this.textColor = textColor;
        mBg = bg;
    }
}
