/*
 * Base for the audio widgets. It holds the state number, question bean and StateListner that
 * subclasses read, and it shows or hides the whole widget by switching the root view between
 * VISIBLE and GONE, so a hidden widget takes no space.
 */
package com.draveno.homework.view.viewproxy.audio;

import android.view.View;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.bean.HomeWorkQuestionBean;

public abstract class BaseAudioViewProxy extends RxViewProxy {
    protected  int mState;
    protected  HomeWorkQuestionBean mData;
    protected  StateListner mStateListner;

    public void show(){
        ViewUtil.setVisibility(mContentView,View.VISIBLE);
    }


    public void gone(){
        ViewUtil.setVisibility(mContentView,View.GONE);
    }

    /**
     * 状态监听
     */
    public interface StateListner {
        /**
         * Subclasses call this to report a new state number; HomeworkAudioViewProxy passes it on
         * to its own changeState.
         */
        void stateChange(int state);
    }

    public void setStateListner(StateListner stateListner){
        mStateListner=stateListner;
    }
    public void setData(HomeWorkQuestionBean data) {
        this.mData = data;
    }

    public void setState(int state){
        mState=state;
    }



}
