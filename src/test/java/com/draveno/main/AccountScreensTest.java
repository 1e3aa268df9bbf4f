/*
 * Checks account screens against the test server's State: changing the password with a code the
 * server records, the WeChat entry's response to a returning mini program, and binding a
 * third-party account to a phone. Setup starts the screens and signs in user 1001. It then takes
 * the server state and sets the user's mobile, so that the password screen has a phone to mask and
 * send a code to.
 */
package com.draveno.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.draveno.common.CommonAppConfig;
import com.draveno.education.Screens;
import com.draveno.education.wxapi.WXEntryActivity;
import com.draveno.main.view.activity.BindPhoneActivity;
import com.draveno.main.view.activity.EditPassActivity;
import com.draveno.main.view.activity.SettingActivity;
import com.draveno.server.StandInServer;
import com.draveno.server.State;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Settings' change of password, and the WeChat callback.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private State mState;

    @Before
    public void signIn() throws Exception {
        Screens.startScreens();
        Screens.signIn("1001");
        // The state holds sent_codes and login_passwords, which the tests read back.
        mState = StandInServer.start().getState();
        CommonAppConfig.getUserBean().setMobile("13800000000");
    }

    @Test
    public void thePasswordIsChangedWithTheCodeSentToTheUsersPhone() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Screens.click(settings.findViewById(R.id.btn_edit_pass));
        // SettingActivity starts the next screen through the application, so the intent is taken
        // from the application's shadow and built into a real EditPassActivity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditPassActivity.class.getName(), next.getComponent().getClassName());
        Activity edit = Robolectric.buildActivity(EditPassActivity.class, next).setup().get();
        // The stored mobile is shown with its middle four digits masked: 13800000000 becomes
        // 138****0000.
        assertEquals("138****0000", ((TextView) edit.findViewById(R.id.tv_phone)).getText().toString());

        TextView getCode = edit.findViewById(R.id.btn_get_code);
        Screens.click(getCode);
        // The button going disabled marks the countdown. The code itself is read from the server's
        // sent_codes, not from the screen.
        Screens.waitFor("the countdown", () -> !getCode.isEnabled());
        String code = mState.object("sent_codes").getJSONObject("13800000000").getString("code");
        ((EditText) edit.findViewById(R.id.tv_code)).setText(code);
        ((EditText) edit.findViewById(R.id.tv_pwd)).setText("newpass1");
        Screens.settle();
        Screens.click(edit.findViewById(R.id.btn_commit));
        Screens.waitFor("the change", edit::isFinishing);
        // The server stores the new password under user 1001.
        assertEquals("newpass1", mState.object("login_passwords").getString("1001"));
    }

    @Test
    public void returningFromTheMiniProgramReopensTheApp() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "from=mini";
        // A launch response carrying extMsg from=mini makes the entry start LaunchActivity, which
        // is checked by class name.
        entry.onResp(resp);
        Intent launch = shadowOf(entry).getNextStartedActivity();
        assertEquals("com.draveno.education.LaunchActivity", launch.getComponent().getClassName());
    }

    @Test
    public void aThirdPartyAccountIsBoundToThePhoneWithItsCode() {
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        // toBindPhone starts the bind screen for a result, so its intent is taken from the host's
        // result queue.
        BindPhoneActivity.toBindPhone(login, "wx-openid-1", "wx", 7);
        Activity bind = Robolectric.buildActivity(BindPhoneActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) bind.findViewById(R.id.edt_phone)).setText("1380000");
        Screens.click(bind.findViewById(R.id.tv_send));
        // A seven-digit phone is refused before any code is sent, and login_phone_error is set on
        // the field.
        assertEquals(bind.getString(R.string.login_phone_error), ((EditText) bind.findViewById(R.id.edt_phone)).getError().toString());

        ((EditText) bind.findViewById(R.id.edt_phone)).setText("13900000000");
        Screens.click(bind.findViewById(R.id.tv_send));
        // The code can only be read once the server has recorded the send.
        Screens.waitFor("the code sent", () -> mState.object("sent_codes").containsKey("13900000000"));
        ((EditText) bind.findViewById(R.id.edt_code)).setText(mState.object("sent_codes").getJSONObject("13900000000").getString("code"));
        Screens.click(bind.findViewById(R.id.btn_bind));
        Screens.waitFor("the bind", bind::isFinishing);
        // A successful bind finishes with RESULT_OK for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
    }
}
