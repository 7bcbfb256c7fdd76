/*
 * Adds to Entity what an on-screen VR control needs: a transform and alpha composed with its
 * parent, eased alpha and scale changes run through the parent's animator, per-camera frustum
 * visibility tests, gaze-ray hit testing, and focus, click and touch dispatch. Each frame the
 * owner calls calcModelViewProjection once per camera index, which stores the result that
 * isInViewBounds reads. getCursorPosition maps the control's width-by-height rectangle into view
 * space and intersects it with a ray, and isLookingAtObject turns that into a yes or no. compare
 * gives the draw and hit-test order used when the owner sorts its children.
 */
package com.bravebex.basevr.controls;

import android.opengl.Matrix;
import android.opengl.Visibility;
import android.view.animation.BaseInterpolator;

import com.bravebex.basevr.components.Ray;
import com.bravebex.basevr.framework.BoundingBox;
import com.bravebex.basevr.framework.GeometryHelpers;
import com.bravebex.basevr.framework.ParentProvider;
import com.bravebex.basevr.framework.ResourcesManager;
import com.bravebex.basevr.framework.TouchInfo;
import com.bravebex.basevr.framework.Utilities;
import com.bravebex.basevr.framework.animation.Animation;
import com.bravebex.basevr.framework.animation.Animator;
import com.bravebex.basevr.framework.engine.GlEngine;
import com.bravebex.basevr.utils.FdLog;
import com.google.vr.sdk.base.sensors.internal.Vector3d;

public abstract class Control extends Entity {
	/**
	 * Duration for a full unit of change, used by both the alpha and the scale animation, which
	 * scale it by the distance to travel: fading from 1 to 0.25 gives 400 * 0.75 = 300.
	 */
	public static final float ALPHA_ANIMATION_TIME = 400f;
	/**
	 * Codes kept per camera in visibilityTestResults. isInViewBounds only checks whether a code
	 * differs from VISIBILITY_INVISIBLE.
	 */
	public static final byte VISIBILITY_INVISIBLE = 0;
	public static final byte VISIBILITY_PARTIAL = 1;
	public static final byte VISIBILITY_VISIBLE = 2;
	public static final byte FOCUS_EVENTS_MODE_SINGLE = 0;
	public static final byte FOCUS_EVENTS_MODE_ALL = 1;

	/**
	 * Scratch space for getCursorPosition, reused on every call so that no allocation happens per
	 * frame. Each call overwrites the values left by the last one.
	 */
	public final float objS1Vec[]   = new float[4];
	public final float objS2Vec[]   = new float[4];
	public final float objS3Vec[]   = new float[4];

	public final Vector3d S1         = new Vector3d();
	public final Vector3d S2         = new Vector3d();
	public final Vector3d S3         = new Vector3d();
	/**
	 * Hit point filled by getCursorPosition. It is reset to z = -1 before each intersection, and
	 * isLookingAtObject counts only z >= 0 as a hit.
	 */
	public final Vector3d cursor     = new Vector3d(0, 0, -1);

	public long uid = -1;
	public OnControlClick clickListener = null;
	public OnControlFocus focusListener = null;
	public OnControlTouch touchListener = null;
	public ParentProvider parent = null;

	/**
	 * Homogeneous points with w = 1 so that translation applies. getCursorPosition writes width
	 * into xAxisVec[0] and height into yAxisVec[1] before each use, giving the corners (0,0),
	 * (w,0) and (0,h).
	 */
	public float[] originVec = new float[]{0.0f, 0.0f, 0.0f, 1.0f};
	public float[] xAxisVec = new float[]{0.0f, 0.0f, 0.0f, 1.0f};
	public float[] yAxisVec = new float[]{0.0f, 0.0f, 0.0f, 1.0f};
	/**
	 * One visibility code per camera index 0 to 2. calcModelViewProjection skips indices outside
	 * this range.
	 */
	public byte[] visibilityTestResults = new byte[]{0, 0, 0};

	public float[] modelViewProjection = new float[16];
	public float[] modelView = new float[16];
	/**
	 * Holds parent matrix times own matrix. getMatrix returns this same array each time, so a
	 * caller that keeps the result must copy it before the next call.
	 */
	public float[] matrixCache = new float[16];

