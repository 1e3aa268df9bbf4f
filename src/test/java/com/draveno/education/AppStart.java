package com.draveno.education;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.main.R;
import com.draveno.main.bean.SectionProjectBean;
import com.draveno.main.view.activity.MainActivity;
import com.draveno.server.StandInServer;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host: starts the stand-in server, launches LaunchActivity under
 * Robolectric as the launcher does, lets the main looper run, and prints each screen it reaches
 * with the texts it shows (a PNG of each goes to target/screens); the main screen comes once its
 * home page's banner and sections have arrived, laid out whole. Run it with the README's start
 * command; it checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final int WIDTH = 480;
    private int mShots;

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Screens.startScreens();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Screens.waitFor("the splash picture", () -> launch.mImgCover.getDrawable() != null);
        show("splash", launch.getWindow().getDecorView(), 800);
        Screens.waitFor("the agreement dialog or the next screen",
                () -> agreement(launch) != null || launch.isFinishing());
        DialogFragment dialog = agreement(launch);
        if (dialog != null) {
            View root = dialog.getDialog().getWindow().getDecorView();
            show("agreement dialog", root, 0);
            ((CheckBox) root.findViewById(R.id.checkbox)).setChecked(true);
            System.out.println("-- the user checks the box and taps agree");
            Screens.click(root.findViewById(R.id.agree));
            Screens.waitFor("the next screen", launch::isFinishing);
        }
        Intent next = shadowOf(launch).getNextStartedActivity();
        System.out.println("== the splash finished and started " + (next == null ? "nothing" : next.getComponent().getClassName()));
        if (next != null) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            View root = activity.getWindow().getDecorView();
            if (activity instanceof MainActivity) {
                Screens.waitFor("the home page", () -> activity.findViewById(R.id.refreshView) != null);
                RecyclerView list = ((RxRefreshView<?>) activity.findViewById(R.id.refreshView)).getRecyclerView();
                Screens.waitFor("the home page's banner and sections", () -> homeLoaded(list));
                Screens.settle();
                // the whole home page, as a phone shows it scrolled down screen by screen
                int height = 800;
                layOut(root, height, true);
                while (list.canScrollVertically(1) && height < 20000) {
                    height += 800;
                    layOut(root, height, true);
                }
                show(cls.getSimpleName(), root, height);
            } else {
                Screens.settle();
                show(cls.getSimpleName(), root, 800);
            }
        }
    }

    /**
     * The home list holds its banner's slides and the headers of its four sections; the news
     * section comes last, after the index has been laid out.
     */
    private static boolean homeLoaded(RecyclerView list) {
        if (!(list.getAdapter() instanceof BaseQuickAdapter)) {
            return false;
        }
        List<String> headers = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            headers.add(((SectionProjectBean) row).header);
        }
        Banner banner = Screens.find(list, Banner.class);
        return headers.containsAll(Arrays.asList("录播课堂", "直播课堂", "精选资料", "新闻资讯"))
                && banner != null && Screens.find(banner, ViewPager.class).getChildCount() > 0;
    }

    private static DialogFragment agreement(LaunchActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UserAgreementDialog2");
    }

    /**
     * Lays root out at a phone's width and the given height, or up to it for a dialog, which
     * takes the height it needs.
     */
    private static void layOut(View root, int height, boolean fullScreen) {
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, fullScreen ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
        root.layout(0, 0, WIDTH, Math.max(1, root.getMeasuredHeight()));
    }

    /**
     * Prints the texts that root shows laid out and saves its picture; a screen fills the given
     * height, a dialog (height 0) takes the height it needs.
     */
    private void show(String name, View root, int height) throws Exception {
        layOut(root, height == 0 ? 800 : height, height != 0);
        System.out.println("== screen: " + name);
        printTexts(root, "   ");
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++mShots, name.replace(' ', '-')));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (picture: " + file + ")");
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof Banner) {
            System.out.println(indent + "[banner]");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String kind = view instanceof CheckBox ? "[ ] " : "";
            System.out.println(indent + kind + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
