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

import com.draveno.main.R;
import com.draveno.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host: starts the stand-in server, launches LaunchActivity under
 * Robolectric as the launcher does, lets the main looper run, and prints each screen it reaches
 * with the texts it shows (a PNG of each goes to target/screens). Run it with the README's start
 * command; it checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private int mShots;

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Screens.startScreens();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Screens.waitFor("the splash picture", () -> launch.mImgCover.getDrawable() != null);
        show("splash", launch.getWindow().getDecorView(), true);
        Screens.waitFor("the agreement dialog or the next screen",
                () -> agreement(launch) != null || launch.isFinishing());
        DialogFragment dialog = agreement(launch);
        if (dialog != null) {
            View root = dialog.getDialog().getWindow().getDecorView();
            show("agreement dialog", root, false);
            ((CheckBox) root.findViewById(R.id.checkbox)).setChecked(true);
            System.out.println("-- the user checks the box and taps agree");
            Screens.click(root.findViewById(R.id.agree));
            Screens.waitFor("the next screen", launch::isFinishing);
        }
        Intent next = shadowOf(launch).getNextStartedActivity();
        System.out.println("== the splash finished and started " + (next == null ? "nothing" : next.getComponent().getClassName()));
        if (next != null) {
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(cls, next).setup().get();
                Screens.waitFor("the screen to settle", () -> true);
                show(cls.getSimpleName(), activity.getWindow().getDecorView(), true);
            } catch (ClassNotFoundException e) {
                System.out.println("   (that screen is not in the build yet)");
            }
        }
    }

    private static DialogFragment agreement(LaunchActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UserAgreementDialog2");
    }

    /**
     * Prints the texts under root and saves its picture; a screen fills the window, a dialog takes
     * the height it needs.
     */
    private void show(String name, View root, boolean fullScreen) throws Exception {
        System.out.println("== screen: " + name);
        printTexts(root, "   ");
        int width = 480;
        int height = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, fullScreen ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
        root.layout(0, 0, width, Math.max(1, root.getMeasuredHeight()));
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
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
