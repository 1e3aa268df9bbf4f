/*
 * Asks for runtime permissions on an activity's behalf and reports one Boolean to a
 * CommonCallback. When all are already granted the callback hears true at once; otherwise a
 * PermissionFragment is added, makes the request in onStart, and reports and removes itself when
 * the answer arrives.
 */
package com.draveno.common.utils;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.draveno.common.interfaces.CommonCallback;

/**
 * Asks for runtime permissions on behalf of an activity: the callback hears true when all are
 * granted. The request runs in a headless fragment that receives the answer.
 */
public class ProcessResultUtil {
    private static final String TAG = "ProcessResultUtil";
    private static final int REQUEST_CODE = 1001;
    private final FragmentActivity mActivity;

    public ProcessResultUtil(FragmentActivity activity) {
        mActivity = activity;
    }

    public void requestPermissions(String[] permissions, CommonCallback<Boolean> callback) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        // An empty array counts as granted.
        if (granted) {
            callback.callback(true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mCallback = callback;
        // Committed at once so the fragment reaches onStart and sends the request.
        mActivity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
    }

    /**
     * Holds one permission request and hands its answer to the callback.
     */
    public static class PermissionFragment extends Fragment {
        String[] mPermissions;
        CommonCallback<Boolean> mCallback;

        @Override
        public void onStart() {
            super.onStart();
            if (mPermissions != null) {
                requestPermissions(mPermissions, REQUEST_CODE);
                // Cleared so a later onStart, such as when the permission dialog closes, does not
                // ask again.
                mPermissions = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Starts false for an empty result, as an interrupted request gives, and stays true
            // only if every result is granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (mCallback != null) {
                mCallback.callback(granted);
            }
            // The fragment removes itself after each answer; the request code is not checked.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
