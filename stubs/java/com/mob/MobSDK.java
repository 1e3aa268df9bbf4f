package com.mob;

/**
 * Stand-in for the Mob SDK entry (share and one-key login services, not rebuilt here): it keeps the
 * privacy-policy answer and reports it as accepted.
 */
public class MobSDK {
    private static boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
