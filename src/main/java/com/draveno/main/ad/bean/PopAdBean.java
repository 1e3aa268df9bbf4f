/*
 * Carries one pop-up ad as plain fields with getters and setters: an image address, five boolean
 * flags and a nested Parameter holding one url. Nothing here reads the flags or chooses among
 * them, and each getter returns its field exactly as set. Unset flags read false, while an unset
 * image address or parameter reads null.
 */
package com.draveno.main.ad.bean;

/**
 * 首页弹窗广告
 */
public class PopAdBean {

    private String image_url;
    private boolean cecord;
    private boolean con;
    private boolean direct;
    private boolean news;
    private boolean h5;
    /**
     * Null unless setParameter was called, so a caller must check it before calling
     * getParameter().getUrl().
     */
    private Parameter parameter;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public boolean isCecord() {
        return cecord;
    }

    public void setCecord(boolean cecord) {
        this.cecord = cecord;
    }

    public boolean isCon() {
        return con;
    }

    public void setCon(boolean con) {
        this.con = con;
    }

    public boolean isDirect() {
        return direct;
    }

    public void setDirect(boolean direct) {
        this.direct = direct;
    }

    public boolean isNews() {
        return news;
    }

    public void setNews(boolean news) {
        this.news = news;
    }

    public boolean isH5() {
        return h5;
    }

    public void setH5(boolean h5) {
        this.h5 = h5;
    }

    public Parameter getParameter() {
        return parameter;
    }

    public void setParameter(Parameter parameter) {
        this.parameter = parameter;
    }

    /**
     * Static nested, so it can be built and filled without a PopAdBean instance.
     */
    public static class Parameter {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
