package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK's WeChat WXMediaMessage: a message WeChat hands to the app.
 */
public class WXMediaMessage {
    public Object mediaObject;
}
