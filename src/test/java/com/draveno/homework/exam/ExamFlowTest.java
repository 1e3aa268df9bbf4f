/*
 * Drives the exam screens end to end in Robolectric, starting each one through the same entry
 * points the app uses. Before each test a fresh server is made and user "1001" is signed in. The
 * tests write rows into the server state `mState` (records, favourites, certificates) and read the
 * results back from it after a screen acts. Helpers chain into the main flow: `startExam` goes
 * from the detail page into the exam, `page` and `tapOption` answer questions, and `handIn`
 * confirms the hand-in and returns the result screen. Exam 1's five-question paper is answered by
 * `answerExamOne`.
 */
package com.draveno.homework.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.utils.SpUtil;
import com.draveno.education.Screens;
import com.draveno.homework.R;
import com.draveno.homework.exam.view.activity.BrushQuestionActivity;
import com.draveno.homework.exam.view.activity.CertificateDetailActivity;
import com.draveno.homework.exam.view.activity.CertificateExamActivity;
import com.draveno.homework.exam.view.activity.CollectinExamActivity;
import com.draveno.homework.exam.view.activity.ExamDetailActivity;
import com.draveno.homework.exam.view.activity.ExamResultActivity;
import com.draveno.homework.exam.view.activity.ExamResultQuestionActivity;
import com.draveno.homework.exam.view.activity.ExamingActivity;
import com.draveno.homework.exam.view.activity.SelectQuestionActivity;
import com.draveno.main.view.activity.MyExamActivity;
import com.draveno.server.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;



