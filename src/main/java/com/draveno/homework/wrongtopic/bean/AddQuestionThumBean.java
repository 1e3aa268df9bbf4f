/*
 * One answer-photo slot. A null thumb marks the empty add-photo slot.
 */
package com.draveno.homework.wrongtopic.bean;

import java.io.File;

public class AddQuestionThumBean {
    public File mThumb;

    public File getThumb() {
        return mThumb;
    }

    public void setThumb(File thumb) {
        mThumb = thumb;
    }
}
