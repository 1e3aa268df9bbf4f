/*
 * Describes one row of the message page. The type id, icon, title and read flag are fixed at
 * construction, while the latest content, unread count and empty-state text change later through
 * setters.
 */
package com.draveno.main.bean;

import android.graphics.drawable.Drawable;

import com.draveno.common.utils.ResourceUtil;

/**
 * 消息页的一行：类型 id、图标、最新一条的内容、标题、未读数，以及没有消息时显示的文字。
 */
public class MainHeadMessageBean {
    private String id;
    private int iconId;
    private String content;
    private String title;
    private boolean read;
    /**
     * Stays 0 until setNum is called.
     */
    private int num;
    private String emptyData;

    public MainHeadMessageBean(String id, int iconId, String content, String title, boolean read) {
        this.id = id;
        this.iconId = iconId;
        this.content = content;
        this.title = title;
        this.read = read;
    }

    public String getId() {
        return id;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * Loads the drawable through ResourceUtil on every call; nothing is cached on the bean.
     */
    public Drawable getThumbDrawable() {
        return ResourceUtil.getDrawable(iconId, false);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getEmptyData() {
        return emptyData;
    }

    public void setEmptyData(String emptyData) {
        this.emptyData = emptyData;
    }
}
