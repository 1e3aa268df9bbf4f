/*
 * Plays one recorded voice clip in a player row with play/pause, a seek bar, elapsed and total
 * time, and a delete button. The AudioModel and its MediaPlayer come from an activity-scoped view
 * model, so every proxy in the activity shares one player, and a proxy drives it only while it is
 * the model's registered listener. setData stores the length and URL and resets the row. A play
 * tap registers the listener and prepares the URL asynchronously, and onPrepared re-enters
 * doPauseResume to start playback. Position callbacks from the model move the seek bar, and user
 * drags seek back through a 100 ms debounce.
 */
package com.draveno.homework.view.viewproxy.audio;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.SystemUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.R;
import com.draveno.homework.busniess.AudioModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 *    一般写法
 */

public class NormalPlayerViewProxy extends RxViewProxy implements
        View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        AudioModel.OnAudioListner {

    /**
     * Clip length in seconds, as formatted by generateTime and used to scale between seek-bar
     * progress and milliseconds.
     */
    private int mVoiceLength;
    private String mVoiceUrl;
    private AudioModel mPlayerModel;
    private TextView mTvCurrentTime,mTvTotalTime;
    private SeekBar mSeekBar;
    private ImageView mBtnControll,mBtnDelete;
    private boolean mDragging;
    private MediaPlayer mMediaPlayer;
    /**
     * True once prepareAsync has completed for the current URL; reset clears it so the next play
     * prepares again.
     */
    private boolean isPrepare;
    /**
     * Pending delayed seek, replaced by each startActionDelay call.
     */
    private Disposable mDisposable;
    private OnDeleteListner mOnDeleteListner;
    /**
     * Display state set by changeState; only 3 and 4 change the delete button, so the default 0
     * leaves it as laid out.
     */
    private int mState;

    @Override
    public int getLayoutId() {
        return R.layout.view_record_audio_state_3;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mTvCurrentTime=findViewById(R.id.tv_current_time);
        mSeekBar=findViewById(R.id.seek_bar);
        mTvTotalTime=findViewById(R.id.tv_total_time);
        mBtnDelete=findViewById(R.id.btn_delete);
        // Activity-scoped, so every proxy in the same activity gets the same AudioModel and the
        // same MediaPlayer.
        mPlayerModel = ViewModelProviders.of(getActivity()).get(AudioModel.class);
        mBtnControll=findViewById(R.id.btn_controll);
        mMediaPlayer=mPlayerModel.getMediaPlayer();
        mBtnDelete.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        mBtnControll.setOnClickListener(this);
        // Applies any state that changeState set before the views existed.
        setStateUI();
    }

    public void setData(int length,String url){
        mVoiceLength=length;
        mVoiceUrl=url;
        pushData();
    }

    /**
     * Can run before initView, so each view is null-checked; reset also drops this proxy's
     * listener registration, forcing a fresh prepare on the next play.
     */
    private void pushData(){
        if(mTvTotalTime!=null){
            mTvTotalTime.setText(generateTime(mVoiceLength));
        }
        reset();
    }

    public void setStateUI() {
        if(mState==3){
            ViewUtil.setVisibility(mBtnDelete,View.VISIBLE);
        }else if(mState==4){
            ViewUtil.setVisibility(mBtnDelete,View.INVISIBLE);
        }
    }
    
    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.btn_delete){
            deleteVoice();
        }else if(id==R.id.btn_controll){
            doPauseResume();
        }
    }

    private void deleteVoice() {
        if(mOnDeleteListner!=null){
            mOnDeleteListner.delete();
        }
    }

    /**
     * Pauses if playing, otherwise loads or starts. Right after prepareAsync the player is not yet
     * playing, so updatePausePlay shows the play icon until onPrepared calls back here and the
     * icon flips to pause.
     */
    public void doPauseResume() {
        if(mMediaPlayer==null){
            return;
        }
        if(mMediaPlayer.isPlaying()){
            mMediaPlayer.pause();
        }else{
            if(mVoiceUrl!=null){
                loadResouce();
            }
        }
        updatePausePlay();
    }

    /**
     * Three cases: not yet the listener, so register and, if unprepared, reset the shared player
     * and prepare the URL asynchronously; already the listener and prepared, so start; already the
     * listener but unprepared, so do nothing while preparation is pending. On a data-source
     * failure the listener is released so the next tap retries, and the message is toasted.
     */
    private void loadResouce() {
        if(!mPlayerModel.isHaveListner(this)){
            mPlayerModel.setOnAudioListner(this);
            if(!isPrepare){
                try {
                    if(mMediaPlayer!=null){
                        mMediaPlayer.reset();
                    }
                    L.e("fileUrl=="+mVoiceUrl);
                    mMediaPlayer.setDataSource(mVoiceUrl);
                    mMediaPlayer.prepareAsync();
                } catch (Exception e) {
                    mPlayerModel.releaseListner(this);
                    ToastUtil.show(e.getMessage());
                    e.printStackTrace();
                }
            }
        }else if(isPrepare){
            mMediaPlayer.start();
        }
    }


    public void changeState(int state){
        mState=state;
        setStateUI();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        seekTo(progress);
    }

    public void setOnDeleteListner(OnDeleteListner onDeleteListner) {
        mOnDeleteListner = onDeleteListner;
    }

    private void seekTo(int progress){
        if(mMediaPlayer==null){
            return;
        }
        // Maps progress to milliseconds as length × progress × 10: a 30 s clip at progress 50
        // gives 15000 ms.
        final int newposition=mVoiceLength*progress*10;
        // A drag fires many changes; each new one cancels the pending timer, so only the last
        // within 100 ms reaches the player.
        startActionDelay(100, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if(mMediaPlayer!=null){
                    mMediaPlayer.seekTo(newposition);
                }
            }
        });
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mDragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mDragging = false;
    }

    /**
     * Disposes any pending timer first, so at most one delayed action is outstanding; the consumer
     * runs on the main thread.
     */
    private void startActionDelay(int time, Consumer<Long> consumer){
        if(mDisposable!=null&&!mDisposable.isDisposed()){
            mDisposable.dispose();
        }
        mDisposable= Observable.timer(time, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    public void updatePausePlay() {
        boolean flag = mMediaPlayer == null ? false : mMediaPlayer.isPlaying();
        if (flag) {
            ViewUtil.setImageDrawable(mBtnControll, ResourceUtil.getDrawable(R.drawable.icon_audio_pause, true));
        } else {
            ViewUtil.setImageDrawable(mBtnControll, ResourceUtil.getDrawable(R.drawable.icon_audio_play, true));
        }
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    public void reset(){
        if(mSeekBar!=null){
            mSeekBar.setProgress(0);
        }
        if(mTvCurrentTime!=null){
            mTvCurrentTime.setText("00:00");
        }
        ViewUtil.setImageDrawable(mBtnControll, ResourceUtil.getDrawable(R.drawable.icon_audio_play, true));
        isPrepare=false;
        if(mPlayerModel!=null){
            mPlayerModel.releaseListner(this);
        }
    }

    /**
     * Formats whole seconds as mm:ss, adding hours only when needed: 125 gives 02:05, and 3725
     * gives 01:02:05.
     */
    private static String generateTime(long position) {
        int totalSeconds = (int) position;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString()
                : String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    @Override
    public void switchAudio() {
        reset();
    }

    @Override
    public void currentDurcation(int durcation) {
        final int position= (int) (durcation/(float)mVoiceLength/10);
        mSeekBar.setProgress(position);
        if(mTvCurrentTime!=null){
            mTvCurrentTime.setText(generateTime(durcation/1000));
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        SystemUtil.logCurrentThread();
        updatePausePlay();
        seekTo(0);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        L.e("what=="+what+"&&extra="+extra);
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isPrepare=true;
        doPauseResume();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    public interface OnDeleteListner{
        void delete();
    }
}
