package com.draveno.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.utils.SpUtil;
import com.draveno.main.R;
import com.draveno.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    /**
     * Compared with the class name in the intent that the launch activity starts before it
     * finishes.
     */
    private static final String MAIN = "com.draveno.main.view.activity.MainActivity";

    @Before
    public void startServer() throws Exception {
        // Server state goes back to its seed first, so stored answers from a previous test cannot
        // change what this launch is told.
        Screens.freshServer();
        Screens.startScreens();
    }

    /**
     * setup() takes the activity through create, start and resume, so the work it begins is only
     * queued when this returns; callers still have to wait on the looper.
     */
    private static LaunchActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, intent);
        return controller.setup().get();
    }

    /**
     * Null until the launch has added the agreement, which is why the waits poll this for
     * non-null.
     */
    private static DialogFragment agreement(LaunchActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UserAgreementDialog2");
    }

    @Test
    public void firstRunAsksForAgreementThenOpensMainAndLaterRunsSkipIt() {
        LaunchActivity first = launch();
        waitFor(first, "the agreement", () -> agreement(first) != null);
        // With no grade stored before launch, the launch leaves grade id 7 named 初一, and a login
        // type is already set once the dialog is up.
        assertEquals("7", CommonAppConfig.getGradeId());
        assertEquals("初一", CommonAppConfig.getGradeName());
        assertNotNull(CommonAppConfig.getConfig().getLoginType());

        DialogFragment dialog = agreement(first);
        // Agreeing without ticking the checkbox only shows the check-tip toast; the dialog stays
        // open and nothing is stored.
        Screens.click(dialog.getDialog().findViewById(R.id.agree));
        Screens.waitFor("the toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(first.getString(R.string.agreement_check_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());

        ((CheckBox) dialog.getDialog().findViewById(R.id.checkbox)).setChecked(true);
        // With the box ticked, the same tap stores userAgree as true, starts main and finishes the
        // launch.
        Screens.click(dialog.getDialog().findViewById(R.id.agree));
        Screens.waitFor("main", first::isFinishing);
        assertTrue(SpUtil.getInstance().getBooleanValue("userAgree"));
        assertEquals(MAIN, shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // The stored flag is still there, so this launch goes straight to main and never adds the
        // dialog.
        LaunchActivity second = launch();
        Screens.waitFor("main again", second::isFinishing);
        assertNull(agreement(second));
        assertEquals(MAIN, shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeingStillOpensMainButAsksAgainNextTime() {
        LaunchActivity first = launch();
        waitFor(first, "the agreement", () -> agreement(first) != null);
        // Disagreeing also finishes the launch and starts main, but leaves userAgree false, so the
        // next launch asks again.
        Screens.click(agreement(first).getDialog().findViewById(R.id.disagree));
        Screens.waitFor("main", first::isFinishing);
        assertFalse(SpUtil.getInstance().getBooleanValue("userAgree"));

        LaunchActivity second = launch();
        waitFor(second, "the agreement again", () -> agreement(second) != null);
    }

    @Test
    public void aStoredGradeIsKept() {
        // A grade stored before launch (11, 高二) must come through unchanged rather than be
        // replaced by the 7 / 初一 seen on a fresh start.
        CommonAppConfig.setGradeName("高二");
        CommonAppConfig.setGradeId("11", true);
        LaunchActivity activity = launch();
        waitFor(activity, "the agreement", () -> agreement(activity) != null);
        assertEquals("11", CommonAppConfig.getGradeId());
        assertEquals("高二", CommonAppConfig.getGradeName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aLoginTypeAnswerWithoutAListStillGoesOn() throws Exception {
        // Reaches into the running server's private service map so the login-type call can be
        // answered with an ok reply that carries a null array.
        java.lang.reflect.Field field = StandInServer.class.getDeclaredField("mServices");
        field.setAccessible(true);
        Map<String, Function<StandInServer.Request, StandInServer.Reply>> services =
                (Map<String, Function<StandInServer.Request, StandInServer.Reply>>) field.get(StandInServer.start());
        // put hands back the handler it replaces; that handler is kept so it can be put back.
        Function<StandInServer.Request, StandInServer.Reply> real =
                services.put("Login.GetLoginType", request -> StandInServer.Reply.ok((Object[]) null));
        try {
            LaunchActivity activity = launch();
            waitFor(activity, "the agreement", () -> agreement(activity) != null);
        } finally {
            // Restored in finally because the server is started once and shared by later tests,
            // and resetting its state does not touch this map.
            services.put("Login.GetLoginType", real);
        }
    }

    /**
     * Waits as Screens.waitFor does, for up to ten seconds of real time, then fails if the launch
     * has finished, so a condition met only by leaving the screen does not pass.
     */
    private static void waitFor(LaunchActivity activity, String what, java.util.function.BooleanSupplier condition) {
        Screens.waitFor(what, condition);
        assertFalse(activity.isFinishing());
    }
}
