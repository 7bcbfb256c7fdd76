/*
 * Hosts a ViewerGLRenderer in a GLSurfaceView and links touch input, head tracking and lifecycle
 * events to the renderer and its scene manager. Touch positions and actions are recorded into a
 * ray provider that the scene manager queries. Its getRay unprojects the last touch point through
 * the renderer's projection matrix into a Ray. Lifecycle calls forward to the scene manager, and
 * onStart/onStop drive the head tracker. Saved state bundles the renderer's own state with the
 * view's. All wiring happens in init(), run from the init block declared last in the class.
 */
package com.bravebex.viewer

import android.annotation.SuppressLint
import android.content.Context
import android.opengl.GLSurfaceView
import android.opengl.GLU
import android.opengl.Matrix
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View

import com.bravebex.basevr.components.Ray
import com.bravebex.basevr.framework.IRayProvider
import com.bravebex.basevr.framework.Scene

import kotlin.math.max
import kotlin.math.min

@SuppressLint("ViewConstructor")
open class SceneSurfaceView : GLSurfaceView {

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	val renderer: ViewerGLRenderer by lazy { ViewerGLRenderer(context) }
	internal var scaleGestures: ViewerScaleGestures? = null
	private val modelViewProjection: FloatArray = FloatArray(16)
	/**
	 * Enabling the gyro first resets the renderer's display rotation. The flag is also pushed to
	 * any current head tracker.
	 */
	var isGyroEnabled: Boolean = true
		set(gyroEnabled) {
			field = gyroEnabled
			if (gyroEnabled) {
				renderer.resetDisplayRotation(true)
			}
			renderer.headTracker?.setGyroEnabled(gyroEnabled)
		}

	/**
	 * The tracker lives on the renderer. Assigning one copies the current gyro flag to it, so a
	 * new tracker matches isGyroEnabled.
	 */
	internal var headTracker: ViewerHeadTracker?
		get() = renderer.headTracker
		set(tracker) {
			renderer.headTracker = tracker
			renderer.headTracker?.setGyroEnabled(isGyroEnabled)
		}
	/**
	 * Setters clamp x and y to at least 0. action keeps the last raw MotionEvent action.
	 * viewMatrix stays identity, so rays use only the projection.
	 */
	private var rayProvider = object : IRayProvider {
		var x = 0
			set(value) {
				field = Math.max(value, 0)
			}
		var y = 0
			set(value) {
				field = Math.max(value, 0)
			}
		var action = MotionEvent.INVALID_POINTER_ID
		val viewMatrix = FloatArray(16).let {
			Matrix.setIdentityM(it, 0)
			it
		}
		var available = false

		override fun isRayAvailable() = true

		override fun getRay(ray: Ray) {
			val action = this.action
			// A ray is produced while the pointer is down or moving. After release, available
			// stays true until this call. The next query therefore still yields one ray at the
			// last position, then resets available to false.
			val pressed = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
			if (pressed || available) {
				screenToWorld(
					viewMatrix,
					renderer.projectionMatrix,
					1f * min(1f, x.toFloat() / measuredWidth),
					1f * (1f - min(1f, y.toFloat() / measuredHeight)),
					ray
				)
				available = pressed
			} else {
				ray.reset()
			}
		}
	}

