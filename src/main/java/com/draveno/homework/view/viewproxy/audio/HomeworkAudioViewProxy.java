/*
 * Switches a question's audio answer area among states. State 0 shows the add-record button, 1
 * shows the recorder, 2 hides the button while recording, and 3 and 4 show the player, with delete
 * in 3 and read-only in 4. The recorder and player children are created on first need and added
 * into the container; after that they are only shown or hidden. Children report state changes back
 * through stateChange, which runs the same changeState, and every change posts an "is_recordding"
 * flag on LiveEventBus. setData picks the starting state from the bean's item type and review
 * flag.
 */
package com.draveno.homework.view.viewproxy.audio;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.R;
import com.draveno.homework.bean.HomeWorkQuestionBean;

public class HomeworkAudioViewProxy extends BaseAudioViewProxy implements View.OnClickListener, BaseAudioViewProxy.StateListner {
    private TextView mTvAddRecorder;
    private ViewGroup mContainer;
    /**
     * This class's own state and bean fields are separate from the inherited mState and mData, and
     * every method here reads these ones.
     */
    private int mState = 0;
    private RecordAudioViewProxy mRecordAudioViewProxy;
    private AudioPlayerViewProxy mAudioPlayerViewProxy;
    private HomeWorkQuestionBean mData;


    @Override
    public int getLayoutId() {
        return R.layout.view_record_audio_homework;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mContainer = findViewById(R.id.container);
        mTvAddRecorder = findViewById(R.id.tv_add_recorder);
        mTvAddRecorder.setOnClickListener(this);
    }

    public void changeState(int state) {
        // Repeating the current state or passing -1 does nothing, so children may report either
        // without views being re-added or re-shown.
        if (mState == state || state == -1)
            return;

        mState = state;
        switch (mState) {
            case 0:
                stateInitialize();
                break;
            case 1:
                stateRecorderReady();
                break;
            case 2:
                stateRecord();
                break;
            case 3:
                initPlayerView();
                break;
            case 4:
                initPlayerView();
                break;
        }

       //是否正在录音
        if (mState == 2) {
            LiveEventBus.get("is_recordding", Boolean.class).post(false);
        } else {
            LiveEventBus.get("is_recordding", Boolean.class).post(true);
        }
    }

    private void stateRecord() {
        ViewUtil.setVisibility(mTvAddRecorder, View.GONE);

    }

    private void stateRecorderReady() {
        mTvAddRecorder.setText(R.string.remove_recorder);
        addRecorderView();
    }

    private void stateInitialize() {
        mTvAddRecorder.setText(R.string.add_record);
        ViewUtil.setVisibility(mTvAddRecorder, View.VISIBLE);
        if (mRecordAudioViewProxy != null)
            mRecordAudioViewProxy.gone();
        if (mAudioPlayerViewProxy != null)
            mAudioPlayerViewProxy.gone();
    }

    private void addRecorderView() {
        if (mRecordAudioViewProxy == null) {
            mRecordAudioViewProxy = new RecordAudioViewProxy();
            mRecordAudioViewProxy.setStateListner(this);
            // Added once under its default tag; later entries into state 1 only show it.
            getViewProxyChildMannger().addViewProxy(mContainer, mRecordAudioViewProxy, mRecordAudioViewProxy.getDefaultTag());
        } else {
            mRecordAudioViewProxy.show();
        }
        if (mAudioPlayerViewProxy != null)
            mAudioPlayerViewProxy.gone();

        mRecordAudioViewProxy.setData(mData);
    }

    private void initPlayerView() {
        ViewUtil.setVisibility(mTvAddRecorder, View.GONE);
        if (mAudioPlayerViewProxy == null) {
            mAudioPlayerViewProxy = new AudioPlayerViewProxy();
            mAudioPlayerViewProxy.setStateListner(this);
            getViewProxyChildMannger().addViewProxy(mContainer, mAudioPlayerViewProxy, mAudioPlayerViewProxy.getDefaultTag());
        } else {
            mAudioPlayerViewProxy.show();
        }
        // Passes 3 or 4 through, so the player shows or hides its delete button.
        mAudioPlayerViewProxy.changeState(mState);
        if (mRecordAudioViewProxy != null)
            mRecordAudioViewProxy.gone();

        mAudioPlayerViewProxy.setData(mData);
    }

    @Override
    public void setData(HomeWorkQuestionBean data) {
        mData = data;
        int itemType = data.getItemType();
        int isreview = mData.getIsreview();
        // Type 7, or a review flag of 1, shows the read-only player. Type 8 or 3 shows the
        // deletable player if a self audio URL exists, and the initial state otherwise. Any other
        // type keeps the current state.
        if (itemType == 7 || isreview == 1) {
            //老师批改或查看状态
            changeState(4);
        } else if (itemType == 8 || itemType == 3){
            //检测是否已经提交过
            if (!TextUtils.isEmpty(data.getSelfAudioUrl())) {
                changeState(3);
            } else {
                changeState(0);
            }
        }
        // changeState returns early when the state is unchanged, so existing children are given
        // the new bean here as well.
        if (mRecordAudioViewProxy != null)
            mRecordAudioViewProxy.setData(mData);

        if (mAudioPlayerViewProxy != null)
            mAudioPlayerViewProxy.setData(mData);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_add_recorder) {
            // The button toggles only between 0 and 1; clicks in other states are ignored.
            // Entering state 1 also asks every input field to drop its focus.
            if (mState == 1) {
                changeState(0);
            } else if (mState == 0) {
                changeState(1);
                //清除掉所有输入框的焦点
                LiveEventBus.get("clear_focus").post(true);
            }
        }
    }

    @Override
    public void stateChange(int state) {
        changeState(state);
    }
}
