package com.draveno.common.interfaces;

import java.io.File;

/**
 * The outcome of picking a picture with the camera or from the album.
 */
public interface ImageResultCallback {
    /**
     * Called just before the camera opens.
     */
    void beforeCamera();

    /**
     * The picked picture; may be null.
     */
    void onSuccess(File file);

    void onFailure();
}
