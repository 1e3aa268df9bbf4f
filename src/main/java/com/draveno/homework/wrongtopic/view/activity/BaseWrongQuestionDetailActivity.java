/*
 * Shared base for the wrong-question detail screens. Subclasses load mData and assign mBtnKnow and
 * mVpAnswerOverlap; this class sets the title and a right-side delete icon whose clicks go to the
 * subclass's onClick. master and deleteWrongQuestion send the current question's id to the server.
 * On a true result, both post to the "change_wrong_question" bus channel so that observers such as
 * the list screen reload.
 */
package com.draveno.homework.wrongtopic.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.R;
import com.draveno.homework.wrongtopic.api.WrongQuestionAPI;
import com.draveno.homework.wrongtopic.bean.WrongQuestionBean;

public abstract class BaseWrongQuestionDetailActivity extends BaseActivity implements View.OnClickListener {
    protected ViewGroup mVpAnswerOverlap;
    protected TextView mBtnKnow;
    protected WrongQuestionBean mData;

    @Override
    public void init() {
        setTabTitle(getString(R.string.wrong_question_detail));
        setImageRight(R.id.img_title_right, ResourceUtil.getDrawable(R.drawable.icon_wrong_delete, false), this);
    }

    protected void master() {
        // mData stays null until the subclass's detail request succeeds, so taps before then do
        // nothing.
        if (mData == null) return;
        WrongQuestionAPI.setGrasp(mData.getId()).compose(bindToLifecycle()).subscribe(new DialogObserver<Boolean>(this) {
            @Override
            public void onNextTo(Boolean aBoolean) {
                if (aBoolean) {
                    // Status 1 marks the question as mastered locally, and INVISIBLE hides the
                    // button while keeping its space in the layout.
                    mData.setStatus(1);
                    ViewUtil.setVisibility(mBtnKnow, View.INVISIBLE);
                    LiveEventBus.get("change_wrong_question").post(true);
                }
            }
        });
    }

    protected void deleteWrongQuestion() {
        if (mData == null) return;
        WrongQuestionAPI.delWrongQuestion(mData.getId()).compose(bindToLifecycle()).subscribe(new DialogObserver<Boolean>(this) {
            @Override
            public void onNextTo(Boolean aBoolean) {
                if (aBoolean) {
                    LiveEventBus.get("change_wrong_question").post(true);
                    // The screen closes only after a true result; a false result leaves it open
                    // with the data unchanged.
                    finish();
                }
            }
        });
    }

    public void reviewAnswer(View view) {
        ViewUtil.setVisibility(mVpAnswerOverlap, View.GONE);
    }
}
