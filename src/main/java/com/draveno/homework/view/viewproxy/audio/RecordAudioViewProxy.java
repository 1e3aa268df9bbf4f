/*
 * Records a voice clip of 3 to 60 seconds and uploads it, switching between an idle panel and a
 * recording panel that are each inflated lazily from a view stub. startRecord starts the recorder
 * and a TimeModel timer whose ticks update the label and the circular progress ring. A tap on the
 * ring, or the timer finishing, stops the recorder, merges its output and uploads the single file
 * behind a loading dialog. On upload success the remote name, local path and length go into the
 * inherited mData, and the view returns to the idle panel. mState, mData and mStateListner are
 * inherited and shared with the base class.
 */
package com.draveno.homework.view.viewproxy.audio;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.CommonAppContext;
import com.draveno.common.business.TimeModel;
import com.draveno.common.upload.UploadBean;
import com.draveno.common.upload.UploadCallback;
import com.draveno.common.upload.UploadFactory;
import com.draveno.common.upload.UploadStrategy;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.R;
import com.draveno.homework.busniess.AudioModel;
import com.draveno.homework.util.AudioRecorderEx;
import com.draveno.homework.util.FilePathUtil;
import com.draveno.homework.widet.CircularProgressView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *     录音功能
 */

public class RecordAudioViewProxy extends BaseAudioViewProxy implements TimeModel.TimeListner,View.OnClickListener {
    private TimeModel mTimeModel;
    private ViewGroup mVpRecordState1,mVpRecordState2;
    private CircularProgressView mProgressbar;
    private TextView mTvRecordTime;
    /**
     * Seconds; also sets the timer length and the progress-ring scale.
     */
    private static final int MAX_LENGTH=60;
    /**
     * Recordings shorter than this many seconds cannot be finished.
     */
    private static final int MIN_LENGTH=3;
    private static final int STATE_INITIALIZE=1;
    private static final int STATE_RECORD=2;
    private static final int STATE_COMPELETED=3;
    /**
     * Seconds recorded so far, as last reported by remainTime.
     */
    private long mCurrentRecordTime;
    private String mRecorderPath;
    private AudioRecorderEx mAudioRecorderEx;
    private View mBtnStartRecord;
    private Dialog mLoadingDialog;
    private AudioModel mAudioModel;
    private UploadStrategy mUploadStrategy;

    @Override
    public int getLayoutId() {
        return R.layout.view_home_work_record;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        changeState(STATE_INITIALIZE);
    }

    private void initAudioModel(){
        if(mAudioModel==null){
            mAudioModel = ViewModelProviders.of(getActivity()).get(AudioModel.class);
        }
    }

    /**
     * State 3 is transient: it clears the take and calls changeState(1) recursively, so mState
     * ends at 1 while the listener is notified of 1 and then 3.
     */
    public void changeState(int state) {
        this.mState=state;
        if(state==STATE_INITIALIZE){
            stateAtInInitialize();
        }else if(state==STATE_RECORD){
            stateAtRecord();
        }else if(state==STATE_COMPELETED){
            recordStateClear();
        }
        if(mStateListner!=null){
            mStateListner.stateChange(state);
        }
    }

    /**
     * Resets progress, time and path for a new take; it leaves the recorder alone, since
     * compeletedRecord has already stopped it.
     */
    private void recordStateClear() {
        if(mProgressbar!=null){
            mProgressbar.setProgress(0);
        }
        mCurrentRecordTime=0;
        mRecorderPath=null;
        if(mTvRecordTime!=null){
            mTvRecordTime.setText("0/60");
        }
        changeState(STATE_INITIALIZE);
    }

    private void stateAtRecord() {
        initRecordState2();
        ViewUtil.setVisibility(mVpRecordState2,View.VISIBLE);
        ViewUtil.setVisibility(mVpRecordState1,View.INVISIBLE);
    }

    private void stateAtInInitialize() {
        initRecordState1();
        ViewUtil.setVisibility(mVpRecordState1,View.VISIBLE);
        ViewUtil.setVisibility(mVpRecordState2,View.INVISIBLE);
    }

    /**
     * The stub is replaced when inflated, so the panel is cached and later calls return early.
     */
    private void initRecordState1() {
        if(mVpRecordState1!=null){
            return;
        }
        mVpRecordState1=getViewStub(R.id.stub_state_1);
        if(mVpRecordState1!=null){
            mBtnStartRecord=mVpRecordState1.findViewById(R.id.btn_start_record);
            mBtnStartRecord.setOnClickListener(this);
        }
    }

    private void initRecordState2() {
        if(mVpRecordState2!=null){
            return;
        }
        mVpRecordState2=getViewStub(R.id.stub_state_2);
        if(mVpRecordState2!=null){
            // Looked up on the whole content view, where the inflated panel now sits.
            mTvRecordTime=findViewById(R.id.tv_record_time);
            mProgressbar=findViewById(R.id.progressbar);
            mProgressbar.setOnClickListener(this);
        }
    }

