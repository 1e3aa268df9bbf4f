package com.draveno.education;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.utils.SpUtil;
import com.draveno.main.view.activity.MainActivity;
import com.draveno.common.bean.UserBean;
import com.draveno.server.StandInServer;
import com.draveno.server.TestHooks;

import org.robolectric.Robolectric;
import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.detail.api.DetailApi;
import com.draveno.detail.business.IntentInsHelper;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.data.ProjectDataHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper: lets the main looper run while the app waits on timers and the stand-in server,
 * signs a seeded user in, opens the screen an activity started, and reads a screen's texts.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * Sets the host up as a phone is at a screen's start: animation frames run only as the clock
     * moves (else Robolectric runs every frame of a repeating animation, like the detail screen's
     * hours-long coupon shake, inside each idle), and ButterKnife's click guard is open (it is
     * reopened by a message that a previous test's end may have cleared). The animation clock
     * is read once: it keeps the last time it gave, and the clock starts again at every test, so
     * a scroll or fling started in a frame would wait for the previous test's last time.
     */
    public static void startScreens() throws Exception {
        ShadowChoreographer.setPaused(true);
        android.view.animation.AnimationUtils.currentAnimationTimeMillis();
        openClickGuard();
        forgetFileRoots();
    }

    /**
     * FileProvider and the download model keep their folders for the life of the JVM, but every
     * test has its own data folder, as a fresh install would.
     */
    private static void forgetFileRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        com.draveno.detail.business.download.DownLoadModel.getInstance().setContext(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /**
     * A tap, on a shown and enabled control with a size only, as a user can make it. ButterKnife's
     * guard against double taps is reopened first, as the message that reopens it on a phone is
     * bound to the main looper of the first test in this JVM.
     */
    public static void click(View view) {
        if (!view.isEnabled()) {
            throw new AssertionError("a tap on a disabled control: " + view);
        }
        if (view.getRootView().isLayoutRequested()) {
            // the screen is drawn before a user sees it: a pending layout pass (a screen or dialog
            // just opened) runs first
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("a tap on a control that is not shown or has no size: " + view);
        }
        openClickGuard();
        view.performClick();
    }

    private static void openClickGuard() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until the condition holds, moving its clock on as real time passes;
     * fails after ten seconds.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets the screen settle: the calls it started come back, and at least half a second passes
     * on its clock, so a tap guard lets the next tap through.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor("the screen to settle", () -> System.currentTimeMillis() > end);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * The stand-in server, started once and set back to its seed.
     */
    public static StandInServer freshServer() throws Exception {
        StandInServer server = StandInServer.start();
        server.getState().reset();
        return server;
    }

    /**
     * Signs the seeded user in, as a login would: a session on the server, uid and token in the app.
     */
    public static void signIn(String uid) throws Exception {
        String token = TestHooks.signIn(freshServer().getState(), uid);
        UserBean userBean = new UserBean();
        userBean.setId(uid);
        CommonAppConfig.setUserBean(userBean);
        CommonAppConfig.setLoginInfo(uid, token, true);
    }

    /**
     * Starts the app as the launcher does and opens the main screen that the splash starts.
     */
    public static MainActivity main() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        waitFor("main", launch::isFinishing);
        MainActivity main = (MainActivity) next(launch);
        settle();
        return main;
    }

    /**
     * Starts the app with its agreement taken, scrolls the home page down to the project's row as
     * a user would, taps the row and opens the detail that it starts.
     */
    public static Activity openFromHome(String title) {
        SpUtil.getInstance().setBooleanValue("userAgree", true);
        MainActivity main = main();
        waitFor("the home page", () -> main.findViewById(R.id.refreshView) != null);
        RecyclerView list = ((RxRefreshView<?>) main.findViewById(R.id.refreshView)).getRecyclerView();
        waitFor("the row of " + title, () -> {
            if (findText(list, title) == null && list.canScrollVertically(1)) {
                list.scrollBy(0, list.getHeight() / 2);
            }
            return findText(list, title) != null;
        });
        View row = findText(list, title);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row);
        Activity detail = next(main);
        settle();
        return detail;
    }

    /**
     * Opens the activity that the given one started last, as the system would.
     */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("nothing was started from " + from);
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps the package at the index in a VIP plan's package list, once the list shows it.
     */
    public static void clickPackge(View plan, int index) {
        androidx.recyclerview.widget.RecyclerView packges = plan.findViewById(R.id.reclyView_list);
        waitFor("the packages", () -> packges.getChildCount() > index);
        click(packges.getChildAt(index));
    }

    /**
     * The dialog of the dialog fragment that the screen shows under the tag, once it shows.
     */
    public static Dialog dialog(Activity activity, String tag) {
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        waitFor(tag, () -> manager.findFragmentByTag(tag) != null);
        return ((DialogFragment) manager.findFragmentByTag(tag)).getDialog();
    }

    /**
     * Picks the named channel in the pay sheet that the screen shows, pays, and lets the answer
     * come back.
     */
    public static void payIn(Activity activity, String channel) {
        Dialog sheet = dialog(activity, "ChargePayDialogFragment");
        RadioGroup group = sheet.findViewById(R.id.radio_group);
        waitFor("the channels", () -> group.getChildCount() > 0);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            button.setChecked(channel.equals(button.getText().toString()));
        }
        click(sheet.findViewById(R.id.btn_pay));
        settle();
    }

    /**
     * Checks out the document 901 (￥5.00) with the balance of 1001, waits for the order list and
     * checks that the server holds the purchase.
     */
    public static void payForTheDocumentWithTheBalance(Activity order) throws Exception {
        waitFor("the price", () -> texts(order).contains("5.00"));
        click(order.findViewById(R.id.btn_commit));
        payIn(order, "余额");
        waitFor("the orders", () -> shadowOf(order).peekNextStartedActivity() != null);
        JSONObject bought = StandInServer.start().getState().array("purchases").getJSONObject(0);
        assertEquals("1001 901", bought.getString("uid") + " " + bought.getString("id"));
    }

    /**
     * A project as the server details it, made into its bean as the lists do.
     */
    public static ProjectBean project(String id) {
        List<ProjectBean> got = new ArrayList<>();
        DetailApi.getProjectDetail(id).subscribe(new DefaultObserver<JSONObject>() {
            @Override
            public void onNext(JSONObject json) {
                got.add(ProjectDataHelper.valueProject(json));
            }
        });
        waitFor("project " + id, () -> !got.isEmpty());
        return got.get(0);
    }

    /**
     * Opens a project's detail screen the way the home list does, and lets it load.
     */
    public static Activity openDetail(String id) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentInsHelper.forward(host, new Intent(), project(id));
        Activity detail = next(host);
        settle();
        return detail;
    }

    /**
     * All the texts that the screen shows, one line each.
     */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /**
     * The first text view under the root that shows the text, or null.
     */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Takes "相册" in the camera/album list the screen shows, then hands back the picked photo
     * and its crop as Android would, each holding the picture.
     */
    public static void pickFromAlbum(Activity activity, byte[] picture) throws Exception {
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册"));
        File photo = File.createTempFile("picked", ".jpg");
        Files.write(photo.toPath(), picture);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        if (!"com.android.camera.action.CROP".equals(crop.getAction())) {
            throw new AssertionError("no crop after the pick: " + crop);
        }
        // The crop writes into the empty file made for it.
        File cropped = new File(activity.getFilesDir(), "image").listFiles((d, n) -> n.startsWith("crop_") && new File(d, n).length() == 0)[0];
        Files.write(cropped.toPath(), picture);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
    }

    /**
     * The first view of the class in root's tree, root itself included.
     */
    public static <T> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
