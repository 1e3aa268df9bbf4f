package com.draveno.main.bean;

/**
 * A navigation button of the home page: its texts, background, id, the layout it is drawn with and
 * its icon.
 */
public class HomePageButtonBean {
    public String title;
    public String tip;
    public int bg;
    public int id;
    public int layoutId;
    public int icon;

    public HomePageButtonBean(String title, String tip, int bg, int id, int layoutId, int icon) {
        this.title = title;
        this.tip = tip;
        this.bg = bg;
        this.id = id;
        this.layoutId = layoutId;
        this.icon = icon;
    }
}