    private void startTimeModel(){
        if(mTimeModel==null){
            mTimeModel = new TimeModel();
            // The timer runs for MAX_LENGTH + 1 = 61, one past the maximum, and its text carries
            // the /60s suffix.
            mTimeModel.setTotalUseTime(MAX_LENGTH+1).setParserMode(1).setAfterString("/60s");
            mTimeModel.addTimeListner(this);
        }
        mTimeModel.start();
    }

    public void pauseTime(){
        if(mTimeModel!=null){
            mTimeModel.dispose();
        }
    }

    @Override
    public void time(String time) {
        if(mTvRecordTime!=null){
            mTvRecordTime.setText(time);
        }
    }

    @Override
    public void remainTime(long time) {
        mCurrentRecordTime=time;
        if(mProgressbar!=null){
            mProgressbar.setProgress((int)((time/(float) MAX_LENGTH)*100));
        }
    }


    @Override
    public void compelete() {
        compeletedRecord();
    }


    /**
     * Returns null when no stub is found, as after it has already been inflated and replaced.
     */
    private ViewGroup getViewStub(int resId){
        ViewStub viewStub=findViewById(resId);
        if(viewStub!=null){
            return (ViewGroup) viewStub.inflate();
        }
        return null;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil.canClick rejects are dropped before dispatch.
        if(!ClickUtil.canClick()){
            return;
        }
        int id=v.getId();
        if(id==R.id.btn_start_record){
            startRecord(v);
        }else if(id==R.id.progressbar){
            compeletedRecord();
        }
    }

    private void compeletedRecord() {
        // Ignored unless recording and at least MIN_LENGTH seconds in, so a tap at 2 s keeps
        // recording. The state stays 2 during the upload, which onDestroy relies on.
        if(mState!=STATE_RECORD||mCurrentRecordTime<MIN_LENGTH){
            return;
        }
        mAudioRecorderEx.stop();
        mAudioRecorderEx.reset();
        // The merged file's path replaces the one set in startRecord and is the file that gets
        // uploaded.
        mRecorderPath=mAudioRecorderEx.mergeAudioFile().getAbsolutePath();
        pauseTime();
        initAudioModel();
        // The strategy is shared through the activity's AudioModel: it is reused if present,
        // otherwise created and stored there for other users of the model.
        if(mUploadStrategy==null){
            mUploadStrategy= mAudioModel.getUploadStrategy();
        }
        if(mUploadStrategy==null){
            mUploadStrategy= UploadFactory.getInstance(getActivity());
            mAudioModel.setUploadStrategy(mUploadStrategy);
        }
        List<UploadBean> uploadBeans=new ArrayList<>(1);
        File file=new File(mRecorderPath);
        uploadBeans.add(new UploadBean(file));
        // Kept in a field so onDestroy can tell that an upload is in progress.
        mLoadingDialog= DialogUitl.loadingDialog(getActivity());
        mLoadingDialog.show();
        mUploadStrategy.upload(uploadBeans, false, new UploadCallback() {
            @Override
            public void onFinish(List<UploadBean> items, boolean isSuccess) {
                DialogUitl.dismiss(mLoadingDialog);
                // On failure or an empty result, the dialog closes and the recording state is
                // cleared back to STATE_INITIALIZE.
                if(isSuccess&& ListUtil.haveData(items)){
                    String url=items.get(0).getRemoteFileName();
                    if(mData!=null){
                        mData.setSelfAudioUrl(url);
                        mData.setSelfLocalAudioFileUrl(mRecorderPath);
                        mData.setVoiceLength((int)mCurrentRecordTime);
                    }
                    changeState(STATE_COMPELETED);
                }else{
                    recordStateClear();
                }
            }
        });
    }

    private void startRecord(View view) {
        if(mState==STATE_RECORD){
            return;
        }
        // Posts the tapped view on the recordding_button event before recording begins.
        LiveEventBus.get("recordding_button",View.class).post(view);
        changeState(STATE_RECORD);
        FragmentActivity fragmentActivity=getActivity();
        // Obtained once with the application context and reused for later takes.
        if(mAudioRecorderEx==null){
            mAudioRecorderEx=AudioRecorderEx.getInstance(CommonAppContext.sInstance);
        }
        // A timestamped name gives each take its own file.
        mRecorderPath=FilePathUtil.makeFilePath(fragmentActivity,"audioRecorderEx",System.currentTimeMillis()+".mp3");
        mAudioRecorderEx.setOutputFile(mRecorderPath);
        mAudioRecorderEx.prepare();
        mAudioRecorderEx.start();
        startTimeModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearTime();
        // Stops the recorder only while a take is still running; while the loading dialog shows,
        // compeletedRecord has already stopped and reset it.
        if(mState==STATE_RECORD&&mAudioRecorderEx!=null&&(mLoadingDialog==null||!mLoadingDialog.isShowing())){
            mAudioRecorderEx.stop();
            mAudioRecorderEx.reset();
        }
    }

    /**
     * Used on destroy, whereas pauseTime only disposes the running timer.
     */
    private void clearTime(){
        if(mTimeModel!=null){
            mTimeModel.clear();
        }
    }
}
