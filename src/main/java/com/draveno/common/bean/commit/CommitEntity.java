package com.draveno.common.bean.commit;

import com.draveno.common.bean.DataListner;

/**
 * Base of a form bean. A subclass says in observerCondition() when its required fields are
 * filled and calls observer() from each setter; the listener then hears whether the form is
 * complete. Attaching the listener does not report the current state, only later changes do.
 */
public abstract class CommitEntity {
    private DataListner mDataListner;

    /**
     * True when every required field is filled.
     */
    public abstract boolean observerCondition();

    /**
     * Tells the listener, if any, whether the form is complete now.
     */
    public void observer() {
        if (mDataListner != null) {
            mDataListner.compelete(observerCondition());
        }
    }

    public void setDataListner(DataListner dataListner) {
        mDataListner = dataListner;
    }
}
