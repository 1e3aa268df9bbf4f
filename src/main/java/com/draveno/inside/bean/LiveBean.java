/*
 * Holds a live session on top of the base project: its start time, state, pull address, chat
 * server, viewer count, slide list and related extras. The constructor sets the live project type,
 * which getItemType then reports; JSON parsing can still replace it through the sort key. Its
 * parcel form is the base fields followed by its own fields in declaration order.
 */
package com.draveno.inside.bean;

import android.os.Parcel;

import com.draveno.inside.busniess.InsideConstants;

import java.util.List;

/**
 * 直播，项目类型 2 到 6。
 */
public class LiveBean extends ProjectBean {

    private String beginTime;
    private int liveState;
    private String pull;
    private int liveType;
    private String chatserver;
    private String nums;
    private String stream;
    /**
     * A null list survives the parcel as null, because writeStringList marks it as null and
     * createStringArrayList then returns null.
     */
    private List<String> pptList;
    private String expandParm;
    private String liveGuide;
    private String fileId;

    /**
     * Setting the type here means a LiveBean built in code, or parsed without a sort key, reports
     * the live item type.
     */
    public LiveBean() {
        setProjectType(InsideConstants.TYPE_PROJECT_LIVE);
    }

    /**
     * super(in) must run first because the base writeToParcel writes its fields before these; the
     * reads below mirror the writes one for one.
     */
    protected LiveBean(Parcel in) {
        super(in);
        beginTime = in.readString();
        liveState = in.readInt();
        pull = in.readString();
        liveType = in.readInt();
        chatserver = in.readString();
        nums = in.readString();
        stream = in.readString();
        pptList = in.createStringArrayList();
        expandParm = in.readString();
        liveGuide = in.readString();
        fileId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this list and the Parcel constructor in the same order; a field added to only one
        // of them shifts every read after it.
        super.writeToParcel(dest, flags);
        dest.writeString(beginTime);
        dest.writeInt(liveState);
        dest.writeString(pull);
        dest.writeInt(liveType);
        dest.writeString(chatserver);
        dest.writeString(nums);
        dest.writeString(stream);
        dest.writeStringList(pptList);
        dest.writeString(expandParm);
        dest.writeString(liveGuide);
        dest.writeString(fileId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets a LiveBean written into a parcel come back as a LiveBean with its own fields, rather
     * than as a plain ProjectBean.
     */
    public static final Creator<LiveBean> CREATOR = new Creator<LiveBean>() {
        @Override
        public LiveBean createFromParcel(Parcel in) {
            return new LiveBean(in);
        }

        @Override
        public LiveBean[] newArray(int size) {
            return new LiveBean[size];
        }
    };

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public String getPull() {
        return pull;
    }

    public void setPull(String pull) {
        this.pull = pull;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public String getChatserver() {
        return chatserver;
    }

    public void setChatserver(String chatserver) {
        this.chatserver = chatserver;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public List<String> getPptList() {
        return pptList;
    }

    public void setPptList(List<String> pptList) {
        this.pptList = pptList;
    }

    public String getExpandParm() {
        return expandParm;
    }

    public void setExpandParm(String expandParm) {
        this.expandParm = expandParm;
    }

    public String getLiveGuide() {
        return liveGuide;
    }

    public void setLiveGuide(String liveGuide) {
        this.liveGuide = liveGuide;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