	private fun init() {
		// GLSurfaceView requires the client version to be set before setRenderer. The preserved
		// EGL context survives onPause.
		setEGLContextClientVersion(2)
		setPreserveEGLContextOnPause(true)
		scaleGestures = ViewerScaleGestures(context, this)
		setOnTouchListener(scaleGestures)

		setRenderer(renderer)
		renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY

		if (headTracker == null) {
			headTracker = ViewerHeadTracker(context)
		}
		renderer.bravebexContext.sceneManager.setRayProvider(rayProvider)
		addOnTouchListener(object : View.OnTouchListener {

			override fun onTouch(v: View, event: MotionEvent): Boolean {
				rayProvider.action = event.action
				// Compares raw event.action, so pointer-indexed multi-touch actions fall to else.
				// ACTION_UP triggers onClick and returns before updating x and y, so the click
				// uses the last DOWN/MOVE position.
				when (event.action) {
					MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
						rayProvider.available = true
					}

					MotionEvent.ACTION_UP -> {
						renderer.bravebexContext.sceneManager.onClick()
						return true
					}

					else -> return true
				}
				// Float coordinates are truncated to Int, and negative values are clamped to 0 by
				// the setters.
				rayProvider.x = event.x.toInt()
				rayProvider.y = event.y.toInt()
				return true
			}
		})
	}

	fun onStart() {
		renderer.resetDisplayRotation()
		headTracker?.startTracking()
	}

	fun onStop() {
		headTracker?.stopTracking()
	}

	override fun onResume() {
		super.onResume()
		renderer.bravebexContext.sceneManager.onResume()
	}

	override fun onPause() {
		// The scene manager is told of pause before the GL thread pauses, and of resume only after
		// it resumes.
		renderer.bravebexContext.sceneManager.onPause()
		super.onPause()
	}

	fun setZoom(scale: Float) {
		// A scale of 1 means no change. Example: 1.25 gives zoomIn(0.25), and 0.8 gives
		// zoomOut(0.2).
		val zoom = scale - 1f
		if (zoom != 0f) {
			if (zoom > 0) {
				renderer.zoomIn(zoom)
			} else {
				renderer.zoomOut(-zoom)
			}
		}

		requestRender()
	}

	fun showScene(scene: Scene) {
		renderer.bravebexContext.sceneManager.show(scene)
	}

	override fun onSaveInstanceState(): Parcelable? {
		val bundle = Bundle()
		// Restore reads these same two keys.
		bundle.putParcelable("saveInstanceState", super.onSaveInstanceState())
		bundle.putParcelable("renderer", renderer.onSaveInstanceState())
		return bundle
	}

	override fun onRestoreInstanceState(state: Parcelable?) {
		// Throws ClassCastException if the state is not the Bundle built by onSaveInstanceState.
		state as Bundle
		renderer.onRestoreInstanceState(state.getBundle("renderer"))
		super.onRestoreInstanceState(state.getParcelable("saveInstanceState"))
	}

	override fun surfaceDestroyed(holder: SurfaceHolder) {
		renderer.onSurfaceDestroyed()
		super.surfaceDestroyed(holder)
	}

	override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
		super.surfaceChanged(holder, format, w, h)
	}

	override fun onDetachedFromWindow() {
		// Scenes are removed before the view finishes detaching.
		renderer.bravebexContext.sceneManager.removeAllScenes()
		super.onDetachedFromWindow()
	}

	/**
	 * x and y are normalized 0..1 coordinates. The point is unprojected at depth 0 (near) and
	 * depth 1 (far), and t locates where that line crosses z = 0. Example: near z 1 and far z −9
	 * give t = 0.1. direct receives that crossing point itself, and start receives the near point.
	 */
	fun screenToWorld(viewMatrix: FloatArray, projMatrix: FloatArray, x: Float, y: Float, result: Ray) {
		val nearWorldPoint = unProject(viewMatrix, projMatrix, x, y, 0f)
		val farWorldPoint = unProject(viewMatrix, projMatrix, x, y, 1f)

		// Intersection of the near-far line with the z = 0 plane
		val t =
			nearWorldPoint[2] / (nearWorldPoint[2] - farWorldPoint[2])
		val relativeX = nearWorldPoint[0] + t * (farWorldPoint[0] - nearWorldPoint[0])
		val relativeY = nearWorldPoint[1] + t * (farWorldPoint[1] - nearWorldPoint[1])

		result.start.set(nearWorldPoint[0].toDouble(),
			nearWorldPoint[1].toDouble(),
			nearWorldPoint[2].toDouble())

		result.direct.set(relativeX.toDouble(), relativeY.toDouble(), 0.0)
	}

	private fun unProject(iView: FloatArray, iProjection: FloatArray, winX: Float, winY: Float, winZ: Float): FloatArray {
		// The viewport (0,0,1,1) lets winX and winY be fractions instead of pixels. The
		// homogeneous result is divided by w.
		val position = floatArrayOf(0f, 0f, 0f, 0f)
		GLU.gluUnProject(
			winX, winY, winZ,
			iView, 0,
			iProjection, 0,
			intArrayOf(0, 0, 1, 1), 0,
			position, 0
		)
		position[0] /= position[3]
		position[1] /= position[3]
		position[2] /= position[3]
		position[3] = 1f
		return position
	}

	fun worldToScreen(viewMatrix: FloatArray, projMatrix: FloatArray, coords: FloatArray, width: Int, height: Int): IntArray {
		val projected = floatArrayOf(0f, 0f, 0f, 0f)
		// Combines projection·view into the shared modelViewProjection buffer, then projects and
		// divides by w into normalized device coordinates.
		Matrix.multiplyMM(modelViewProjection, 0, projMatrix, 0, viewMatrix, 0)
		Matrix.multiplyMV(projected, 0, modelViewProjection, 0, coords, 0)
		projected[0] /= projected[3]
		projected[1] /= projected[3]
		projected[2] /= projected[3]
		projected[3] = 1f

		// Maps NDC −1..1 to 0..width and flips y. Example: NDC (0,0) on 1080×1920 gives (540,
		// 960). Values are clamped to the screen bounds.
		val x = min(width, max(0, Math.round((projected[0] + 1f).toDouble() / 2.0 * width).toInt()))
		val y = min(height, max(0, Math.round((1f - projected[1]).toDouble() / 2.0 * height).toInt()))

		return intArrayOf(x, y)
	}

	val rotationOY: Float
		get() = renderer.getRotationOY()

	val rotationOX: Float
		get() = renderer.getRotationOX()

	fun rotate(x: Float, y: Float) {
		renderer.rotate(x, y)
	}

	fun setInitialRotation(x: Double, y: Double, z: Double) {
		renderer.setInitialRotation(x, y, z)
	}


	val currentVectorX: Float
		get() = renderer.currentVectorX
	val currentVectorY: Float
		get() = renderer.currentVectorY
	val currentVectorZ: Float
		get() = renderer.currentVectorZ
	val initialVectorX: Float
		get() = renderer.initialVectorX
	val initialVectorY: Float
		get() = renderer.initialVectorY
	val initialVectorZ: Float
		get() = renderer.initialVectorZ

	fun addOnTouchListener(onTouchListener: View.OnTouchListener) {
		// Does nothing while scaleGestures is null; init() sets it before registering listeners.
		scaleGestures?.addOnTouchListener(onTouchListener)
	}

	companion object {
		private val TAG = ViewerGLSurfaceView::class.java.simpleName
	}

	/**
	 * Declared after all properties, so rayProvider and the other fields are initialized before
	 * init() uses them.
	 */
	init {
		init()
	}
}
