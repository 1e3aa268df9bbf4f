package com.draveno.common.mob;

/**
 * Outcome of a share or a third-party login. onFinish follows whichever of the other three came.
 */
public interface MobCallback {

    void onSuccess(Object data);

    void onError();

    void onCancel();

    void onFinish();
}
