package com.draveno.common.mob;

/**
 * The account a third-party login authorized. The flag is the login type ("qq", "wx"), sent to
 * the server as the login's type.
 */
public class LoginData {
    private final String mFlag;
    private final String mOpenID;
    private final String mNickName;
    private final String mAvatar;

    public LoginData(String flag, String openID, String nickName, String avatar) {
        mFlag = flag;
        mOpenID = openID;
        mNickName = nickName;
        mAvatar = avatar;
    }

    public String getFlag() {
        return mFlag;
    }

    public String getOpenID() {
        return mOpenID;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getAvatar() {
        return mAvatar;
    }
}
