package com.mob;

/**
 * Stand-in for the Mob SDK's result callback.
 */
public abstract class OperationCallback<T> {

    public abstract void onComplete(T t);

    public abstract void onFailure(Throwable throwable);
}