	public BoundingBox bounds = new BoundingBox();
	public float target_scale = 1;
	public float target_alpha = 1;
	/**
	 * Holds the last parent alpha, own alpha and their product, so getAlpha can skip the multiply
	 * when both inputs are unchanged.
	 */
	public float[] alphaCache = new float[]{0, 0, 0};
	public String scaleAnimationKey;
	public String alphaAnimationKey;
	public int focusEventsMode = FOCUS_EVENTS_MODE_SINGLE;

	public boolean clickable = false;
	public boolean focused = false;
	public boolean disableWhenTransparent = true;
	/**
	 * Three states: 1 on, 0 off, and -1 meaning follow isClickable(). focusableState below uses
	 * the same scheme.
	 */
	public int autoClickMode = -1;
	public int focusableState = -1;
	public boolean isVisible = true;
	public boolean comparable = true;
	public int sortIndex = 0;
	public boolean forcedFocus = false;
	public boolean visibilityChecking = true;

	
	public Control() {
        super();
        // The keys include the instance hash so that this control's alpha and scale animations are
        // looked up under their own names in the parent's animator.
        scaleAnimationKey = "scale" + hashCode();
        alphaAnimationKey = "alpha" + hashCode();
    }
	
	public void init() {
	}

	public void dismiss() {
	}
	
	public void setParent(ParentProvider parent) {
		this.parent = parent;
	}
	
	public ParentProvider getParent() {
		return parent;
	}
	
	public float getTargetAlpha() {
		return target_alpha;
	}
	
	/**
	 * Without a parent, the control jumps straight to the target. With a parent, a new animation
	 * starts only when the target differs from the current alpha and either the target changed or
	 * nothing is running under the key. Repeating the same target mid-fade therefore does not
	 * restart the fade. Fading down uses the decelerate interpolator and fading up uses the
	 * accelerate one.
	 */
	public void setTargetAlpha(final float targetAlpha) {
		float a = getControlAlpha();
		if (parent == null) {
			if (target_alpha != targetAlpha) {
				target_alpha = targetAlpha;
				FdLog.e("control", "can't start animation without parent: alpha = " + a + "  target: " + targetAlpha);
				// The setAlpha override also records the value as target_alpha.
				setAlpha(targetAlpha);
			}
			return;
		}
		Animator.AnimationItem animation = parent.getAnimation(alphaAnimationKey);
		if (targetAlpha != a && (target_alpha != targetAlpha || (animation == null || animation.isStopped()))) {
			FdLog.d("control", "setTargetAlpha: " + targetAlpha + " this.targetAlpha: " + target_alpha);
			target_alpha = targetAlpha;
			ResourcesManager resourcesManager = parent.getBravebexContext().getResourcesManager();
			BaseInterpolator interpolator = a > targetAlpha ? resourcesManager.getDecelerateInterpolator() : resourcesManager.getAccelerateInterpolator();
			Animation alphaAnimation = new Animation() {
				public long duration;
				public float startValue = 0.0f;
				
				@Override
				public long getStartDelay() {
					return 0;
				}

				@Override
				public int getLoops() {
					return 1;
				}

				@Override
				public long getDuration() {
					return duration;
				}

				@Override
				public void onStart(Entity entity) {
					// The start value is read when the animator starts the animation, not when it
					// is created, so the duration matches the real distance: from 0.2 to 1 gives
					// 400 * 0.8 = 320.
					startValue = getControlAlpha();
					duration = (long)(ALPHA_ANIMATION_TIME * Math.abs(startValue - targetAlpha)); 
				}
				
				@Override
				public void onAnimate(Entity entity, float interpolatedTime) {
					// "alphaOnly" goes to Entity.setAlpha through setFloatValue, leaving
					// target_alpha untouched. Calling the setAlpha override here would reset
					// target_alpha on every frame.
					entity.setFloatValue("alphaOnly", Utilities.interpolate(interpolatedTime, 0, 1, startValue, targetAlpha));
				}

				@Override
				public void onStop(Entity entity) {
				}

				@Override
				public void onCancelled(Entity entity) {
				}
			};
			// If the parent refuses the animation, the value is applied at once so the control
			// still reaches the target.
			if (parent.startAnimation(alphaAnimation, this, alphaAnimationKey, interpolator) == null) {
				FdLog.e("control", "can't start animation");
				setAlpha(targetAlpha);
			}
		}
	}
	
