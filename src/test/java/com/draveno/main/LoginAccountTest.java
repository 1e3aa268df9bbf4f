/*
 * Drives sign-in and account screens from the main screen against a fresh test server, reading the
 * codes it records in sent_codes. Setup makes the server, starts the screens and stores userAgree
 * as true. openLogin goes to the main screen's fourth page and builds the LoginActivity that its
 * login button starts. page switches the login pager to the code or password page and returns the
 * child that has or lacks a password field. Register and reset share commitWithCode, which waits
 * for the server's code. The tests cover enabling rules, the agreement tick, wrong password and
 * code replies, the grade taken on at login or registration, and a grade choice stored locally and
 * then on the server.
 */
package com.draveno.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.utils.SpUtil;
import com.draveno.education.LaunchActivity;
import com.draveno.education.Screens;
import com.draveno.main.view.activity.LoginActivity;
import com.draveno.main.view.activity.MainActivity;
import com.draveno.main.view.activity.StudyStageActivity;
import com.draveno.server.StandInServer;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Login by password and by code, register, a forgotten password and the grade choice, each from
 * the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountTest {
    /**
     * Kept to read sent codes and user rows from its state.
     */
    private StandInServer mServer;

    @Before
    public void start() throws Exception {
        mServer = Screens.freshServer();
        Screens.startScreens();
        SpUtil.getInstance().setBooleanValue("userAgree", true);
    }

    /** The login screen, opened from the user centre's login button. */
    private static LoginActivity openLogin() {
        MainActivity main = Screens.main();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        Screens.settle();
        Screens.click(main.findViewById(R.id.btn_login));
        // The login is started through the application, so the test waits for the intent to be
        // queued, takes it and builds the activity itself.
        Screens.waitFor("login", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return (LoginActivity) Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static View page(LoginActivity login, boolean password) {
        ViewPager pager = login.findViewById(R.id.viewPager);
        // Index 0 is the code page and index 1 the password page.
        pager.setCurrentItem(password ? 1 : 0);
        Screens.settle();
        // The page is told apart by whether it holds tv_pwd, not by child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ((pager.getChildAt(i).findViewById(R.id.tv_pwd) != null) == password) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page");
    }

    private String sentCode(String phone) {
        // Returns only after the server has recorded a code for the phone.
        Screens.waitFor("the code", () -> mServer.getState().object("sent_codes").containsKey(phone));
        return mServer.getState().object("sent_codes").getJSONObject(phone).getString("code");
    }

    /** Fills a phone, the code the server sent it and a password, and commits (register, reset). */
    private void commitWithCode(Activity screen, String phone, String password) {
        ((EditText) screen.findViewById(R.id.tv_phone)).setText(phone);
        Screens.click(screen.findViewById(R.id.btn_get_code));
        ((EditText) screen.findViewById(R.id.tv_code)).setText(sentCode(phone));
        ((EditText) screen.findViewById(R.id.tv_pwd)).setText(password);
        Screens.click(screen.findViewById(R.id.btn_commit));
    }

    private static View withText(View root, String text) {
        // contentEquals compares the whole text whatever CharSequence getText returns; the walk is
        // depth-first and returns the first match, or null.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void passwordLoginFromTheUserCentre() {
        LoginActivity login = openLogin();
        View page = page(login, true);
        ((EditText) page.findViewById(R.id.tv_phone)).setText("13800000000");
        ((EditText) page.findViewById(R.id.tv_pwd)).setText("wrong1");
        Screens.click(page.findViewById(R.id.btn_login));
        Screens.settle();
        // With the agreement not ticked, tapping login does not sign in.
        assertFalse(CommonAppConfig.isLogin());

        // img_check_tip ticks the agreement; a wrong password then gets the server's 密码错误 toast.
        Screens.click(page.findViewById(R.id.img_check_tip));
        Screens.click(page.findViewById(R.id.btn_login));
        Screens.waitFor("the reply", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CommonAppConfig.isLogin());

        ((EditText) page.findViewById(R.id.tv_pwd)).setText("123456");
        Screens.click(page.findViewById(R.id.btn_login));
        // The right password finishes the login and copies the user's id and grade 7 into
        // CommonAppConfig.
        Screens.waitFor("login", login::isFinishing);
        assertTrue(CommonAppConfig.isLogin());
        assertEquals("1001", CommonAppConfig.getUid());
        assertEquals("7", CommonAppConfig.getGradeId());
    }

    @Test
    public void codeLoginChecksThePhoneTheAgreementAndTheCode() {
        LoginActivity login = openLogin();
        View page = page(login, false);
        EditText phone = page.findViewById(R.id.tv_phone);
        EditText code = page.findViewById(R.id.tv_code);
        View button = page.findViewById(R.id.btn_login);
        // Code login starts disabled; both an empty phone and a seven-digit phone get the same
        // field error when a code is asked for.
        assertFalse(button.isEnabled());
        Screens.click(page.findViewById(R.id.btn_get_code));
        assertEquals("请输入正确的手机号", String.valueOf(phone.getError()));
        phone.setText("1380000");
        // Clearing the error makes the second check see a newly set error, not the first one left
        // behind.
        phone.setError(null);
        Screens.click(page.findViewById(R.id.btn_get_code));
        assertEquals("请输入正确的手机号", String.valueOf(phone.getError()));

        phone.setText("13800000000");
        Screens.click(page.findViewById(R.id.btn_get_code));
        String sent = sentCode("13800000000");
        Screens.waitFor("the sent toast", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Any code unlike the sent one: 111111 if the sent one happens to be 000000.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        // The button is enabled by the filled fields alone.
        assertTrue(button.isEnabled());
        Screens.click(button);
        // Without the tick, the click only shows auth_tip1; after the tick, the wrong code gets
        // 验证码错误.
        assertEquals(login.getString(R.string.auth_tip1), ShadowToast.getTextOfLatestToast());
        Screens.click(page.findViewById(R.id.img_check_tip));
        Screens.click(button);
        Screens.waitFor("the wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CommonAppConfig.isLogin());

        AtomicBoolean posted = new AtomicBoolean();
        // Observes the login event so that the test can see a successful login post it.
        LiveEventBus.get("login").observeForever(o -> posted.set(true));
        code.setText(sent);
        Screens.settle();
        Screens.click(button);
        Screens.waitFor("login", login::isFinishing);
        assertTrue(CommonAppConfig.isLogin() && posted.get());
        assertEquals("1001", CommonAppConfig.getUid());
        assertEquals("7", CommonAppConfig.getGradeId());
        // Grade 7 arrives together with its name 初一.
        assertEquals("初一", CommonAppConfig.getGradeName());
    }

    @Test
    public void aThirdPartyLoginWaitsForTheAgreementThenEndsWithTheRefusedAuthorization() {
        LoginActivity login = openLogin();
        RecyclerView types = login.findViewById(R.id.recyclerView);
        // Login types are listed asynchronously; tapping one before the tick only toasts auth_tip1
        // and opens no dialog.
        Screens.waitFor("the login types", () -> types.getChildCount() > 0);
        int dialogs = ShadowDialog.getShownDialogs().size();
        Screens.click(types.getChildAt(0));
        assertEquals(login.getString(R.string.auth_tip1), ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // The tick is on the pager's code page.
        Screens.click(page(login, false).findViewById(R.id.img_check_tip));
        Screens.click(types.getChildAt(0));
        // After the tick, a dialog shows while authorizing; once things settle it is gone, the
        // login screen stays open and nobody is signed in.
        Dialog authorizing = ShadowDialog.getLatestDialog();
        assertTrue(authorizing.isShowing());
        Screens.settle();
        assertFalse(authorizing.isShowing() || login.isFinishing() || CommonAppConfig.isLogin());
    }

    @Test
    public void passwordLoginWaitsForPhoneAndPassword() {
        View page = page(openLogin(), true);
        View button = page.findViewById(R.id.btn_login);
        // Enabled only while both phone and password hold text; clearing the phone disables it
        // again.
        assertFalse(button.isEnabled());
        ((EditText) page.findViewById(R.id.tv_phone)).setText("13800000000");
        assertFalse(button.isEnabled());
        ((EditText) page.findViewById(R.id.tv_pwd)).setText("123456");
        assertTrue(button.isEnabled());
        ((EditText) page.findViewById(R.id.tv_phone)).setText("");
        assertFalse(button.isEnabled());
    }

    @Test
    public void registerSignsTheNewUserInAndAsksForAGrade() {
        LoginActivity login = openLogin();
        Screens.click(login.findViewById(R.id.btn_register));
        Activity reg = Screens.next(login);
        // A new phone registers and signs in as a different user with grade 0, and both the
        // register and login screens finish.
        commitWithCode(reg, "13700000000", "abc123");
        Screens.waitFor("registered", reg::isFinishing);
        assertTrue(CommonAppConfig.isLogin());
        assertNotEquals("1001", CommonAppConfig.getUid());
        assertEquals("0", CommonAppConfig.getGradeId());
        assertTrue(login.isFinishing());
        // Grade 0 leads on to StudyStageActivity.
        assertEquals(StudyStageActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());

        // the new user is nobody else, a teacher least of all
        MainActivity main = Screens.main();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        // The user centre shows the new user's default name with the teacher tag invisible.
        Screens.waitFor("the user centre", () -> Screens.texts(main).contains("学员0000"));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.v_teacher_tag).getVisibility());
    }

    @Test
    public void aForgottenPasswordIsResetAndFillsTheLogin() {
        LoginActivity login = openLogin();
        View page = page(login, true);
        Screens.click(page.findViewById(R.id.btn_forget_pwd));
        Activity forget = Screens.next(login);
        // Reset returns RESULT_OK with the phone in its result.
        commitWithCode(forget, "13900000000", "654321");
        Screens.waitFor("reset", forget::isFinishing);
        Intent result = shadowOf(forget).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(forget).getResultCode());
        assertEquals("13900000000", result.getStringExtra("phone"));

        // receiveResult matches the request by the forget screen's own intent; the login then
        // fills in the new password.
        shadowOf(login).receiveResult(forget.getIntent(), Activity.RESULT_OK, result);
        assertEquals("654321", ((EditText) page.findViewById(R.id.tv_pwd)).getText().toString());
        Screens.click(page.findViewById(R.id.img_check_tip));
        Screens.click(page.findViewById(R.id.btn_login));
        Screens.waitFor("login", login::isFinishing);
        // The reset phone 13900000000 belongs to user 1002 on the server.
        assertEquals("1002", CommonAppConfig.getUid());
    }

    @Test
    public void noGradeOpensTheChoiceWhichStoresLocallyThenOnTheServerOnceLoggedIn() throws Exception {
        // A launcher intent lets LaunchActivity go on to the main screen.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        Screens.waitFor("main", launch::isFinishing);
        // The grade is set to 0 before main is taken, and main then opens the grade choice.
        CommonAppConfig.setGradeId("0", true);
        MainActivity main = (MainActivity) Screens.next(launch);
        Screens.waitFor("the grade choice", () -> shadowOf(main).peekNextStartedActivity() != null);
        Activity stage = Screens.next(main);
        assertTrue(stage instanceof StudyStageActivity);
        Screens.waitFor("the grades", () -> withText(stage.getWindow().getDecorView(), "初二") != null);
        Screens.click(withText(stage.getWindow().getDecorView(), "初二"));
        Screens.waitFor("stored", stage::isFinishing);
        // Picking 初二 while signed out stores id 8 and its name locally.
        assertEquals("8", CommonAppConfig.getGradeId());
        assertEquals("初二", CommonAppConfig.getGradeName());

        Screens.signIn("1001");
        Screens.settle();
        // Once signed in, tv_interest opens the choice again.
        Screens.click(main.findViewById(R.id.tv_interest));
        Screens.waitFor("the grade choice", () -> shadowOf(main).peekNextStartedActivity() != null);
        Activity again = Screens.next(main);
        Screens.waitFor("the grades", () -> withText(again.getWindow().getDecorView(), "初三") != null);
        Screens.click(withText(again.getWindow().getDecorView(), "初三"));
        // Waits on both the screen finishing and the new id being stored.
        Screens.waitFor("stored", () -> again.isFinishing() && "9".equals(CommonAppConfig.getGradeId()));
        assertEquals("初三", CommonAppConfig.getGradeName());
        assertEquals("9", CommonAppConfig.getGradeId());
        // The choice also reaches the server row that belongs to user 1001's current token.
        assertEquals("9", mServer.getState().userByToken("1001", CommonAppConfig.getToken()).getString("gradeid"));
    }
}
