package com.draveno.common.server.observer;

import android.content.Context;

/**
 * An observer that makes the user wait on a loading dialog until its call ends.
 */
public abstract class WaitObserver<T> extends DialogObserver<T> {

    public WaitObserver(Context context) {
        super(context);
    }
}
