/*
 * Receives callbacks from WeChat through ShareSDK's WechatHandlerActivity base. App data sent from
 * WeChat is shown as a toast when its media object is a WXAppExtendObject. A response to a
 * mini-program launch brings this app forward through its own launch intent.
 */
package com.draveno.education.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

public class WXEntryActivity extends WechatHandlerActivity {

    public WXEntryActivity() {
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /**
     * 显示从微信传过来的应用数据
     */
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // These checks guard the cast below; a null message or any other media type shows nothing.
        if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 从小程序返回后重新打开本应用
     */
    public void onResp(BaseResp resp) {
        // Responses of any other type are ignored.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // The type check above is what makes this cast valid.
            WXLaunchMiniProgram.Resp miniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            // 对应小程序组件 <button open-type="launchApp"> 中的 app-parameter 属性
            String extraData = miniProgramResp.extMsg;
            // Uses the package's launcher intent, so the app opens as it would from its icon.
            startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
        }
    }
}
