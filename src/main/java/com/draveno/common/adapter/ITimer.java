package com.draveno.common.adapter;

/**
 * An item counting down in a TimeAdapter: its remaining time in ticks.
 */
public interface ITimer {

    int getTime();

    void setTime(int time);
}
