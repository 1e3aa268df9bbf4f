/*
 * Holds one shared MediaPlayer inside a ViewModel so that several audio views can take turns using
 * it. Whichever OnAudioListner was set last receives the player callbacks, and a 500 ms RxTimer
 * reports the current playback position to it. Setting a different listener first tells the
 * previous one to switchAudio. onCleared releases the player, cancels any upload and stops the
 * timer.
 */
package com.draveno.homework.busniess;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.PowerManager;

import androidx.lifecycle.ViewModel;

import com.draveno.common.CommonAppContext;
import com.draveno.common.upload.UploadStrategy;

public class AudioModel extends ViewModel implements MediaPlayer.OnPreparedListener
        , MediaPlayer.OnCompletionListener
        , MediaPlayer.OnErrorListener
        , MediaPlayer.OnInfoListener
        , MediaPlayer.OnBufferingUpdateListener
{
    private MediaPlayer mMediaPlayer;

    /**
     * The player is created on first access, so callers get a usable instance from here until
     * onCleared releases it.
     */
    public MediaPlayer getMediaPlayer() {
        initPlayer();
        return mMediaPlayer;
    }

    private void initPlayer() {
        Context context = CommonAppContext.sInstance;
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            // The partial wake lock keeps the CPU running during playback while the screen is off.
            mMediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
        }
    }
    private UploadStrategy mUploadStrategy;
    public UploadStrategy getUploadStrategy() {
        return mUploadStrategy;
    }
    public void setUploadStrategy(UploadStrategy uploadStrategy) {
        mUploadStrategy = uploadStrategy;
    }

    private RxTimer mRxTimer;
    private OnAudioListner mOnAudioListner;
    /**
     * Only one listener is active at a time. Passing the same listener again does not trigger
     * switchAudio, but it still restarts the position timer.
     */
    public void setOnAudioListner(OnAudioListner onAudioListner) {
        if (mOnAudioListner != null && mOnAudioListner != onAudioListner) {
            mOnAudioListner.switchAudio();
        }
        mOnAudioListner = onAudioListner;
        startTime();
    }

    private void startTime() {
        if (mRxTimer == null) {
            mRxTimer = new RxTimer();
        } else {
            // Cancelling before starting again matters because RxTimer keeps only its latest
            // subscription, so an older interval could otherwise no longer be stopped.
            mRxTimer.cancel();
        }
        mRxTimer.interval(500, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                // These null checks turn a tick into a no-op after releaseListner or onCleared has
                // cleared the fields.
                if (mMediaPlayer != null && mOnAudioListner != null) {
                    mOnAudioListner.currentDurcation(mMediaPlayer.getCurrentPosition());
                }
            }
        });
    }

    /**
     * The listener is cleared only when the caller is the current one, so a view that lost the
     * player to another view can't detach the new owner.
     */
    public void releaseListner(OnAudioListner audioListner) {
        if (mOnAudioListner == audioListner) {
            mOnAudioListner = null;
        }
    }

    public boolean isHaveListner(OnAudioListner listner){
        return mOnAudioListner == listner;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mUploadStrategy!=null){
            mUploadStrategy.cancelUpload();
            mUploadStrategy=null;
        }
        if (mRxTimer != null) {
            mRxTimer.cancel();
            mRxTimer = null;
        }
        mOnAudioListner = null;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mOnAudioListner != null) {
            mOnAudioListner.onPrepared(mp);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mOnAudioListner != null) {
            mOnAudioListner.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mOnAudioListner != null) {
            mOnAudioListner.onError(mp, what, extra);
        }
        // Returning false tells MediaPlayer the error is unhandled, which makes it call
        // onCompletion afterwards, so the listener sees onError followed by onCompletion.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mOnAudioListner != null) {
            mOnAudioListner.onInfo(mp, what, extra);
        }
        return false;
    }

    /**
     * Combines the standard player callbacks with position ticks in milliseconds, taken from
     * getCurrentPosition, and a notice that another listener has taken over the player.
     */
    public interface OnAudioListner extends MediaPlayer.OnPreparedListener
            , MediaPlayer.OnCompletionListener
            , MediaPlayer.OnInfoListener
            , MediaPlayer.OnErrorListener {
        void currentDurcation(int duration);

        void switchAudio();
    }
}
