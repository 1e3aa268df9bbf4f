/*
 * Groups StudyStageBeans into fixed rows of SPAN_SIZE (3) slots for a grid, with each row an
 * instance holding an array and a fill index.
 */
package com.draveno.main.bean;

public class StudyStageDataBean {
    private StudyStageBean[] mStudyStageBeans;
    private String title;
    public static final int SPAN_SIZE = 3;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public StudyStageBean[] getStudyStageBean() {
        return mStudyStageBeans;
    }

    /**
     * Next free slot, running from 0 to SPAN_SIZE.
     */
    private int index;

    /**
     * Callers must keep the returned object for the next add: the fourth add returns a new row
     * holding that bean in slot 0, while the full row keeps its three. Unfilled slots stay null in
     * getStudyStageBean.
     */
    public StudyStageDataBean addStudyStageBeanAndLoadList(StudyStageBean studyStageBean) {
        if (mStudyStageBeans == null) {
            mStudyStageBeans = new StudyStageBean[SPAN_SIZE];
        }

        if (index == SPAN_SIZE) {
            StudyStageDataBean act = new StudyStageDataBean();
            act.addStudyStageBeanAndLoadList(studyStageBean);
            return act;
        }

        mStudyStageBeans[index] = studyStageBean;
        index++;
        return this;
    }
}
