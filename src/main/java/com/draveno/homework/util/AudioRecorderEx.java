/*
 * Records the microphone into AAC ADTS files one take at a time, and joins the takes into one
 * file. A take runs setOutputFile, prepare, start, stop and reset in that order, and only a take
 * whose stop succeeds joins the segment list. mergeAudioFile then combines the listed segments and
 * empties the list for the next recording. A single shared instance holds all of this state.
 */
package com.draveno.homework.util;

import android.content.Context;
import android.media.MediaRecorder;

import com.draveno.common.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * 麦克风录音（AAC 裸流）。每次 start 到 stop 录成一段，mergeAudioFile 把录好的各段依次接成一个文件。
 */
public class AudioRecorderEx {
    private static AudioRecorderEx sInstance;
    private MediaRecorder mRecorder;
    private String mOutputFile;
    private RandomAccessFile mOutput;
    /**
     * Paths of finished takes, in recording order. Give each take its own path, because a path
     * added twice is also copied twice when merging.
     */
    private final List<String> mSegments = new ArrayList<>();

    private AudioRecorderEx() {
    }

    public static synchronized AudioRecorderEx getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AudioRecorderEx();
        }
        return sInstance;
    }

    public void setOutputFile(String path) {
        mOutputFile = path;
    }

    public void prepare() {
        if (mRecorder == null) {
            mRecorder = new MediaRecorder();
        }
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // prepare replaces mOutput without closing the old file, so reset must run between
            // takes to close it.
            mOutput = new RandomAccessFile(mOutputFile, "rw");
            mRecorder.setOutputFile(mOutput.getFD());
            mRecorder.prepare();
        } catch (IOException | RuntimeException e) {
            L.e("prepare recorder failed: " + e);
            mRecorder.release();
            mRecorder = null;
        }
    }

    public void start() {
        if (mRecorder != null) {
            mRecorder.start();
        }
    }

    public void stop() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
            // A path is added only after a successful stop, so a stop that throws, for example
            // right after start with no audio yet, leaves this take out.
            mSegments.add(mOutputFile);
        } catch (RuntimeException e) {
            L.e("stop recorder failed: " + e);
        }
    }

    public void reset() {
        if (mRecorder != null) {
            // reset returns the recorder to its idle state so that prepare can set it up again,
            // and then the file for this take is closed.
            mRecorder.reset();
        }
        if (mOutput != null) {
            try {
                mOutput.close();
            } catch (IOException e) {
                L.e("close recording failed: " + e);
            }
            mOutput = null;
        }
    }

    /**
     * 只有一段时就是它；多段时接到最后一段的路径后加 ".merge" 的文件里。之后重新计段。
     */
    public File mergeAudioFile() {
        if (mSegments.isEmpty()) {
            // With no finished takes, the current output path is returned as it is, whether or not
            // it holds audio.
            return new File(mOutputFile);
        }
        if (mSegments.size() == 1) {
            return new File(mSegments.remove(0));
        }
        // Example: takes a.aac and b.aac are written, in that order, to b.aac.merge. Each ADTS
        // frame carries its own header, so joining the bytes gives one playable stream, and any
        // missing segment file is skipped.
        File merged = new File(mSegments.get(mSegments.size() - 1) + ".merge");
        try (OutputStream out = new FileOutputStream(merged)) {
            for (String segment : mSegments) {
                File file = new File(segment);
                if (file.exists()) {
                    out.write(Files.readAllBytes(file.toPath()));
                }
            }
        } catch (IOException e) {
            L.e("merge audio failed: " + e);
            // A file that is not there fails its upload, and the take is recorded again.
            merged.delete();
        }
        // The list is emptied even when the merge failed, so the next recording starts a new set
        // of takes.
        mSegments.clear();
        return merged;
    }
}
