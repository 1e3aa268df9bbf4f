package com.lzy.okgo.model;

import java.io.Serializable;

/**
 * Stand-in for OkGo's download record (OkGo is served by no registry): a task's address, file,
 * sizes, fraction done and state.
 */
public class Progress implements Serializable {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String fileName;
    public String filePath;
    public long totalSize;
    public long currentSize;
    public float fraction;
    public int status;
}
