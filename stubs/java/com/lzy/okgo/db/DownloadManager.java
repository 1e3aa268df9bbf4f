/*
 * init must run before any other method, since each of them uses the helper that init makes.
 * replace keeps the date a tag was first stored with, so getAll lists tags in the order they were
 * first saved.
 */
package com.lzy.okgo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for OkGo's download store (OkGo is served by no registry): the download records in a
 * SQLite table of the app ("okgo.db"), kept by tag, oldest first.
 */
public class DownloadManager {
    private static final String TABLE = "download";
    private static final DownloadManager INSTANCE = new DownloadManager();
    private SQLiteOpenHelper mHelper;
    private Context mContext;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the store of the application (again when the application is another one).
     */
    public synchronized void init(Context context) {
        if (mHelper != null && mContext == context.getApplicationContext()) {
            return;
        }
        mContext = context.getApplicationContext();
        mHelper = new SQLiteOpenHelper(mContext, "okgo.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (tag TEXT PRIMARY KEY, url TEXT, fileName TEXT, filePath TEXT,"
                        + " totalSize INTEGER, currentSize INTEGER, fraction REAL, status INTEGER, date INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized void replace(Progress progress) {
        ContentValues values = new ContentValues();
        values.put("tag", progress.tag);
        values.put("url", progress.url);
        values.put("fileName", progress.fileName);
        values.put("filePath", progress.filePath);
        values.put("totalSize", progress.totalSize);
        values.put("currentSize", progress.currentSize);
        values.put("fraction", progress.fraction);
        values.put("status", progress.status);
        Progress old = get(progress.tag);
        values.put("date", old != null ? date(progress.tag) : System.nanoTime());
        mHelper.getWritableDatabase().replace(TABLE, null, values);
    }

    public synchronized void delete(String tag) {
        mHelper.getWritableDatabase().delete(TABLE, "tag=?", new String[]{tag});
    }

    public synchronized Progress get(String tag) {
        List<Progress> list = query("tag=?", new String[]{tag});
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized List<Progress> getAll() {
        return query(null, null);
    }

    public synchronized List<Progress> getFinished() {
        return query("status=?", new String[]{String.valueOf(Progress.FINISH)});
    }

    private long date(String tag) {
        try (Cursor cursor = mHelper.getReadableDatabase().query(TABLE, new String[]{"date"}, "tag=?", new String[]{tag}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : System.nanoTime();
        }
    }

    private List<Progress> query(String selection, String[] args) {
        List<Progress> list = new ArrayList<>();
        try (Cursor cursor = mHelper.getReadableDatabase().query(TABLE, null, selection, args, null, null, "date")) {
            while (cursor.moveToNext()) {
                Progress progress = new Progress();
                progress.tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
                progress.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                progress.fileName = cursor.getString(cursor.getColumnIndexOrThrow("fileName"));
                progress.filePath = cursor.getString(cursor.getColumnIndexOrThrow("filePath"));
                progress.totalSize = cursor.getLong(cursor.getColumnIndexOrThrow("totalSize"));
                progress.currentSize = cursor.getLong(cursor.getColumnIndexOrThrow("currentSize"));
                progress.fraction = cursor.getFloat(cursor.getColumnIndexOrThrow("fraction"));
                progress.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                list.add(progress);
            }
        }
        return list;
    }
}
