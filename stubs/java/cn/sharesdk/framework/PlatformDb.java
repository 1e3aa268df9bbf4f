package cn.sharesdk.framework;

/**
 * Stand-in for Mob ShareSDK's PlatformDb: the account a platform authorized. The stand-in
 * authorizes no account, so every value is null.
 */
public class PlatformDb {
    private String mUserId;
    private String mUserName;
    private String mUserIcon;

    PlatformDb() {
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getUserIcon() {
        return mUserIcon;
    }
}
