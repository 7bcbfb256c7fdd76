package com.bravebex.basevr.controls;

/**
 * Called when a control is clicked.
 */
public interface OnControlClick {
    void click(Control control);
}
