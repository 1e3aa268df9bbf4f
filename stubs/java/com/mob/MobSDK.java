package com.mob;

/**
 * Stand-in for the Mob SDK entry (share and one-key login services, not rebuilt here): it takes the
 * privacy-policy answer and reports it as accepted.
 */
public class MobSDK {
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
