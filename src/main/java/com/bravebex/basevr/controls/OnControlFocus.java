package com.bravebex.basevr.controls;

/**
 * Called when the cursor ray starts or stops pointing at a control.
 */
public interface OnControlFocus {
    void onControlFocused(Control control);

    void onControlUnfocused(Control control);
}
