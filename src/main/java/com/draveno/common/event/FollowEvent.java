package com.draveno.common.event;

/**
 * Posted on EventBus when the signed-in user follows a user or stops: whom, and whether the user
 * follows now (1) or not (0).
 */
public class FollowEvent {

    private final String mToUid;
    private final int mAttention;

    public FollowEvent(String toUid, int attention) {
        mToUid = toUid;
        mAttention = attention;
    }

    public String getToUid() {
        return mToUid;
    }

    public int getAttention() {
        return mAttention;
    }

}
