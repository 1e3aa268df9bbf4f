package com.draveno.common.business;

import com.draveno.common.utils.Parser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * A once-a-second timer on the main thread, counting up from 0 or, in state 1, down from the
 * total, in seconds. Each tick gives the listeners the text (before string, the value as the
 * parser mode writes it, after string) and the value; when the total has passed they get
 * compelete(). For example a total of 60 counting down gives 60, 59, ... 1 and then compelete()
 * one second after 1; counting up gives 0 ... 59.
 */
public class TimeModel {
    private static final int STATE_COUNT_UP = 0;
    private static final int STATE_COUNT_DOWN = 1;

    private long mTotalUseTime;
    private int mState = STATE_COUNT_UP;
    private String mBeforeString = "";
    private String mAfterString = "";
    private final Parser mParser = new Parser();
    private final List<TimeListner> mTimeListners = new ArrayList<>();
    private Disposable mDisposable;

    /**
     * The length in seconds; it applies from the next start().
     */
    public TimeModel setTotalUseTime(long totalUseTime) {
        mTotalUseTime = totalUseTime;
        return this;
    }

    /**
     * 1 counts down, anything else counts up.
     */
    public TimeModel setState(int state) {
        mState = state;
        return this;
    }

    /**
     * How the value is written; see {@link Parser} for the models.
     */
    public TimeModel setParserMode(int mode) {
        mParser.setModel(mode);
        return this;
    }

    /**
     * Keeps the pieces of each tick's time for {@link #getTimeArray()}.
     */
    public TimeModel setNeedArray(boolean needArray) {
        mParser.setNeedArray(needArray);
        return this;
    }

    public TimeModel setBeforeString(String beforeString) {
        mBeforeString = beforeString == null ? "" : beforeString;
        return this;
    }

    public TimeModel setAfterString(String afterString) {
        mAfterString = afterString == null ? "" : afterString;
        return this;
    }

    public void addTimeListner(TimeListner listner) {
        if (listner != null && !mTimeListners.contains(listner)) {
            mTimeListners.add(listner);
        }
    }

    /**
     * (Re)starts from the beginning: the first tick comes at once, then one a second.
     */
    public void start() {
        dispose();
        final long total = Math.max(mTotalUseTime, 0);
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(total + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long count) {
                        tick(total, count);
                    }
                });
    }

    private void tick(long total, long count) {
        List<TimeListner> listners = new ArrayList<>(mTimeListners);
        if (count >= total) {
            dispose();
            for (TimeListner listner : listners) {
                listner.compelete();
            }
            return;
        }
        long value = mState == STATE_COUNT_DOWN ? total - count : count;
        String text = mBeforeString + mParser.parse(value) + mAfterString;
        for (TimeListner listner : listners) {
            listner.time(text);
            listner.remainTime(value);
        }
    }

    /**
     * The pieces of the last tick's time (see {@link Parser}); null unless setNeedArray(true).
     */
    public List<String> getTimeArray() {
        return mParser.getTimeArray();
    }

    /**
     * Stops ticking; the listeners stay, and start() begins again.
     */
    public void dispose() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * Stops ticking and forgets the listeners.
     */
    public void clear() {
        dispose();
        mTimeListners.clear();
    }

    public interface TimeListner {
        /**
         * The tick's text.
         */
        void time(String time);

        /**
         * The tick's value in seconds: what is left when counting down, what has passed when
         * counting up.
         */
        void remainTime(long time);

        void compelete();
    }
}
