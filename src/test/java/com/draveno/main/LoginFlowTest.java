package com.draveno.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.utils.SpUtil;
import com.draveno.education.LaunchActivity;
import com.draveno.education.Screens;
import com.draveno.main.view.activity.LoginActivity;
import com.draveno.main.view.activity.MainActivity;
import com.draveno.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * From the start into the main screen, then login by password from the user centre.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private StandInServer mServer;

    @Before
    public void start() throws Exception {
        mServer = Screens.freshServer();
        Screens.startScreens();
        SpUtil.getInstance().setBooleanValue("userAgree", true);
    }

    private static MainActivity main() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        Screens.waitFor("main", launch::isFinishing);
        return (MainActivity) Screens.next(launch);
    }

    private static LoginActivity openLogin(Activity from) {
        Screens.click(from.findViewById(R.id.btn_login));
        Screens.waitFor("login", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return (LoginActivity) Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void passwordLoginFromTheUserCentre() {
        MainActivity main = main();
        Screens.click(main.findViewById(R.id.tab_msg));
        Screens.settle();
        LoginActivity login = openLogin(main);
        androidx.viewpager.widget.ViewPager pager = login.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        Screens.settle();
        android.view.View page = pager.getChildAt(0).findViewById(R.id.tv_pwd) != null ? pager.getChildAt(0) : pager.getChildAt(1);
        ((EditText) page.findViewById(R.id.tv_phone)).setText("13800000000");
        ((EditText) page.findViewById(R.id.tv_pwd)).setText("wrong1");
        Screens.click(page.findViewById(R.id.btn_login));
        Screens.settle();
        assertFalse(CommonAppConfig.isLogin());

        Screens.click(page.findViewById(R.id.img_check_tip));
        Screens.click(page.findViewById(R.id.btn_login));
        Screens.waitFor("the reply", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CommonAppConfig.isLogin());

        ((EditText) page.findViewById(R.id.tv_pwd)).setText("123456");
        Screens.click(page.findViewById(R.id.btn_login));
        Screens.waitFor("login", login::isFinishing);
        assertTrue(CommonAppConfig.isLogin());
        assertEquals("1001", CommonAppConfig.getUid());
        assertEquals("7", CommonAppConfig.getGradeId());
    }
}
