package com.draveno.common.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.draveno.common.CommonAppContext;

/**
 * Compares the installed version with the server's and offers the update.
 */
public class VersionUtil {

    /**
     * True when the installed version is the server's version or newer, compared number by
     * number ("3.2.10" is newer than "3.2.7"). An empty server version, or an installed version
     * that can't be read, counts as latest.
     */
    public static boolean isLatest(String version) {
        if (TextUtils.isEmpty(version)) {
            return true;
        }
        String current = getVersionName();
        if (TextUtils.isEmpty(current)) {
            return true;
        }
        String[] mine = current.trim().split("\\.");
        String[] theirs = version.trim().split("\\.");
        int length = Math.max(mine.length, theirs.length);
        for (int i = 0; i < length; i++) {
            int a = i < mine.length ? StringUtil.toInt(mine[i]) : 0;
            int b = i < theirs.length ? StringUtil.toInt(theirs[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return true;
    }

    /**
     * Shows the update notes; "update" opens the download address in the browser.
     */
    public static void showDialog(final Context context, String des, final String url) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(des)
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (TextUtils.isEmpty(url)) {
                            ToastUtil.show("网址为空");
                            return;
                        }
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            ToastUtil.show("网址错误");
                        }
                    }
                })
                .show();
    }

    private static String getVersionName() {
        Context context = CommonAppContext.sInstance;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
