/*
 * Tests the downloads screen against the shared DownLoadModel singleton and a local test server,
 * whose address comes from the draveno.host property. Downloads are started on the model directly,
 * and the test polls the model's Progress list for the states it needs. It then opens
 * CoursewareActivity from a bare host and clicks the row buttons. Rows are matched to tasks by
 * position in getProgressAll, and row() finds that position by url.
 */
package com.draveno.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.detail.business.download.DownLoadModel;
import com.draveno.education.Screens;
import com.draveno.main.view.activity.CoursewareActivity;
import com.lzy.okgo.model.Progress;

import org.junit.Test;

import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Course downloads: the stored tasks listed, a finished file opened, a failed task cleared and
 * started again.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursewareScreenTest {
    /**
     * Defaults to the local server on port 18090 unless draveno.host is set.
     */
    private static final String HOST = System.getProperty("draveno.host", "http://127.0.0.1:18090");

    /**
     * True once every task has either finished or failed; an empty list also counts as settled.
     */
    private static boolean settled() {
        for (Progress progress : DownLoadModel.getInstance().getProgressAll()) {
            if (progress.status != Progress.FINISH && progress.status != Progress.ERROR) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lays the list out at 480x800 so that holders exist, then returns the download button of the
     * given row.
     */
    private static View button(Activity activity, int position) {
        RecyclerView list = ((RxRefreshView<?>) activity.findViewById(com.draveno.detail.R.id.refreshView)).getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(com.draveno.detail.R.id.btn_download);
    }

    @Test
    public void aFinishedFileOpensAndAFailedTaskIsClearedAndStartedAgain() throws Exception {
        Screens.startScreens();
        Screens.freshServer();
        // The live room's courseware list starts downloads this way.
        DownLoadModel.getInstance().startDownload(HOST + "/files/903/lab-handbook.pdf", "第一讲讲义.pdf", null);
        // The .invalid domain never resolves, so this task is meant to end in ERROR.
        DownLoadModel.getInstance().startDownload("http://courseware.invalid/lesson2.pdf", "第二讲讲义.pdf", null);
        Screens.waitFor("both downloads to end", CoursewareScreenTest::settled);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivity(new Intent(host, CoursewareActivity.class));
        Activity activity = Screens.next(host);
        Screens.settle();
        assertTrue(Screens.texts(activity).contains("第一讲讲义.pdf"));
        assertTrue(Screens.texts(activity).contains("第二讲讲义.pdf"));

        View failed = button(activity, 1);
        // Row 1 is the failed task and shows 重试.
        assertEquals("重试", ((android.widget.TextView) failed).getText().toString());
        // Clicking 重试 resets the row to 下载; clicking again restarts the task, which fails again
        // against the same host.
        Screens.click(failed);
        Screens.settle();
        assertEquals("下载", ((android.widget.TextView) button(activity, 1)).getText().toString());
        Screens.click(button(activity, 1));
        Screens.waitFor("the second failure", () -> "重试".equals(((android.widget.TextView) button(activity, 1)).getText().toString()));

        // The finished file opens by clicking the row, the button's parent, which sends an
        // ACTION_VIEW intent typed application/pdf.
        Screens.click((View) button(activity, 0).getParent());
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertTrue(open.getData().toString().endsWith("/courseware/%E7%AC%AC%E4%B8%80%E8%AE%B2%E8%AE%B2%E4%B9%89.pdf"));
    }

    @Test
    public void aDownloadIsPausedAndResumedWhereItStopped() throws Exception {
        Screens.startScreens();
        Screens.freshServer();
        // The slow path keeps the transfer running long enough to be paused.
        String url = HOST + "/files/slow/902/formula-handbook.pdf";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DownLoadModel.getInstance().startDownload(url, "第三讲讲义.pdf", null);
        Screens.waitFor("the download under way", () -> status(url) == Progress.LOADING);
        // Each click goes through a freshly opened screen, at the row the model holds for the url.
        Screens.click(button(open(host), row(url)));
        Screens.waitFor("the pause", () -> status(url) == Progress.PAUSE);
        Screens.settle();
        Screens.click(button(open(host), row(url)));
        Screens.waitFor("the rest downloaded", () -> status(url) == Progress.FINISH);
        Progress done = DownLoadModel.getInstance().getProgressAll().get(row(url));
        // After the resume, the finished file holds the full 1 << 20 = 1048576 bytes.
        assertEquals(1 << 20, new java.io.File(done.filePath).length());
        // The singleton outlives the test, so the task is passed to clearNoUsedTask at the end.
        DownLoadModel.getInstance().clearNoUsedTask(url, url);
    }

    private static Activity open(Activity host) {
        host.startActivity(new Intent(host, CoursewareActivity.class));
        Activity activity = Screens.next(host);
        Screens.settle();
        return activity;
    }

    private static int row(String url) {
        List<Progress> all = DownLoadModel.getInstance().getProgressAll();
        for (int i = 0; i < all.size(); i++) {
            if (url.equals(all.get(i).url)) {
                return i;
            }
        }
        // -1 when no task has the url; status returns -1 in that case too.
        return -1;
    }

    private static int status(String url) {
        int row = row(url);
        return row < 0 ? -1 : DownLoadModel.getInstance().getProgressAll().get(row).status;
    }
}
