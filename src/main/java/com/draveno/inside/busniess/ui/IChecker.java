package com.draveno.inside.busniess.ui;

/**
 * An item of a radio group that knows whether it is checked.
 */
public interface IChecker {
    boolean isChecked();
}
