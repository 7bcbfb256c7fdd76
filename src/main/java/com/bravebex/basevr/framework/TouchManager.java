/*
 * Turns raw touch callbacks into TouchInfo records kept per index and hands them to the active
 * scene. The scene sees each record first through onTouchEvent, and only when it returns false are
 * click or back calls made. touchInfos holds the open record for each index between calls, and
 * reset empties every slot.
 */
package com.bravebex.basevr.framework;

import com.bravebex.basevr.controls.Control;

import java.util.Arrays;

public class TouchManager implements TouchListener {

	public final SceneManager sceneManager;
	public final TouchInfo[] touchInfos;

	public TouchManager(SceneManager sceneManager) {
		this.sceneManager = sceneManager;
		// Seven slots, so any index outside 0 to 6 throws when updateTouchInfo reads the array.
		touchInfos = new TouchInfo[7];
		Arrays.fill(touchInfos, null);
	}

	@Override
	public void touchAction(int index, int action, float x, float y, float pressure, long timestamp, Control control) {
		Scene scene = sceneManager.getActiveScene();
		if(scene == null) {
			return;
		}

		// With no active scene the method returns before this call, so the slot is not updated
		// either.
		TouchInfo info = updateTouchInfo(index, action, x, y, pressure, timestamp, control);
		if(info == null) {
			return;
		}

		boolean result = scene.onTouchEvent(info, control);

		if(result) {
			return;
		}

		// A click needs the touch to end on the same control it began on, which is what the
		// initial control carried across records lets this check.
		if(info.getSource() == 1 &&
			info.getAction() == 3 &&
			info.getInitialControl() == control) {
			scene.onClick(control);
		}

		if(info.getSource() == 2 &&
			info.getAction() == 3) {
			scene.onBack();
		}
	}

	public final TouchInfo updateTouchInfo(int index, int action, float x, float y, float pressure, long timestamp, Control control) {
		TouchInfo prevInfo = touchInfos[index];

		TouchInfo result = null;
		switch (action) {
			case 1:
				// first contact starts a touch (1), a repeated one continues it (2)
				if(prevInfo == null) {
					result = new TouchInfo(index, 1, x, y, pressure, timestamp, timestamp, control);
				} else {
					result = new TouchInfo(index, 2, x, y, pressure, timestamp, prevInfo.getInitialTimestamp(), prevInfo.getInitialControl());
				}
				break;
			case 3:
				if(prevInfo == null) {
					result = new TouchInfo(index, 3, x, y, pressure, timestamp, timestamp, null);
				} else {
					result = new TouchInfo(index, 3, x, y, pressure, timestamp, prevInfo.getInitialTimestamp(), prevInfo.getInitialControl());
				}
				break;
		}

		if(result != null) {
			// Action 3 empties the slot, so the next action 1 at this index starts over with a
			// fresh initial timestamp and control; other actions leave result null and change
			// nothing.
			touchInfos[index] = action == 3 ? null : result;
		}

		return result;
	}
	
	public void reset() {
		Arrays.fill(touchInfos, null);
	}
}
