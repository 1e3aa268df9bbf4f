/*
 * Holds one group buy as read from the server, with fastjson and Gson annotations mapping the JSON
 * keys onto fields. It implements ITimer, exposing the remaining countdown through getTime and
 * setTime. Two getters build and cache their values on first use. getGroupTitle builds a count
 * text with the remaining number in orange, and getCinfo turns the raw cinfo JSON into a
 * ProjectBean. Once cached, neither value follows later changes to its source fields.
 */
package com.draveno.shop.groupwork.bean;

import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.draveno.common.adapter.ITimer;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.inside.R;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.data.ProjectDataHelper;

import java.util.List;

/**
 * 拼团实体
 */
public class GroupworkBean implements ITimer {

    //拼团状态
    public final static int STATUS_1 = 1;
    public final static int STATUS_2 = 2;
    public final static int STATUS_3 = 3;
    public final static int STATUS_4 = 4;
    public final static int STATUS_5 = 5;
    public final static int STATUS_6 = 6;

    private String id;
    @JSONField(name = "user_nickname")
    @SerializedName("user_nickname")
    private String groupUserName;
    @JSONField(name = "avatar")
    @SerializedName("avatar")
    private String groupUserAvatar;
    /**
     * This remaining countdown value, from the JSON key length, is what the ITimer accessors read
     * and write.
     */
    @JSONField(name = "length")
    @SerializedName("length")
    private int time;
    @JSONField(name = "nums_no")
    @SerializedName("nums_no")
    private String residueNum;/*字符串 剩余拼团数量*/
    @JSONField(name = "nums_total")
    @SerializedName("nums_total")
    private int groupTotalNum;
    private int groupUserNum;
    /**
     * Cache for getGroupTitle, built on the first call.
     */
    private CharSequence groupTitle;//标题
    @JSONField(name = "userlist")
    @SerializedName("userlist")
    private List<GroupWorkUserBean> userList;/*参与该拼团的人*/
    private int status;
    private String minPrice;//拼团价
    private String originalPrice;//原价
    private String pinkid;//拼团id
    private String uid;
    private int minNum;
    /**
     * Raw project JSON. getCinfo converts it into courseInfo.
     */
    private JSONObject cinfo;//项目信息
    private int ctype;
    private String money;
    /**
     * Stays null until getCinfo runs while cinfo is non-null.
     */
    private ProjectBean courseInfo;

    /**
     * Fills only the display and count fields. Status, prices, the user list and project data keep
     * their defaults.
     */
    public GroupworkBean(String id, String groupUserName, String groupUserAvatar, int time, int groupTotalNum, int groupUserNum) {
        this.id = id;
        this.groupUserName = groupUserName;
        this.groupUserAvatar = groupUserAvatar;
        this.time = time;
        this.groupTotalNum = groupTotalNum;
        this.groupUserNum = groupUserNum;
    }

    public GroupworkBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupUserName() {
        return groupUserName;
    }

    public void setGroupUserName(String groupUserName) {
        this.groupUserName = groupUserName;
    }

    public String getGroupUserAvatar() {
        return groupUserAvatar;
    }

    public void setGroupUserAvata(String groupUserAvata) {
        this.groupUserAvatar = groupUserAvata;
    }

    @Override
    public int getTime() {
        return time;
    }

    @Override
    public void setTime(int time) {
        this.time = time;
    }

    public int getGroupTotalNum() {
        return groupTotalNum;
    }

    public void setGroupTotalNum(int groupTotalNum) {
        this.groupTotalNum = groupTotalNum;
    }

    public int getGroupUserNum() {
        return groupUserNum;
    }

    public void setGroupUserNum(int groupUserNum) {
        this.groupUserNum = groupUserNum;
    }

    /**
     * With total 5 and residue "2", the formatted tip is wrapped in a SpannableStringBuilder, and
     * the orange span covers the last "2" in it, from start to start + 1. Because lastIndexOf is
     * used, when the same digits also appear earlier in the text, only the final match is colored.
     */
    public CharSequence getGroupTitle() {
        if (groupTitle == null) {
            String total = String.valueOf(groupTotalNum);
            String residue = String.valueOf(residueNum);
            String tip = WordUtil.getString(R.string.group_work_tip1, total, residue);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tip);
            int start = tip.lastIndexOf(residue);
            int end = start + residue.length();
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.orange)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            groupTitle = spannableStringBuilder;
        }
        return groupTitle;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<GroupWorkUserBean> getUserList() {
        return userList;
    }

    public void setUserList(List<GroupWorkUserBean> userList) {
        this.userList = userList;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setGroupUserAvatar(String groupUserAvatar) {
        this.groupUserAvatar = groupUserAvatar;
    }

    public String getPinkid() {
        return pinkid;
    }

    public void setPinkid(String pinkid) {
        this.pinkid = pinkid;
    }

    /**
     * Passing null makes the next getGroupTitle rebuild the text from the current counts.
     */
    public void setGroupTitle(CharSequence groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getMinNum() {
        return minNum;
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    /**
     * The first call with cinfo present converts it through ProjectDataHelper.valueProject, and
     * later calls return that same ProjectBean. The result is null while cinfo is null.
     */
    public ProjectBean getCinfo() {
        if (courseInfo == null && cinfo != null) {
            courseInfo = ProjectDataHelper.valueProject(cinfo);
        }
        return courseInfo;
    }

    /**
     * This does not clear courseInfo, so once getCinfo has run, a new value set here is not
     * reflected.
     */
    public void setCinfo(JSONObject cinfo) {
        this.cinfo = cinfo;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getResidueNum() {
        return residueNum;
    }

    /**
     * A cached groupTitle is not rebuilt by this setter. Call setGroupTitle(null) to refresh it.
     */
    public void setResidueNum(String residueNum) {
        this.residueNum = residueNum;
    }
}
