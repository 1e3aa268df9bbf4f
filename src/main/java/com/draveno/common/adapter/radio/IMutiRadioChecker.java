package com.draveno.common.adapter.radio;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An item of a single-choice list: its text, its id and its checked flag.
 */
public interface IMutiRadioChecker extends MultiItemEntity {

    String getContent();

    String getId();

    boolean isChecked();

    void setChecked(boolean checked);
}
