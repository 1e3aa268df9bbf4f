/*
 * Base for lists whose items count down. One TimeModel is started in the constructor, and every
 * time() callback runs loop, which decrements each item's time and writes the parsed value into
 * the TextView recorded for that row. convert records the row-to-TextView mapping from the
 * holder's layout position. Subclasses supply the view id, the Parser and what happens when an
 * item reaches zero.
 */
package com.draveno.common.adapter;

import android.util.ArrayMap;
import android.widget.TextView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.business.TimeModel;
import com.draveno.common.utils.Parser;

import java.util.Iterator;
import java.util.List;

public abstract class TimeAdapter<T extends ITimer> extends BaseRecyclerAdapter<T, BaseReclyViewHolder> implements TimeModel.TimeListner {

    protected TimeModel mTimeModel;

    protected Parser mParser;

    protected ArrayMap<Integer, TextView> mTextViewArrayMap;

    public TimeAdapter(List<T> datas) {
        super(datas);
        startTime();
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, T item) {
        addMap(helper.getLayoutPosition(), (TextView) helper.getView(getTimeViewId()));
    }

    protected void startTime() {
        if (mTimeModel == null) {
            mTimeModel = new TimeModel();
            mTimeModel.setTotalUseTime(1000000000l);
            mTimeModel.addTimeListner(this);
            mTimeModel.start();
        }
    }

    protected void initArrayMap() {
        if (mTextViewArrayMap == null) {
            mTextViewArrayMap = new ArrayMap<>();
        }
    }

    protected void clearArrayMap() {
        if (mTextViewArrayMap != null) {
            mTextViewArrayMap.clear();
        }
    }

    @Override
    public void remainTime(long timeMillis) {
    }

    @Override
    public void time(String time) {
        loop();
    }

    private void loop() {
        // Nothing can be drawn until convert has created the map at least once.
        if (mTextViewArrayMap == null || mData == null) {
            return;
        }
        if (mParser == null) {
            mParser = getTimeParser();
        }
        // position counts only items still running, so an expired item does not advance it and the
        // next item is looked up under the same index. An item left in the list after
        // notifyTimeOver is decremented again on the next tick and reported again as its time goes
        // below zero.
        int position = 0;
        for (final Iterator<T> it = mData.iterator(); it.hasNext(); ) {
            ITimer timer = it.next();
            int time = timer.getTime();
            time--;
            timer.setTime(time);
            final Integer integer = position;
            if (time <= 0) {
                notifyTimeOver(it, integer);
            } else {
                TextView tv = mTextViewArrayMap.get(integer);
                if (tv != null) {
                    tv.setText(mParser.parse(time));
                }
                position++;
            }
        }
    }

    protected abstract void notifyTimeOver(Iterator<T> it, Integer position);

    protected abstract Parser getTimeParser();

    /**
     * 同一个 TextView 只保留一个 position，旧的映射先移除
     */
    private void addMap(int position, TextView textView) {
        initArrayMap();
        // A recycled TextView may still be registered under the row it showed before. Removing
        // that key stops loop from overwriting the view with the old row's time.
        final Iterator<Integer> iterator = mTextViewArrayMap.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            TextView textView1 = mTextViewArrayMap.get(key);
            if (textView == textView1) {
                iterator.remove();
                break;
            }
        }
        mTextViewArrayMap.put(position, textView);

    }

    @Override
    public void compelete() {

    }

    @Override
    public void setData(List<T> list) {
        // Stored positions refer to the old list, so they are dropped before the new data is
        // bound.
        clearArrayMap();
        super.setData(list);
    }

    public void clear() {
        // Nulling the model lets startTime create and start a new one later.
        if (mTimeModel != null) {
            mTimeModel.clear();
            mTimeModel = null;
        }
    }

    public abstract int getTimeViewId();
}
