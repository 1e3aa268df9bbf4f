/*
 * Plays one voice clip from an address with MediaPlayer, with a play/pause button, a seek bar and
 * the elapsed and total time as mm:ss. setData may come before or after the views exist, because
 * showData only draws once they do, and a new address releases the old player. The player is
 * created lazily by prepare, either on a click or by checkHaveDurcation to learn an unknown
 * length. onPrepared then fills in the length and starts playback if a click asked for it, and
 * onDestroy releases the player.
 */
package com.draveno.detail.live.test;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.R;

/**
 * 题干或点评的一段语音：播放、暂停、拖动进度，显示已播和总时长（秒）。
 */
public class NormalPlayerViewProxy extends RxViewProxy implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    /**
     * Length in seconds; 0 or less means unknown, to be read from the player once it is prepared.
     */
    private int mVoiceLength;
    private String mVoiceUrl;
    private MediaPlayer mMediaPlayer;
    /**
     * True only between onPrepared and release; every call into the player waits for it.
     */
    private boolean mPrepared;
    /**
     * Set by prepare and cleared by doPause, so pausing while the player is still preparing keeps
     * the clip from starting.
     */
    private boolean mPlayWhenPrepared;
    private TextView mTvCurrentTime, mTvTotalTime;
    private SeekBar mSeekBar;
    private ImageView mBtnControll;

    @Override
    public int getLayoutId() {
        return R.layout.view_normal_player;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mTvCurrentTime = findViewById(R.id.tv_current_time);
        mTvTotalTime = findViewById(R.id.tv_total_time);
        mSeekBar = findViewById(R.id.seek_bar);
        mBtnControll = findViewById(R.id.btn_controll);
        mSeekBar.setOnSeekBarChangeListener(this);
        mBtnControll.setOnClickListener(this);
        showData();
    }

    public void setData(int length, String url) {
        mVoiceLength = length;
        // The same address keeps the player and its position; only a different address throws the
        // player away.
        if (mVoiceUrl != null && !mVoiceUrl.equals(url)) {
            release();
        }
        mVoiceUrl = url;
        showData();
    }

    private void showData() {
        // The views are built in initView, which calls showData again, so data set earlier is
        // drawn then.
        if (mTvTotalTime == null) {
            return;
        }
        mTvTotalTime.setText(generateTime(mVoiceLength));
        mTvCurrentTime.setText(generateTime(0));
        mSeekBar.setProgress(0);
        mBtnControll.setSelected(false);
    }

    /**
     * 页面切到这道题时调用：还不知道时长就先准备播放器读出时长。
     */
    public void checkHaveDurcation() {
        // Runs only when the length is unknown and no player exists yet, and prepares without
        // playing.
        if (mVoiceLength <= 0 && mVoiceUrl != null && mMediaPlayer == null) {
            prepare(false);
        }
    }

    public void doPause() {
        mPlayWhenPrepared = false;
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        if (mBtnControll != null) {
            mBtnControll.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            doPause();
            return;
        }
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
            mBtnControll.setSelected(true);
        } else if (mVoiceUrl != null) {
            prepare(true);
        }
    }

    private void prepare(boolean play) {
        mPlayWhenPrepared = play;
        if (mMediaPlayer != null) {
            return;
        }
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setDataSource(mVoiceUrl);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            ToastUtil.show(e.getMessage());
            release();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        if (mVoiceLength <= 0) {
            // The duration is in milliseconds; e.g. 83,500 ms gives 83 seconds, shown as 01:23.
            mVoiceLength = mp.getDuration() / 1000;
            mTvTotalTime.setText(generateTime(mVoiceLength));
        }
        if (mPlayWhenPrepared) {
            mp.start();
            mBtnControll.setSelected(true);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mBtnControll.setSelected(false);
        mSeekBar.setProgress(0);
        mTvCurrentTime.setText(generateTime(0));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek, and only when the length is known, so setProgress calls made from
        // code do not move playback.
        if (fromUser && mMediaPlayer != null && mPrepared && mVoiceLength > 0) {
            // Multiplying first keeps precision: a length of 120 s and progress 25 of max 100
            // gives 30 s, a seek to 30,000 ms.
            int second = mVoiceLength * progress / seekBar.getMax();
            mMediaPlayer.seekTo(second * 1000);
            mTvCurrentTime.setText(generateTime(second));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private static String generateTime(int second) {
        // Minutes are not capped: 3,725 seconds gives 62:05.
        return String.format("%02d:%02d", second / 60, second % 60);
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Reset even when there is no player, so the next prepare starts clean.
        mPrepared = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }
}
