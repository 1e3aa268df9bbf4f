/*
 * Tests how MainAPI calls hand replies to an observer, against a freshly started server. A checked
 * call passes on the first item of info. When its code is non-zero, it becomes a ServerException,
 * and the message is toasted. A call that needs login fails with CODE_NOT_LOGIN when no one is
 * signed in. Unchecked calls pass the whole reply on, whatever its code. run subscribes once and
 * blocks until completion or error, so each test reads a finished result.
 */
package com.draveno.common.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.entity.DataObject;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.education.Screens;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.StudyStageBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The request layer's rules as the API classes use them: which calls check the reply's code, and
 * what reaches the observer when it is not 0.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    /**
     * The server's live grade list; clearing it changes what the next request returns.
     */
    private JSONArray mGrades;

    @Before
    public void startServer() throws Exception {
        // A fresh server before each test, so a list cleared in one test never reaches another.
        mGrades = Screens.freshServer().getState().array("grades");
    }


    /**
     * Subscribes and waits for the end; gives what reached onNext and onError.
     */
    private static <T> Result<T> run(Observable<T> observable) {
        Result<T> result = new Result<>();
        observable.subscribe(new DefaultObserver<T>() {
            @Override
            public void onNext(T t) {
                result.items.add(t);
            }

            @Override
            public void onError(Throwable e) {
                // Calls super first so the observer's default error handling still runs.
                super.onError(e);
                result.error = e;
                result.done = true;
            }

            @Override
            public void onComplete() {
                result.done = true;
            }
        });
        // done is set on completion and on error alike, so the wait ends either way.
        Screens.waitFor("the reply", () -> result.done);
        return result;
    }

    @Test
    public void valueGetGivesTheFirstItemOfInfo() {
        Result<StudyStageBean> result = run(MainAPI.getDefaultGrade());
        assertNull(result.error);
        // The item is the first entry of the reply's info, not the whole reply.
        assertEquals("7", result.items.get(0).getId());
    }

    @Test
    public void aCheckedCallTurnsANonZeroCodeIntoAnErrorAndShowsTheMsg() {
        mGrades.clear();
        Result<StudyStageBean> result = run(MainAPI.getDefaultGrade());
        // Nothing reaches onNext once the code is non-zero; the error is the only outcome.
        assertTrue(result.items.isEmpty());
        // 1001 is the code this test's server returns when the grade list is empty.
        assertEquals(1001, ((ServerException) result.error).getCode());
        assertEquals("没有年级", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCallThatNeedsLoginFailsWithoutSigningIn() {
        Result<Boolean> result = run(MainAPI.feedBack("", "good"));
        // The error carries the not-logged-in code itself, so callers can tell it from other
        // failures.
        assertEquals(RequestManager.CODE_NOT_LOGIN, ((ServerException) result.error).getCode());
    }

    @Test
    public void originalCallsHandTheReplyOnWhateverItsCode() {
        Result<Data<JSONObject>> bought = run(MainAPI.getMyBuyCourseList(1));
        assertNull(bought.error);
        // No user is signed in here, so the reply's code is CODE_NOT_LOGIN, yet the reply arrives
        // as an item, not an error.
        assertEquals(RequestManager.CODE_NOT_LOGIN, bought.items.get(0).getCode());

        Result<DataObject> types = run(MainAPI.getThirdLoginType());
        assertTrue(types.items.get(0).isSucc());
        // info is left as the raw list, here holding two entries.
        assertEquals(2, ((List<?>) types.items.get(0).getInfo()).size());
    }

    private static class Result<T> {
        final List<T> items = new ArrayList<>();
        Throwable error;
        boolean done;
    }
}
