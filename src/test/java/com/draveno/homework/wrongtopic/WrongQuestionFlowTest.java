/*
 * Drives the wrong-question book screens under Robolectric against a fresh test server, whose
 * State the tests read back. Before each test, the screens are started, the server state is kept
 * and user 1001 is signed in. The first test puts a bank question into the book through ExamAPI
 * and opens the list from a bare host activity. It then filters the list through the class dialog,
 * opens row 0, reveals the answer, marks it mastered and deletes it. The second test fills the
 * camera file with a written picture, crops it, adds an album picture and a note, and checks the
 * stored row; the third checks the commit bean's readiness callbacks with no screen at all.
 */
package com.draveno.homework.wrongtopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.bean.DataListner;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.education.Screens;
import com.draveno.homework.HomeworkFlowTest;
import com.draveno.homework.R;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.wrongtopic.bean.AddWrongQuestionCommitBean;
import com.draveno.homework.wrongtopic.view.activity.CropPhotoActivity;
import com.draveno.homework.wrongtopic.view.activity.MyWrongQuestionActivity;
import com.draveno.homework.wrongtopic.view.activity.NormalWrongDeatailActivity;
import com.draveno.homework.wrongtopic.view.activity.SelfWrongQuestionDetailActivity;
import com.draveno.server.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The wrong-question book: the list with its filter and counter, a bank question's detail
 * (reveal, mastered, delete), and adding an own question from a photo.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongQuestionFlowTest {
    /**
     * State of the server made in signIn; the tests read its wrongbook array to see what the
     * screens stored.
     */
    private State mState;

    @Before
    public void signIn() throws Exception {
        Screens.startScreens();
        mState = Screens.freshServer().getState();
        Screens.signIn("1001");
    }

    private Activity openBook() {
        // A bare Activity set up only to start the book, so Screens.next can hand back the started
        // MyWrongQuestionActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivity(new Intent(host, MyWrongQuestionActivity.class));
        Activity book = Screens.next(host);
        // Lets the list's load run before callers read the counter or the rows.
        Screens.settle();
        return book;
    }

    /**
     * The counter reads mastered/total: one unmastered entry shows 0/1, the same entry mastered
     * shows 1/1, and an empty book shows 0/0.
     */
    private static String count(Activity book) {
        return ((TextView) book.findViewById(R.id.tv_wrong_question_num)).getText().toString();
    }

    @Test
    public void bankQuestionFilterRevealMasterDelete() {
        // Collects the onNext value so that waitFor can tell when the add has answered.
        List<Boolean> added = new ArrayList<>();
        // Put there by the exam result screen's wrong-book button, as that screen does.
        ExamAPI.addWrongBook(2, "1", "q2", "{\"rs\":\"3\"}", true).subscribe(new DefaultObserver<Boolean>() {
            @Override
            public void onNext(Boolean ok) {
                added.add(ok);
            }
        });
        // Opening the book before the add has answered could list nothing and fail the 0/1 check.
        Screens.waitFor("the wrong-book entry", () -> !added.isEmpty());
        Activity book = openBook();
        assertEquals("0/1", count(book));
        assertTrue(Screens.texts(book).contains("-3 的相反数是"));

        // The class button opens a dialog whose options are searched in its decor view; picking
        // 已掌握 renames the button and hides the unmastered question.
        Screens.click(book.findViewById(R.id.btn_select_class));
        Screens.settle();
        Screens.click(Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已掌握"));
        Screens.settle();
        assertEquals("已掌握", ((TextView) book.findViewById(R.id.btn_select_class)).getText().toString());
        assertFalse(Screens.texts(book).contains("-3 的相反数是"));
        Screens.click(book.findViewById(R.id.btn_select_class));
        Screens.settle();
        // Back to 全部错题, so that the question is row 0 again for the click below.
        Screens.click(Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "全部错题"));
        Screens.settle();

        // A bank question opens NormalWrongDeatailActivity; peek leaves the intent in place for
        // Screens.next.
        Screens.click(HomeworkFlowTest.recycler(book.findViewById(R.id.refreshView)).findViewHolderForAdapterPosition(0).itemView);
        assertEquals(NormalWrongDeatailActivity.class.getName(), shadowOf(book).peekNextStartedActivity().getComponent().getClassName());
        Activity detail = Screens.next(book);
        Screens.settle();
        // The answer starts covered by the overlap view, and the review button removes it with no
        // settle in between.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.vp_answer_overlap).getVisibility());
        Screens.click(detail.findViewById(R.id.btn_review_answer));
        assertEquals(View.GONE, detail.findViewById(R.id.vp_answer_overlap).getVisibility());
        ViewGroup answer = detail.findViewById(R.id.vp_answer_detail);
        assertEquals(1, answer.getChildCount());
        String texts = Screens.texts(answer);
        // The texts are passed as the failure message, so a failure shows what the answer panel
        // held.
        assertTrue(texts, texts.contains("C") && texts.contains("B"));

        // Marking the question mastered hides btn_know and moves the open book's counter from 0/1
        // to 1/1.
        Screens.click(detail.findViewById(R.id.btn_know));
        Screens.settle();
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.btn_know).getVisibility());
        assertEquals("1/1", count(book));

        // The title's right image deletes the question: the detail finishes, the server's
        // wrongbook empties and the counter falls to 0/0.
        Screens.click(detail.findViewById(R.id.img_title_right));
        Screens.settle();
        assertTrue(detail.isFinishing());
        assertEquals(0, mState.array("wrongbook").size());
        assertEquals("0/0", count(book));
    }

    @Test
    public void addOwnQuestionFromPhoto() throws Exception {
        Activity book = openBook();
        Screens.click(book.findViewById(R.id.btn_create_wrong));
        // 拍照 starts the camera for a result, and a camera_ file is expected under files/image,
        // which the test fills as the camera app would.
        Screens.click(Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
        Intent camera = shadowOf(book).getNextStartedActivityForResult().intent;
        File shot = new File(book.getFilesDir(), "image").listFiles((d, n) -> n.startsWith("camera_"))[0];
        writePicture(shot);
        // RESULT_OK with no data makes the book start CropPhotoActivity on the written file.
        shadowOf(book).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(CropPhotoActivity.class.getName(), shadowOf(book).peekNextStartedActivity().getComponent().getClassName());
        Activity crop = Screens.next(book);
        // The crop view loads the picture asynchronously. Each poll lays the view out at 320x400
        // and tries getCroppedImage, and it treats a RuntimeException as not loaded yet.
        Screens.waitFor("the photo to load", () -> {
            try {
                View cropView = crop.findViewById(R.id.CropImageView);
                cropView.requestLayout();
                cropView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
                cropView.layout(0, 0, 320, 400);
                Bitmap cropped = ((com.edmodo.cropper.CropImageView) cropView).getCroppedImage();
                return cropped != null && cropped.getWidth() > 0;
            } catch (RuntimeException e) {
                return false;
            }
        });
        // Cropping finishes the crop screen and opens the add screen, where commit stays disabled
        // until an answer picture is added.
        Screens.click(crop.findViewById(R.id.btn_crop));
        assertTrue(crop.isFinishing());
        Activity add = Screens.next(crop);
        Screens.settle();
        View commit = add.findViewById(R.id.btn_commit);
        assertFalse(commit.isEnabled());

        // Clicking vp_image's first child and picking picture() from the album adds an answer
        // picture: vp_image then holds two children and commit is enabled.
        Screens.click(((ViewGroup) add.findViewById(R.id.vp_image)).getChildAt(0));
        Screens.pickFromAlbum(add, picture());
        assertTrue(commit.isEnabled());
        assertEquals(2, ((ViewGroup) add.findViewById(R.id.vp_image)).getChildCount());
        ((EditText) add.findViewById(R.id.tv_mask)).setText("符号看错了");

        Screens.click(commit);
        // The add runs asynchronously, so the screen finishing is the sign that the server took
        // it.
        Screens.waitFor("the question to be added", add::isFinishing);
        JSONObject row = mState.array("wrongbook").getJSONObject(0);
        // Own questions are stored with type 0, and the typed note is stored as des.
        assertEquals(0, row.getIntValue("type"));
        assertEquals("符号看错了", row.getString("des"));
        Screens.settle();
        assertEquals("0/1", count(book));

        // An own question opens SelfWrongQuestionDetailActivity, which shows the note and one
        // answer picture after review.
        Screens.click(HomeworkFlowTest.recycler(book.findViewById(R.id.refreshView)).findViewHolderForAdapterPosition(0).itemView);
        assertEquals(SelfWrongQuestionDetailActivity.class.getName(), shadowOf(book).peekNextStartedActivity().getComponent().getClassName());
        Activity detail = Screens.next(book);
        Screens.settle();
        assertTrue(Screens.texts(detail).contains("符号看错了"));
        Screens.click(detail.findViewById(R.id.btn_review_answer));
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.vp_answer_detail)).getChildCount());
    }

    /**
     * A solid 200x120 PNG, used both as the camera shot and as the album pick.
     */
    private static byte[] picture() {
        Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void writePicture(File file) throws Exception {
        // Overwrites the camera file with picture(), as the camera app would write its shot.
        java.nio.file.Files.write(file.toPath(), picture());
    }

    @Test
    public void commitNeedsQuestionAndAnswerPhoto() {
        AddWrongQuestionCommitBean bean = new AddWrongQuestionCommitBean();
        List<Boolean> states = new ArrayList<>();
        // Each setter and file change reports readiness through compelete, so the list records one
        // value per change.
        bean.setDataListner(new DataListner() {
            @Override
            public void compelete(boolean isCompelete) {
                states.add(isCompelete);
            }
        });
        File answer = new File("answer.jpg");
        bean.setMark("只有备注");
        bean.addFile(answer);
        bean.setContent(new File("question.jpg"));
        bean.removeFile(answer);
        // Note only gives false; note plus answer gives false; adding the question picture gives
        // true; removing the answer gives false again. Readiness needs both the question picture
        // and an answer file.
        assertEquals(List.of(false, false, true, false), states);
    }
}