	/**
	 * Follows the same start rules as setTargetAlpha, and the duration also uses
	 * ALPHA_ANIMATION_TIME: going from scale 1 to 1.5 gives 400 * 0.5 = 200.
	 */
	public void setTargetScale(final float targetScale) {
		float s = getScale();
		if (parent == null) {
			if (target_scale != targetScale) {
				target_scale = targetScale;
				FdLog.e("control", "can't start animation without parent: scale = " + s + "  target: " + targetScale);
				setScale(targetScale);
			}
			return;
		}
		Animator.AnimationItem animation = parent.getAnimation(scaleAnimationKey);
        if (targetScale != s && (target_scale != targetScale || (animation == null || animation.isStopped()))) {
            target_scale = targetScale;
            ResourcesManager resourcesManager = parent.getBravebexContext().getResourcesManager();
            BaseInterpolator interpolator = s > targetScale ? resourcesManager.getDecelerateInterpolator() : resourcesManager.getAccelerateInterpolator();
            Animation scaleAnimation = new Animation() {
                public long duration;
                public float startValue = 0.0f;

                @Override
                public long getStartDelay() {
                    return 0;
                }

                @Override
                public int getLoops() {
                    return 1;
                }

                @Override
                public long getDuration() {
                    return duration;
                }

                @Override
                public void onStart(Entity entity) {
                    startValue = entity.getFloatValue("scale");
                    duration = (long) (ALPHA_ANIMATION_TIME * Math.abs(startValue - targetScale));
                }

                @Override
                public void onStop(Entity entity) {
                }

                @Override
                public void onAnimate(Entity entity, float interpolatedTime) {
                    // "scaleOnly" is handled in setFloatValue by calling Entity.setScale directly.
                    entity.setFloatValue("scaleOnly", Utilities.interpolate(interpolatedTime, 0, 1, startValue, targetScale));
                }

                @Override
                public void onCancelled(Entity entity) {
                }
            };
            if (parent.startAnimation(scaleAnimation, this, scaleAnimationKey, interpolator) == null) {
                FdLog.e("control", "can't start animation");
                setScale(targetScale);
            }
        }
	}
	
    /**
     * Bounds are rebuilt lazily, at most once per draw after invalidateSize raised the flag. The
     * flag is cleared first, so a new invalidation during updateSize is kept for the next frame.
     */
    public void onDraw(GlEngine engine, float[] view, float[] projection, float[] viewProjection, int version) {
        if (isSizeChanged()) {
            setSizeChanged(false);
            updateSize();
        }
    }

    public void invalidateSize() {
        setSizeChanged(true);
    }
	
	public void updateSize() {
		// The bounding box vertices and indices are what computeVisibility tests against the
		// frustum.
		bounds.setDimensions(getWidth(), getHeight(), getDepth());
	}
	
	public boolean isFocusable() {
		// An explicit setFocusable choice wins. In the default state -1, a control is focusable
		// exactly when it is clickable.
		return focusableState == 1 || (clickable && focusableState == -1);
	}
	
	public void setFocusable(boolean focusable) {
		this.focusableState = focusable ? 1 : 0;
	}
	
	public boolean isVisible() {
		// Uses the control's own alpha, not the alpha combined with the parent. A control whose
		// own alpha is 0 counts as invisible unless disableWhenTransparent is off.
		return isVisible && (!disableWhenTransparent || super.getAlpha() > 0);
	}
	
	private byte computeVisibility() {
		// With checking off, the control reports VISIBILITY_PARTIAL, so isInViewBounds always
		// treats it as in view. Without bounds geometry it reports VISIBILITY_INVISIBLE. Otherwise
		// the Android visibility test's code is narrowed to a byte.
		if (visibilityChecking) {
			float[] vertices = bounds.getVertices();
			char[] indices = bounds.getIndices();
			return vertices != null && indices != null ? 
					(byte) Visibility.visibilityTest(modelViewProjection, 0, vertices, 0, indices, 0, indices.length)
					: VISIBILITY_INVISIBLE;
		}
		return VISIBILITY_PARTIAL;
	}
			
