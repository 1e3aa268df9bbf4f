/*
 * A plain holder for the server's config, fetched by CommonAPI.getConfig and kept in
 * CommonAppConfig, which gives a new, all-null instance until one arrives. Every field but
 * loginType is a string passed through its getter and setter unchanged. loginType is stored as an
 * array but read back only as JSON text.
 */
package com.draveno.common.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 公共配置
 */
public class ConfigBean {

    /**
     * Four video-account strings; nothing in this class checks or reads them.
     */
    private String polyv_video_userid;
    private String polyv_video_secretkey;
    private String polyv_video_readtoken;
    private String polyv_video_writetoken;
    /**
     * Share title, description and image address, each null until set.
     */
    private String agentShareTitle;
    private String agentShareDes;
    private String agentShareImgUrl;
    private String gz_url;
    /**
     * Version text with its update notes and download address, kept as given, with no parsing or
     * comparison here.
     */
    private String version;
    private String updateDes;
    private String downloadApkUrl;
    private String[] loginType;

    public String getPolyv_video_userid() {
        return polyv_video_userid;
    }

    public void setPolyv_video_userid(String polyv_video_userid) {
        this.polyv_video_userid = polyv_video_userid;
    }

    public String getPolyv_video_secretkey() {
        return polyv_video_secretkey;
    }

    public void setPolyv_video_secretkey(String polyv_video_secretkey) {
        this.polyv_video_secretkey = polyv_video_secretkey;
    }

    public String getPolyv_video_readtoken() {
        return polyv_video_readtoken;
    }

    public void setPolyv_video_readtoken(String polyv_video_readtoken) {
        this.polyv_video_readtoken = polyv_video_readtoken;
    }

    public String getPolyv_video_writetoken() {
        return polyv_video_writetoken;
    }

    public void setPolyv_video_writetoken(String polyv_video_writetoken) {
        this.polyv_video_writetoken = polyv_video_writetoken;
    }

    public String getAgentShareTitle() {
        return agentShareTitle;
    }

    public void setAgentShareTitle(String agentShareTitle) {
        this.agentShareTitle = agentShareTitle;
    }

    public String getAgentShareDes() {
        return agentShareDes;
    }

    public void setAgentShareDes(String agentShareDes) {
        this.agentShareDes = agentShareDes;
    }

    public String getAgentShareImgUrl() {
        return agentShareImgUrl;
    }

    public void setAgentShareImgUrl(String agentShareImgUrl) {
        this.agentShareImgUrl = agentShareImgUrl;
    }

    public String getGz_url() {
        return gz_url;
    }

    public void setGz_url(String gz_url) {
        this.gz_url = gz_url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpdateDes() {
        return updateDes;
    }

    public void setUpdateDes(String updateDes) {
        this.updateDes = updateDes;
    }

    public String getDownloadApkUrl() {
        return downloadApkUrl;
    }

    public void setDownloadApkUrl(String downloadApkUrl) {
        this.downloadApkUrl = downloadApkUrl;
    }

    /**
     * Kept out of fastjson's output, so writing this bean does not add this string form of
     * loginType.
     */
    @JSONField(serialize = false)
    public String getLoginType() {
        // When no types are set this gives null rather than the text of an empty array.
        if (loginType == null) {
            return null;
        }
        // Each call builds new text: an array of "a" and "b" becomes ["a","b"].
        return JSON.toJSONString(loginType);
    }

    public void setLoginType(String[] loginType) {
        this.loginType = loginType;
    }
}
