/*
 * Plays back a homework question's recorded answer, with a play/pause button, a seek bar, elapsed
 * and total time, and a delete button. The MediaPlayer comes from an AudioModel view model scoped
 * to the activity. This proxy registers itself as the model's listener before loading, and
 * playback callbacks (prepared, progress, completion, switch) arrive through the OnAudioListner
 * methods. A first tap resets the player, sets the bean's play URL and prepares asynchronously;
 * onPrepared then runs doPauseResume again to start playback. Deleting clears the bean's audio
 * fields and reports state 0 to the StateListner.
 */
package com.draveno.homework.view.viewproxy.audio;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.draveno.common.utils.L;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.SystemUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.test.bean.SelfAnswerBean;
import com.draveno.homework.R;
import com.draveno.homework.bean.HomeWorkQuestionBean;
import com.draveno.homework.busniess.AudioModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AudioPlayerViewProxy extends BaseAudioViewProxy implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        AudioModel.OnAudioListner {

    private ImageView mBtnControll;
    private ImageView mBtnDelete;
    private TextView mTvCurrentTime;
    private TextView mTvTotalTime;
    private SeekBar mSeekBar;
    private MediaPlayer mMediaPlayer;
    private boolean mDragging;
    private AudioModel mPlayerModel;
    /**
     * True once the current URL has been prepared; reset clears it so that the next play loads the
     * file again.
     */
    private boolean isPrepare;
    /**
     * Pending delayed seek, which each new seek replaces.
     */
    private Disposable mDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.view_record_audio_state_3;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mTvCurrentTime = findViewById(R.id.tv_current_time);
        mSeekBar = findViewById(R.id.seek_bar);
        mTvTotalTime = findViewById(R.id.tv_total_time);
        mBtnDelete = findViewById(R.id.btn_delete);
        mPlayerModel = ViewModelProviders.of(getActivity()).get(AudioModel.class);
        mBtnControll = findViewById(R.id.btn_controll);
        mMediaPlayer = mPlayerModel.getMediaPlayer();
        mBtnDelete.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        mBtnControll.setOnClickListener(this);
        setStateUI();
    }

    @Override
    public void setData(HomeWorkQuestionBean data) {
        super.setData(data);
        pushData();
    }

    /**
     * Voice length is treated as seconds here, so 125 shows as 02:05; the label is only set once
     * the view exists.
     */
    private void pushData() {
        if (mData == null) {
            return;
        }
        if (mTvTotalTime != null) {
            int time = mData.getVoiceLength();
            mTvTotalTime.setText(generateTime(time));
        }
    }

    /**
     * State 3 shows the delete button, and state 4 hides it while keeping its space; any other
     * state leaves it as it is.
     */
    public void setStateUI() {
        if (mState == 3) {
            ViewUtil.setVisibility(mBtnDelete, View.VISIBLE);
        } else if (mState == 4) {
            ViewUtil.setVisibility(mBtnDelete, View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_delete) {
            deleteVoice();
        } else if (id == R.id.btn_controll) {
            doPauseResume();
        }
    }

    /**
     * Clears the length, the remote and local URLs and the user answer's audio, so the bean no
     * longer holds a recording. changeState(0) then lets the listener switch the parent back to
     * its initial state.
     */
    private void deleteVoice() {
        if (mData != null) {
            mData.setVoiceLength(0);
            mData.setSelfAudioUrl(null);
            mData.setSelfLocalAudioFileUrl(null);
            SelfAnswerBean selfAnswerBean = mData.getUserAnswer();
            if (selfAnswerBean != null) {
                selfAnswerBean.setAudio(null);
                selfAnswerBean.setAudioLength("");
            }
        }
        changeState(0);
        reset();
    }

    /**
     * Pauses if the player is playing, otherwise loads or resumes. The icon is refreshed right
     * away, so while an async prepare is pending it still shows play until onPrepared runs this
     * again.
     */
    public void doPauseResume() {
        if (mMediaPlayer == null)
            return;
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        } else {
            if (mData != null)
                loadResouce();
        }
        updatePausePlay();
    }

    /**
     * Three cases. If the model does not report this proxy as its listener, it registers and, if
     * unprepared, resets, sets the URL and calls prepareAsync. If it is the listener and prepared,
     * it resumes with start. If it is the listener but still preparing, it does nothing.
     */
    private void loadResouce() {
        if (!mPlayerModel.isHaveListner(this)) {
            mPlayerModel.setOnAudioListner(this);
            if (!isPrepare) {
                try {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.reset();
                    }
                    //获取当前录音文件
                    String fileUrl = mData.getPlayUrl();
                    L.e("fileUrl==" + fileUrl);
                    mMediaPlayer.setDataSource(fileUrl);
                    mMediaPlayer.prepareAsync();
                } catch (Exception e) {
                    ToastUtil.show(e.getMessage());
                    e.printStackTrace();
                    mPlayerModel.releaseListner(this);
                }
            }
        } else {
            if (isPrepare)
                mMediaPlayer.start();
        }
    }

    public void changeState(int state) {
        mState = state;
        if (mStateListner != null)
            mStateListner.stateChange(state);
        setStateUI();
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by currentDurcation arrives with fromUser false and is ignored, so playback
        // updates never turn into seeks.
        if (!fromUser) {
            return;
        }
        seekTo(progress);
    }

    private void seekTo(int progress) {
        if (mMediaPlayer == null)
            return;
        if (mData != null) {
            // Maps progress to milliseconds as progress × length × 10, the inverse of
            // currentDurcation; with a 30 s voice, progress 50 seeks to 15000 ms.
            int newposition = progress * mData.getVoiceLength() * 10;
            startActionDelay(100, new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.seekTo(newposition);
                    }
                }
            });
        }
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
     * Each call first disposes the pending timer, so during a drag only the last progress seeks,
     * 100 ms after the last change. The action runs on the main thread.
     */
    private void startActionDelay(int time, Consumer<Long> consumer) {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = Observable.timer(time, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    public void updatePausePlay() {
        // A missing player counts as not playing.
        if (mMediaPlayer == null ? false : mMediaPlayer.isPlaying()) {
            ViewUtil.setImageDrawable(mBtnControll, ResourceUtil.getDrawable(R.drawable.icon_audio_pause, true));
        } else {
            ViewUtil.setImageDrawable(mBtnControll, ResourceUtil.getDrawable(R.drawable.icon_audio_play, true));
        }
    }


    public void reset() {
        if (mSeekBar != null) {
            mSeekBar.setProgress(0);
        }
        if (mTvCurrentTime != null) {
            mTvCurrentTime.setText("00:00");
        }
        ViewUtil.setImageDrawable(mBtnControll, ResourceUtil.getDrawable(R.drawable.icon_audio_play, true));
        // Dropping isPrepare and the listener forces a fresh reset and prepare on the next play.
        isPrepare = false;
        if (mPlayerModel != null)
            mPlayerModel.releaseListner(this);
    }

    /**
     * Formats seconds as mm:ss, or as hh:mm:ss from one hour up: 3725 gives 01:02:05 and 125 gives
     * 02:05.
     */
    private static String generateTime(long position) {
        int totalSeconds = (int) (position);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * The model's switch callback returns this view to its idle look and frees the listener.
     */
    @Override
    public void switchAudio() {
        reset();
    }

    @Override
    public void currentDurcation(int durcation) {
        // Turns a position in ms back into progress: 15000 ms with a 30 s voice gives 15000 / 30 /
        // 10 = 50. The elapsed label shows whole seconds.
        float percent = durcation / (float) mData.getVoiceLength() / 10f;
        int pos = (int) percent;
        mSeekBar.setProgress(pos);
        if (mTvCurrentTime != null) {
            mTvCurrentTime.setText(generateTime(durcation / 1000));
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        SystemUtil.logCurrentThread();
        updatePausePlay();
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        L.e("what==" + what + "&&extra=" + extra);
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Marking the player prepared first makes the repeated doPauseResume reach the start
        // branch of loadResouce instead of preparing again.
        isPrepare = true;
        doPauseResume();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