	public void setVisible(boolean visible) {
		this.isVisible = visible;
	}
	
	public void setDisableWhenTransparent(boolean disable) {
		this.disableWhenTransparent = disable;
	}
	
	@Override
	public float getAlpha() {
		// The result is the parent's alpha times the control's own alpha: a parent at 0.5 and own
		// alpha 0.8 give 0.4.
		if (parent == null)
			return super.getAlpha();
		float parentAlpha = parent.getAlpha();
		float a = super.getAlpha();
		if (parentAlpha == alphaCache[0] && a == alphaCache[1])
			return alphaCache[2];
		float newAlpha = parentAlpha * a;
		alphaCache[0] = parentAlpha;
		alphaCache[1] = a;
		alphaCache[2] = newAlpha;
		return newAlpha;
	}

	@Override
	public void setAlpha(float alpha) {
		super.setAlpha(alpha);
		target_alpha = alpha;
	}

	public float getControlAlpha() {
		// Own alpha only, ignoring the parent. The alpha animation starts from this value.
		return super.getAlpha();
	}

	public boolean isLookingAtObject(float[] view, final Ray ray) {
		// Controls that are not focusable or not visible are never hit, so gaze passes over them.
		if (!isFocusable() || !isVisible() || view == null)
			return false;
		Vector3d vec = getCursorPosition(view, ray);
		return vec.z >= 0;
	}

	@Override
	public float[] getMatrix() {
		// The parent's matrix is applied after the control's own, which places the control in the
		// parent's space.
		if (parent != null) {
			Matrix.multiplyMM(matrixCache, 0, parent.getMatrix(), 0, super.getMatrix(), 0);
			return matrixCache;
		}
		return super.getMatrix();
	}
	
	public float[] getControlMatrix() {
		return super.getMatrix();
	}
	
	/**
	 * modelViewProjection must be computed here before computeVisibility reads it. The camera
	 * index picks the result slot.
	 */
	public void calcModelViewProjection(float[] view, float[] projection, int camera) {
		Matrix.multiplyMM(modelView, 0, view, 0, getMatrix(), 0);
		Matrix.multiplyMM(modelViewProjection, 0, projection, 0, modelView, 0);

		if (camera >= 0 && camera < visibilityTestResults.length)
			visibilityTestResults[camera] = computeVisibility();
	}
	
	public byte getVisibilityTestResult(int camera) {
		return visibilityTestResults[camera];
	}
	
	public boolean isInViewBounds() {
		// True when at least one camera saw the control at least partly.
		return visibilityTestResults[1] != VISIBILITY_INVISIBLE 
				|| visibilityTestResults[2] != VISIBILITY_INVISIBLE
				|| visibilityTestResults[0] != VISIBILITY_INVISIBLE;
	}

	/**
	 * Also overwrites modelView with this view, replacing the value computed in
	 * calcModelViewProjection. The returned vector is the shared cursor field.
	 */
	public Vector3d getCursorPosition(float[] view, final Ray ray) {
		cursor.set(0, 0, -1);
		Matrix.multiplyMM(modelView, 0, view, 0, getMatrix(), 0);

		xAxisVec[0] = getWidth();
		yAxisVec[1] = getHeight();

		// S1 is the rectangle origin, S2 the end of its width edge and S3 the end of its height
		// edge, all in view space.
		Matrix.multiplyMV(objS1Vec, 0, modelView, 0, originVec, 0);
		Matrix.multiplyMV(objS2Vec, 0, modelView, 0, xAxisVec, 0);
		Matrix.multiplyMV(objS3Vec, 0, modelView, 0, yAxisVec, 0);

		S1.set(objS1Vec[0], objS1Vec[1], objS1Vec[2]);
		S2.set(objS2Vec[0], objS2Vec[1], objS2Vec[2]);
		S3.set(objS3Vec[0], objS3Vec[1], objS3Vec[2]);

		// Intersect the ray with the control's rectangle in view space.
		GeometryHelpers.intersectRayWithSquare(cursor, ray, S1, S2, S3);
		
		return cursor;
	}

