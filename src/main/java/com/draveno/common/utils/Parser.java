package com.draveno.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a number of seconds into countdown text. Models:
 * <ul>
 * <li>1 (and any other): the seconds as they are, "59";</li>
 * <li>2: minutes and seconds, "14:59";</li>
 * <li>4: hours, minutes and seconds with units, "02时05分09秒";</li>
 * <li>5: hours, minutes and seconds, "02:05:09".</li>
 * </ul>
 * With the array on, the pieces of the text are kept in order, e.g. ["02", "时", "05", "分", "09",
 * "秒"] in model 4, for views that show each piece on its own.
 */
public class Parser {
    private int mModel;
    private boolean mNeedArray;
    private String mBeforeString = "";
    private List<String> mTimeArray;

    public void setModel(int model) {
        mModel = model;
    }

    public void setNeedArray(boolean needArray) {
        mNeedArray = needArray;
    }

    /**
     * Text put in front of every parsed time.
     */
    public void setBeforeString(String beforeString) {
        mBeforeString = beforeString == null ? "" : beforeString;
    }

    public String parse(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        List<String> pieces = new ArrayList<>(6);
        switch (mModel) {
            case 2:
                pieces.add(twoDigits(seconds / 60));
                pieces.add(":");
                pieces.add(twoDigits(secs));
                break;
            case 4:
                pieces.add(twoDigits(hours));
                pieces.add("时");
                pieces.add(twoDigits(minutes));
                pieces.add("分");
                pieces.add(twoDigits(secs));
                pieces.add("秒");
                break;
            case 5:
                pieces.add(twoDigits(hours));
                pieces.add(":");
                pieces.add(twoDigits(minutes));
                pieces.add(":");
                pieces.add(twoDigits(secs));
                break;
            default:
                pieces.add(String.valueOf(seconds));
                break;
        }
        mTimeArray = mNeedArray ? pieces : null;
        StringBuilder sb = new StringBuilder(mBeforeString);
        for (String piece : pieces) {
            sb.append(piece);
        }
        return sb.toString();
    }

    /**
     * The pieces of the last parsed time, or null when the array is off.
     */
    public List<String> getTimeArray() {
        return mTimeArray;
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
