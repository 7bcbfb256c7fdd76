/*
 * Callback that receives a touch event together with the control it concerns.
 */
package com.bravebex.basevr.controls;

import com.bravebex.basevr.framework.TouchInfo;

public interface OnControlTouch {
    boolean onTouchEvent(TouchInfo touchInfo, Control control);
}
