package com.draveno.common.adapter.radio;

import java.util.List;

/**
 * Single-choice list with one row layout for every item; tapping a row selects it.
 */
public abstract class RadioAdapter<T extends IMutiRadioChecker> extends BaseMutiRadioAdapter<T> {

    public RadioAdapter(List<T> data) {
        super(data, ITEM_CLICK);
    }

    @Override
    public abstract int getLayoutId();
}