/**
 * The exam part's jobs, each started as the app starts it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamFlowTest {
    /**
     * Live state of the server made in `signIn`; changes made through it are seen by the next
     * request a screen sends.
     */
    private State mState;

    /**
     * Runs before every test, so each test starts with fresh server data and user "1001" signed
     * in.
     */
    @Before
    public void signIn() throws Exception {
        Screens.startScreens();
        mState = Screens.freshServer().getState();
        Screens.signIn("1001");
        // With this flag false no first-exam overlay appears; `anExamIsTakenHandedInAndScored`
        // sets it back to true and then finds the `img_mask` overlay.
        SpUtil.getInstance().setBooleanValue("is_first_exam", false);
    }

    /**
     * Returns the live exam row itself, so a `put` on it changes what the server answers next; an
     * unknown id fails the test with that id as message.
     */
    private JSONObject exam(String id) {
        for (Object o : mState.array("exams")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError(id);
    }

    /**
     * The page of the question at position, after moving there as the number sheet does.
     */
    private static View page(Activity activity, int position) {
        RecyclerView pages = activity.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager manager = pages.getLayoutManager();
        // A page is only laid out once scrolled into view, so the helper scrolls first and then
        // polls until `findViewByPosition` stops returning null.
        pages.smoothScrollToPosition(position);
        Screens.settle();
        Screens.waitFor("page " + position, () -> manager.findViewByPosition(position) != null);
        return manager.findViewByPosition(position);
    }

    private static void tapOption(View page, int option) {
        ViewGroup options = page.findViewById(R.id.listView);
        // `option` is the child index inside the page's option list, counted from 0.
        Screens.click(options.getChildAt(option));
        Screens.settle();
    }

    /**
     * Answers the five questions of exam 1 in its page order, with wrong answers where asked.
     */
    private static void answerExamOne(Activity examing, boolean allRight) {
        // The first question gets option 0 when `allRight` is true and option 1 otherwise; the
        // other four are answered the same way either time.
        tapOption(page(examing, 0), allRight ? 0 : 1);
        tapOption(page(examing, 1), 1);
        View multi = page(examing, 2);
        tapOption(multi, 0);
        tapOption(multi, 2);
        // Multi-answer pages need their own commit button after the picks; a single tap is enough
        // only on the first two pages.
        Screens.click(multi.findViewById(R.id.btn_commit));
        Screens.settle();
        View blank = page(examing, 3);
        ViewGroup blanks = blank.findViewById(R.id.listView);
        ((EditText) blanks.getChildAt(0).findViewById(R.id.tv_option_content)).setText("5");
        // With only the first of the two blanks filled the commit stays disabled, so each blank
        // must have text before committing.
        assertFalse(blank.findViewById(R.id.btn_commit).isEnabled());
        ((EditText) blanks.getChildAt(1).findViewById(R.id.tv_option_content)).setText("-5");
        Screens.click(blank.findViewById(R.id.btn_commit));
        Screens.settle();
        // The fifth page is answered like the third: pick options 0 and 2, then commit.
        View any = page(examing, 4);
        tapOption(any, 0);
        tapOption(any, 2);
        Screens.click(any.findViewById(R.id.btn_commit));
        Screens.settle();
    }

    private static Activity handIn(Activity examing) {
        Screens.click(examing.findViewById(R.id.btn_commit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The hand-in button first opens a confirm dialog; this wording appears while exam 1's
        // time is still running, while the untimed paper in
        // `aPaperWithAWrittenQuestionWaitsForReviewAndHasNoLimit` shows a different prompt.
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("考试还未结束，确定要提前交卷吗？"));
        Screens.click(confirm.findViewById(R.id.btn_confirm));
        // The exam screen finishes only after the hand-in request returns, so the next activity is
        // read only once `isFinishing` is true.
        Screens.waitFor("the hand-in", examing::isFinishing);
        Activity result = Screens.next(examing);
        Screens.settle();
        return result;
    }

    private static Activity startExam(String id) {
        // A bare host activity is used only to launch `ExamDetailActivity` the way the app does.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ExamDetailActivity.forward(host, id);
        Activity detail = Screens.next(host);
        Screens.settle();
        // On a startable exam, the detail page's commit button opens the exam screen.
        Screens.click(detail.findViewById(R.id.btn_commit));
        Screens.settle();
        Activity examing = Screens.next(detail);
        Screens.settle();
        return examing;
    }

    /**
     * Seeds taken records (status 3) for exams 1 and 2, then checks that the list shows only
     * those. The subject tab narrows the list, and a row opens the detail.
     */
    @Test
    public void myExamsListTheTakenOnesBySubjectAndARowOpensItsDetail() {
        for (String id : new String[]{"1", "2"}) {
            JSONObject record = new JSONObject();
            record.put("uid", "1001");
            record.put("testsid", id);
            record.put("times", 1);
            record.put("status", 3);
            mState.array("exam_records").add(record);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivity(new Intent(host, MyExamActivity.class));
        Activity mine = Screens.next(host);
        Screens.waitFor("my exams", () -> Screens.texts(mine).contains("科学素养综合考试"));
        assertTrue(Screens.texts(mine).contains("初一数学单元测验"));
        // This title belongs to an exam with no record for the user, so it must not be listed.
        assertFalse(Screens.texts(mine).contains("期中数学模拟考"));

        RecyclerView tabs = mine.findViewById(R.id.recyclerView);
        // Clicks each tab whose text contains the science subject name; afterwards the math exam
        // must drop out of the list.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (Screens.texts(tabs.getChildAt(i)).contains("科学")) {
                Screens.click(tabs.getChildAt(i));
            }
        }
        Screens.waitFor("the science exam alone", () -> !Screens.texts(mine).contains("初一数学单元测验"));
        assertTrue(Screens.texts(mine).contains("科学素养综合考试"));
        RecyclerView rows = ((com.draveno.common.custom.refresh.RxRefreshView<?>) mine.findViewById(R.id.refreshView)).getRecyclerView();
        Screens.click(rows.getChildAt(0));
        // Tapping the first remaining row starts `ExamDetailActivity` for it.
        assertTrue(Screens.next(mine) instanceof ExamDetailActivity);
    }

    /**
     * Exams 1, 3 and 4 cover three states: startable, not yet started, and ended.
     */
    @Test
    public void theDetailShowsTagsCoursesAndTheButtonOfItsStatus() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ExamDetailActivity.forward(host, "1");
        Activity detail = Screens.next(host);
        Screens.waitFor("the detail", () -> Screens.texts(detail).contains("初一数学单元测验"));
        Screens.settle();
        String texts = Screens.texts(detail);
        assertTrue(texts.contains("时长30分钟"));
        assertTrue(texts.contains("必修课程"));
        assertTrue(texts.contains("推荐课程"));
        assertTrue(texts.contains("初一数学同步课"));
        assertTrue(texts.contains("开始考试"));

        ExamDetailActivity.forward(host, "3");
        Activity notYet = Screens.next(host);
        Screens.waitFor("not started", () -> Screens.texts(notYet).contains("考试未开始"));
        // For an exam that has not started, the button still takes a click but starts nothing.
        Screens.click(notYet.findViewById(R.id.btn_commit));
        Screens.settle();
        assertNull(org.robolectric.Shadows.shadowOf(notYet).getNextStartedActivity());

        ExamDetailActivity.forward(host, "4");
        Activity ended = Screens.next(host);
        Screens.waitFor("ended", () -> Screens.texts(ended).contains("考试已结束"));
        // For an ended exam the button is disabled.
        assertFalse(ended.findViewById(R.id.btn_commit).isEnabled());
    }

    @Test
    public void startingAnExamTheServerNowRefusesShowsItsMessage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ExamDetailActivity.forward(host, "1");
        Activity detail = Screens.next(host);
        Screens.settle();
        // The detail has already loaded while exam 1 was open; the state is changed only now, so
        // the refusal comes from the server's answer to the start request.
        exam("1").put("state", 5);
        Screens.click(detail.findViewById(R.id.btn_commit));
        Screens.settle();
        Dialog tip = ShadowDialog.getLatestDialog();
        String texts = Screens.texts(tip.getWindow().getDecorView());
        assertTrue(texts.contains("考试已结束"));
        assertTrue(texts.contains("我知道了"));
        // The refusal shows a tip dialog with an acknowledge button, and no exam screen is
        // started.
        assertNull(org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void anExamIsTakenHandedInAndScored() {
        // Turns the first-exam flag back on so the overlay appears.
        SpUtil.getInstance().setBooleanValue("is_first_exam", true);
        Activity examing = startExam("1");
        View mask = examing.findViewById(R.id.img_mask);
        assertNotNull(mask);
        Screens.click(mask);
        // Tapping the overlay removes it from the view tree, not just hides it.
        assertNull(examing.findViewById(R.id.img_mask));
        assertTrue(Screens.texts(examing).contains("倒计时"));
        // The "/5" counter matches exam 1's five questions.
        assertTrue(Screens.texts(examing).contains("/5"));

        answerExamOne(examing, true);
        Screens.click(examing.findViewById(R.id.btn_question_num));
        Dialog sheet = Screens.dialog(examing, "ContainerBottmoDialogFragment");
        RecyclerView nums = sheet.findViewById(R.id.recyclerView);
        Screens.settle();
        assertEquals(5, nums.getAdapter().getItemCount());
        // Items of the number sheet are 0-based, while `tv_current_num` shows 1-based numbers, so
        // item 3 reads "4".
        Screens.click(nums.getChildAt(3));
        Screens.settle();
        assertEquals("4", ((android.widget.TextView) examing.findViewById(R.id.tv_current_num)).getText().toString());

        Activity result = handIn(examing);
        assertTrue(result instanceof ExamResultActivity);
        String texts = Screens.texts(result);
        assertTrue(texts.contains("50"));
        assertTrue(texts.contains("查看全部解析"));
        assertTrue(texts.contains("只看错题解析"));
        assertTrue(texts.contains("再考一次"));
        // Handing in exam 1 with every answer as `answerExamOne(…, true)` gives it also opens a
        // certificate dialog, and the server then holds exactly one certificate.
        Dialog cert = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(cert.getWindow().getDecorView()).contains("去看看"));
        assertEquals(1, mState.array("exam_certs").size());
    }

    /**
     * Exam 2 has no time limit and holds a written question at page index 2, so the result waits
     * for review instead of showing a score.
     */
    @Test
    public void aPaperWithAWrittenQuestionWaitsForReviewAndHasNoLimit() {
        Activity examing = startExam("2");
        assertTrue(Screens.texts(examing).contains("时长无限制"));
        tapOption(page(examing, 0), 0);
        tapOption(page(examing, 1), 1);
        View written = page(examing, 2);
        ((EditText) written.findViewById(R.id.et_content)).setText("冰化成水是熔化。");
        Screens.click(written.findViewById(R.id.btn_commit));
        Screens.settle();
        Screens.click(examing.findViewById(R.id.btn_commit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // For this paper the confirm dialog asks a plain "hand in?" rather than the early hand-in
        // prompt.
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("确定要交卷吗？"));
        Screens.click(confirm.findViewById(R.id.btn_confirm));
        Screens.waitFor("the hand-in", examing::isFinishing);
        Activity result = Screens.next(examing);
        Screens.settle();
        assertTrue(Screens.texts(result).contains("待批阅"));
        // The server record keys answers by 1-based position, so the written answer on page index
        // 2 sits under "3".
        assertEquals("冰化成水是熔化。", recordAnswers("2").getString("3"));
    }

    /**
     * Finds the first record for the exam and returns its `answers` object; a missing record fails
     * the test.
     */
    private JSONObject recordAnswers(String testsid) {
        for (Object o : mState.array("exam_records")) {
            JSONObject r = (JSONObject) o;
            if (r.getString("testsid").equals(testsid)) {
                return r.getJSONObject("answers");
            }
        }
        throw new AssertionError(testsid);
    }

    /**
     * A record already exists for exam 2, so the detail page's button opens the result directly.
     * The result's two buttons must each span the full width of `list_btn`.
     */
    @Test
    public void aTakenExamsResultStacksItsButtonsAcrossTheScreen() {
        mState.array("exam_records").add(new JSONObject().fluentPut("uid", "1001").fluentPut("testsid", "2")
                .fluentPut("times", 1).fluentPut("status", 3).fluentPut("score", 8));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ExamDetailActivity.forward(host, "2");
        Activity detail = Screens.next(host);
        Screens.settle();
        Screens.click(detail.findViewById(R.id.btn_commit));
        Activity result = Screens.next(detail);
        ViewGroup buttons = result.findViewById(R.id.list_btn);
        // Waits for both buttons to exist and be laid out; widths read before layout would be 0.
        Screens.waitFor("the buttons", () -> buttons.getChildCount() == 2 && !buttons.isLayoutRequested() && buttons.getWidth() > 0);
        for (int i = 0; i < 2; i++) {
            assertEquals(buttons.getWidth(), buttons.getChildAt(i).getWidth());
        }
    }

    @Test
    public void theResultOffersTheButtonsItsFlagsAllow() {
        // Hands in exam 1 with a wrong first answer, then edits the exam's flags on the server
        // before reopening its result.
        handIn(answered("1", false));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject exam = exam("1");
        // With `showans` and `showrs` at 0, the result still offers details, marks the answers
        // hidden, shows the hidden-answer note and drops the wrong-only review.
        exam.put("showans", 0);
        exam.put("showrs", 0);
        ExamResultActivity.forward(host, "1");
        Activity noAnswers = Screens.next(host);
        Screens.settle();
        String texts = Screens.texts(noAnswers);
        assertTrue(texts.contains("查看详情"));
        assertTrue(texts.contains("已隐藏"));
        assertTrue(texts.contains("本次考试已设置答案隐藏"));
        assertFalse(texts.contains("只看错题解析"));

        // With `showq` also 0 and `times` set to 1 after the one hand-in above, neither the
        // details button nor the retake button is offered.
        exam.put("showq", 0);
        exam.put("times", 1);
        ExamResultActivity.forward(host, "1");
        Activity noQuestions = Screens.next(host);
        Screens.settle();
        texts = Screens.texts(noQuestions);
        assertTrue(texts.contains("本次考试已设置题目隐藏"));
        assertFalse(texts.contains("查看详情"));
        assertFalse(texts.contains("再考一次"));
    }

    /**
     * Starts the exam and answers it, but leaves the hand-in to the caller.
     */
    private Activity answered(String id, boolean allRight) {
        Activity examing = startExam(id);
        answerExamOne(examing, allRight);
        return examing;
    }

    @Test
    public void theReviewShowsAnswersScoresAndKeepsFavouritesAndTheWrongBook() {
        // A certificate dialog may or may not appear here, so it is dismissed only when shown,
        // before the result buttons are clicked.
        Activity result = handIn(answered("1", false));
        Dialog cert = ShadowDialog.getLatestDialog();
        if (cert != null && cert.isShowing()) {
            cert.dismiss();
        }
        // The second button in `list_btn` opens the wrong-only review.
        Screens.click(((ViewGroup) result.findViewById(R.id.list_btn)).getChildAt(1).findViewById(R.id.btn));
        Activity review = Screens.next(result);
        Screens.settle();
        assertTrue(review instanceof ExamResultQuestionActivity);
        String texts = Screens.texts(review);
        assertTrue(texts.contains("错题解析"));
        assertTrue(texts.contains("此题得分：0"));
        assertTrue(texts.contains("答案：A"));
        assertTrue(texts.contains("0 是正数和负数的分界。"));
        // Only the first question was answered wrong, so the review holds one page.
        assertTrue(texts.contains("/1"));

        Screens.click(review.findViewById(R.id.btn_collect));
        Screens.waitFor("favourite", () -> Screens.texts(review).contains("已收藏"));
        // A favourite saved from the review stores the question's `qid`.
        assertEquals("q1", mState.array("exam_favs").getJSONObject(0).getString("qid"));
        Screens.click(review.findViewById(R.id.btn_add_wrong));
        Screens.waitFor("wrong book", () -> Screens.texts(review).contains("已存入错题本"));
        JSONObject wrong = mState.array("wrongbook").getJSONObject(0);
        // A wrong-book entry from an exam review has type 2; practice uses 1 and the favourites
        // screen uses 3, as the other tests check.
        assertEquals(2, wrong.getIntValue("type"));
        assertEquals("{\"rs\":\"0\"}", wrong.getString("ans"));
        // The same button toggles: a second tap takes the question out of the wrong book, and the
        // server list is emptied.
        Screens.click(review.findViewById(R.id.btn_add_wrong));
        Screens.waitFor("out of the wrong book", () -> !Screens.texts(review).contains("已存入错题本"));
        assertTrue(mState.array("wrongbook").isEmpty());
    }

    @Test
    public void practiceChecksAnswersCountsThemAndKeepsFavourites() {
        Activity select = Robolectric.buildActivity(SelectQuestionActivity.class).setup().get();
        Screens.waitFor("the banks", () -> Screens.texts(select).contains("有理数"));
        Screens.settle();
        RecyclerView banks = select.findViewById(R.id.recyclerView);
        // Picks three banks by their row positions in the list; the five-question counter that
        // follows depends on these rows.
        Screens.click(banks.getChildAt(4).findViewById(R.id.check_image));
        Screens.click(banks.getChildAt(1).findViewById(R.id.check_image));
        Screens.click(banks.getChildAt(2).findViewById(R.id.check_image));
        Screens.click(select.findViewById(R.id.btn_commit));
        Activity brush = Screens.next(select);
        Screens.settle();
        assertTrue(brush instanceof BrushQuestionActivity);
        assertTrue(Screens.texts(brush).contains("/5"));

        tapOption(page(brush, 0), 1);
        // Practice checks an answer as soon as it is tapped: a wrong pick raises the error count
        // and shows the analysis right away.
        assertEquals("1", ((android.widget.TextView) brush.findViewById(R.id.tv_error_count)).getText().toString());
        assertTrue(Screens.texts(brush).contains("0 是正数和负数的分界。"));
        Screens.click(brush.findViewById(R.id.btn_add_wrong));
        Screens.waitFor("wrong book", () -> Screens.texts(brush).contains("已存入错题本"));
        assertEquals(1, mState.array("wrongbook").getJSONObject(0).getIntValue("type"));

        Screens.click(brush.findViewById(R.id.btn_collect));
        Screens.waitFor("favourite", () -> Screens.texts(brush).contains("已收藏"));
        // A favourite saved during practice is stored with `testid` "0".
        assertEquals("0", mState.array("exam_favs").getJSONObject(0).getString("testid"));

        tapOption(page(brush, 1), 1);
        assertEquals("1", ((android.widget.TextView) brush.findViewById(R.id.tv_right_count)).getText().toString());
        // A right answer raises the right count and moves on, so after the second question the
        // counter shows "3".
        assertEquals("3", ((android.widget.TextView) brush.findViewById(R.id.tv_current_num)).getText().toString());
    }

    @Test
    public void practiceOfABankWithoutQuestionsSaysSo() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Bank "99" has no questions, so the practice screen shows its empty tip.
        BrushQuestionActivity.forward(host, "99");
        Activity brush = Screens.next(host);
        Screens.settle();
        assertTrue(Screens.texts(brush).contains("暂无在线试题"));
    }

    @Test
    public void collectedQuestionsAreShownAndAnsweredAgain() {
        // A single favourite of question q2 in exam 1 is what the favourites screen loads.
        JSONObject fav = new JSONObject();
        fav.put("uid", "1001");
        fav.put("testid", "1");
        fav.put("qid", "q2");
        mState.array("exam_favs").add(fav);
        Activity collected = Robolectric.buildActivity(CollectinExamActivity.class).setup().get();
        Screens.waitFor("the question", () -> Screens.texts(collected).contains("-3 的相反数是"));
        assertTrue(Screens.texts(collected).contains("已收藏"));
        tapOption(page(collected, 0), 0);
        Screens.click(collected.findViewById(R.id.btn_add_wrong));
        Screens.waitFor("wrong book", () -> Screens.texts(collected).contains("已存入错题本"));
        // Wrong-book entries saved from the favourites screen have type 3.
        assertEquals(3, mState.array("wrongbook").getJSONObject(0).getIntValue("type"));
        Screens.click(collected.findViewById(R.id.btn_collect));
        // Tapping favourite again removes it on the server and clears the label.
        Screens.waitFor("unfavourite", () -> !Screens.texts(collected).contains("已收藏"));
        assertTrue(mState.array("exam_favs").isEmpty());

        // A new screen opened after the list is emptied shows the no-favourites tip.
        Activity none = Robolectric.buildActivity(CollectinExamActivity.class).setup().get();
        Screens.waitFor("the empty tip", () -> Screens.texts(none).contains("还未收藏题目"));
    }

    /**
     * One certificate is seeded so the grid shows a single cell; the detail lets it be saved and
     * shared, and an empty list shows its own tip.
     */
    @Test
    public void certificatesAreListedSavedOnceAndShared() {
        JSONObject cert = new JSONObject();
        cert.put("id", "1");
        cert.put("uid", "1001");
        cert.put("img", "/upload/cert/math_unit.png");
        mState.array("exam_certs").add(cert);
        Activity list = Robolectric.buildActivity(CertificateExamActivity.class).setup().get();
        RecyclerView grid = ((com.draveno.common.custom.refresh.RxRefreshView<?>) list.findViewById(R.id.refreshView)).getRecyclerView();
        Screens.waitFor("the certificate", () -> grid.getChildCount() == 1);
        Screens.click(grid.getChildAt(0));
        Activity detail = Screens.next(list);
        assertTrue(detail instanceof CertificateDetailActivity);
        Screens.settle();
        Screens.click(detail.findViewById(R.id.btn_save));
        assertEquals("已保存至相册", ShadowToast.getTextOfLatestToast());
        Screens.settle();
        // The toast record is reset between the two saves, so the second check sees the toast from
        // the second tap rather than the first; saving again reports the same text.
        ShadowToast.reset();
        Screens.click(detail.findViewById(R.id.btn_save));
        assertEquals("已保存至相册", ShadowToast.getTextOfLatestToast());
        Screens.settle();
        Screens.click(detail.findViewById(R.id.btn_share));
        Screens.settle();
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("分享证书"));

        Activity none;
        // `none` is assigned only once, after the clear, so the lambda below can still capture it.
        mState.array("exam_certs").clear();
        none = Robolectric.buildActivity(CertificateExamActivity.class).setup().get();
        Screens.waitFor("the empty tip", () -> Screens.texts(none).contains("还未获得成就"));
    }
}
