/*
 * Carries a single mutable timestamp, given at construction and readable or replaceable through
 * its accessors.
 */
package com.draveno.common.event;

public class ImMsgEvent {

    private long mTimeStamp;

    public ImMsgEvent(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

}