    public Vector3d getCursor() {
        return cursor;
    }
	
	public void focus() {
		// The flag is set before the listener runs, so the listener sees the new state.
		focused = true;
		if (focusListener != null)
			focusListener.onControlFocused(this);
	}
	
	public void unfocus() {
		focused = false;
		if (focusListener != null)
			focusListener.onControlUnfocused(this);
	}
	
	public boolean isFocused() {
		return focused;
	}
	
	public void setOnClickListener(OnControlClick listener) {
		// Clickability follows the listener. Passing null also makes a control in the default
		// focus state unfocusable.
		clickable = listener != null;
		clickListener = listener;
	}

	public OnControlTouch getOnTouchListener() {
		return touchListener;
	}
	
	public void setOnTouchListener(OnControlTouch listener) {
		touchListener = listener;
	}
	
	public void setOnFocusListener(OnControlFocus listener) {
		// Makes the control focusable even when the listener is null.
		focusableState = 1;
		focusListener = listener;
	}

	public void onUpdate(long timeDelta) {
	}

	public void click() {
		if (clickListener != null) 
			clickListener.click(this);
	}
	
	public boolean onTouchEvent(final TouchInfo touchInfo, final Control controlUnder) {
		// Returns false when no listener is set, leaving the event unhandled.
		return touchListener != null && touchListener.onTouchEvent(touchInfo, controlUnder);
	}
	
	public Control getFocus() {
		return this;
	}
	
	public int compare(Control anotherControl) {
		// If this control is comparable and the other is not, the result is 1, and it is -1 when
		// only the other is. Between comparable controls, the larger sortIndex returns -1, and
		// equal indices fall back to comparing z. Two non-comparable controls compare equal.
		if (isComparable() || anotherControl.isComparable()) {
			if (isComparable() && !anotherControl.isComparable())
				return 1;
			else if (!isComparable())
				return -1;
			else if (sortIndex != anotherControl.sortIndex)
				return sortIndex > anotherControl.sortIndex ? -1 : 1;
			return Float.compare(getZ(), anotherControl.getZ());
		}
		return 0;
	}

	public boolean isComparable() {
		return comparable;
	}
	
	public void setComparable(boolean isComparable) {
		this.comparable = isComparable;
	}
	
	public boolean isClickable() {
		return clickable;
	}
	
	public void setClickable(boolean isClickable) {
		this.clickable = isClickable;
	}

	public boolean isAutoClickAvailable() {
		// Uses the same tri-state scheme as isFocusable: -1 follows isClickable().
		return autoClickMode == 1 || (autoClickMode == -1 && isClickable());
	}
	
	public void setAutoClick(boolean isAutoClick) {
		autoClickMode = (byte) (isAutoClick ? 1 : 0);
	}
	
	public long getUid() {
		return uid;
	}
	
	public void setUid(long uid) {
		this.uid = uid;
	}

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
	}

	@Override
	public boolean setFloatValue(String key, float value) {
		// The keys written by the animations and by "visible" bypass the overrides that would also
		// change target values. Any value above 0 counts as visible.
		switch (key) {
			case "scaleOnly":
				super.setScale(value);
				return true;
			case "alphaOnly":
				super.setAlpha(value);
				return true;
			case "visible":
				setVisible(value > 0);
				return true;
			default:
				return super.setFloatValue(key, value);
		}
	}

	@Override
	public float getFloatValue(String key) {
		switch (key) {
			case "visible":
				// Reports the full isVisible() rule, so a transparent control reads as 0 even when
				// its flag is set.
				return isVisible() ? 1 : 0;
			default:
				return super.getFloatValue(key);
		}
	}

	public boolean isForcedFocus() {
		return forcedFocus;
	}

	public void setForcedFocus(boolean forcedFocus) {
		this.forcedFocus = forcedFocus;
	}

	public int getFocusEventsMode() {
		return focusEventsMode;
	}

	public void setFocusEventsMode(int focusEventsMode) {
		this.focusEventsMode = focusEventsMode;
	}

	public void setVisibilityChecking(boolean visibilityChecking) {
		this.visibilityChecking = visibilityChecking;
	}
}
