/*
 * Renders a single-view scene on a GLSurfaceView and forwards each frame's view, projection and
 * Euler angles to the scene manager in BravebexContext. Each frame, the display rotation is
 * sampled after a delay, and drag angles plus initial offsets are turned into a model matrix. That
 * model matrix is combined with a look-at matrix and, when gyro tracking is active, the head
 * tracker's view. Zooming first narrows or widens the field of view and then moves the camera
 * distance, rebuilding the projection matrix as needed. A screenshot request is served at the end
 * of the next drawn frame on the GL thread.
 */
package com.bravebex.viewer

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.os.Bundle
import android.util.Log
import android.view.Surface
import android.view.WindowManager
import com.bravebex.basevr.framework.BravebexContext
import com.bravebex.basevr.framework.ResourcesManager
import com.bravebex.basevr.framework.SceneManager
import de.greenrobot.event.EventBus
import java.nio.IntBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import kotlin.math.tan

class ViewerGLRenderer(val context: Context): GLSurfaceView.Renderer {
    /**
     * Look-at matrix rebuilt every frame in onDrawFrame; in gyro mode it is also rotated about Z
     * by rotationAngle.
     */
    private val rotateMatrix = FloatArray(16)
    private val camera = FloatArray(16)
    /**
     * Three angles in radians from atan2, written by calculateEuler from the final view matrix and
     * passed to onNewFrame.
     */
    private val euler = FloatArray(3)
    private val modelMatrix = FloatArray(16)
    /**
     * Identity until the head tracker fills it; reused by both onDrawFrame and getRotationOY.
     */
    private val headViewMatrix = FloatArray(16)
    private val viewMatrix = FloatArray(16)
    private val headModelMatrix = FloatArray(16)
    /**
     * Degrees, since perspectiveM converts it with /180*PI; zooming keeps it between MIN_FOV and
     * MAX_FOV.
     */
    private var fov = Constants.DEFAULT_FOV
    /**
     * Start at 1 so the aspect ratios in rebuildProjectionMatrix are defined before the first
     * onSurfaceChanged.
     */
    private var width = 1f
    private var height = 1f
    private val display by lazy { (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay }
    /**
     * Radians, converted to degrees in transformation; rotate clamps rotateX to ±π/2 and wraps
     * rotateY into [-π, π], while rotateZ is changed only by onRestoreInstanceState.
     */
    private var rotateX = 0f
    private var rotateY = 0f
    private var rotateZ = 0f
    /**
     * Added to the degree-converted drag angles in transformation, so they are in degrees too.
     */
    var initialVectorX = 0f
    var initialVectorY = 0f
    var initialVectorZ = 0f
    /**
     * Combined angles from the last transformation call.
     */
    var currentVectorX = 0f
        private set
    var currentVectorY = 0f
        private set
    var currentVectorZ = 0f
        private set
    // -1 means the initial display rotation is not known yet
    private var initialRotation = -1
    private var rotation = initialRotation
    /**
     * Zero means the delay timer has not started; the first updateDisplayRotation call starts it.
     */
    private var initialRotationTimeMs = 0L
    /**
     * Degrees about Z compensating for how far the display has turned from the initial rotation;
     * used only in gyro mode.
     */
    private var rotationAngle = 0f
    val bravebexContext: BravebexContext
    var lockMode = false
        set(value) {
            field = value
            reset()
        }
    /**
     * Replaced by a new array on every rebuild, so a reference held elsewhere keeps the old
     * values.
     */
    var projectionMatrix = FloatArray(16)
        private set
    /**
     * One-shot request; onDrawFrame clears it before invoking it.
     */
    private var screenshotCallback: ScreenshotCallback? = null
    internal var headTracker: ViewerHeadTracker? = null
    /**
     * Extra camera distance used only once fov has reached its widest step; kept within 0 to
     * MAX_DISTANCE.
     */
    private var cameraZ = 0f
    companion object {
        private var HPI = Math.PI.toFloat() / 2f
        private var PI2 = Math.PI.toFloat() * 2f
        const val DISPLAY_ROTATION_DELAY_MS = 500
        private val TAG: String = ViewerGLRenderer::class.java.simpleName
    }

    /**
     * Undoes camera distance first, then narrows fov. With fov 60 and FOV_ZOOM_STEP*delta equal to
     * 5, fov becomes 55, but only if that stays at or above MIN_FOV; otherwise the call changes
     * nothing.
     */
    fun zoomIn(delta: Float) {
        if (cameraZ <= 0) {
            cameraZ = 0f
            if ((fov - Constants.FOV_ZOOM_STEP * delta) >= Constants.MIN_FOV) {
                fov = max(Constants.MIN_FOV, fov - Constants.FOV_ZOOM_STEP * delta)
                rebuildProjectionMatrix()
            }
        } else {
            // While cameraZ is positive, only the distance shrinks; fov starts narrowing on a
            // later call once cameraZ is 0.
            cameraZ = max(0f, cameraZ - Constants.CAMERA_ZOOM_STEP * delta)
        }
    }

    /**
     * Mirrors zoomIn: widens fov while a step stays within MAX_FOV, and once a step would pass it,
     * moves the camera back instead.
     */
    fun zoomOut(delta: Float) {
        if ((fov + Constants.FOV_ZOOM_STEP * delta) <= Constants.MAX_FOV) {
            fov = min(Constants.MAX_FOV, fov + Constants.FOV_ZOOM_STEP * delta)
            rebuildProjectionMatrix()
        } else {
            cameraZ = min(Constants.MAX_DISTANCE, cameraZ + Constants.CAMERA_ZOOM_STEP * delta)
        }
    }

    init {
        // Resources manager whose autoclick is always off.
        val resourcesManager = object : ResourcesManager(context) {
            override fun getAutoclick(): Boolean {
                return false
            }
        }
        val sceneManager = SceneManager()
        val bus = EventBus.getDefault()
        bravebexContext = BravebexContext(sceneManager, resourcesManager, bus)
        // The scene manager needs the back-reference to the context that wraps it.
        sceneManager.bravebexContext = bravebexContext
        Matrix.setIdentityM(headViewMatrix, 0)
        Matrix.setIdentityM(viewMatrix, 0)
        // Camera at (0,0,-1) looking at the origin with +Y up; handed to the scene manager every
        // frame.
        Matrix.setLookAtM(camera, 0, 0f, 0f, -1f, 0f, 0f, 0f, 0f, 1f, 0f)
    }

    /**
     * Only the projection depends on lockMode, so resetting means rebuilding it.
     */
    private fun reset() {
        rebuildProjectionMatrix()
    }

    override fun onSurfaceCreated(unused: GL10, config: EGLConfig) {
        Log.d(TAG, "onSurfaceCreated")
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        bravebexContext.sceneManager.onSurfaceCreated(config)
    }

    override fun onDrawFrame(unused: GL10) {
        // Runs before the guard below so the rotation delay can elapse while frames are skipped.
        updateDisplayRotation()
        // Lock mode ignores zoom distance and uses a fixed one.
        val distance = if (lockMode) Constants.DEFAULT_DISTANCE else cameraZ
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        // Until the initial display rotation is sampled, frames are only cleared, not drawn.
        if (initialRotation < 0) return
        transformation()
        // Eye at z = distance+1 looking one unit toward -Z, with -Y as up; a larger distance
        // shifts both points along +Z.
        Matrix.setLookAtM(rotateMatrix, 0, 0f, 0f, distance + 1f, 0f, 0f, distance + 0f, 0f, -1f, 0f)
        if (!lockMode) {
            val headTracker = headTracker
            if (headTracker != null && headTracker.isGyroTracking) {
                headTracker.getLastHeadView(headViewMatrix, 0)
                // Gyro path order is view = rotate × headView × model, so head motion applies
                // after the drag/initial orientation.
                Matrix.multiplyMM(headModelMatrix, 0, headViewMatrix, 0, modelMatrix, 0)
                Matrix.rotateM(rotateMatrix, 0, rotationAngle, 0f, 0f, 1f)
                Matrix.multiplyMM(viewMatrix, 0, rotateMatrix, 0, headModelMatrix, 0)
            } else {
                Matrix.multiplyMM(viewMatrix, 0, rotateMatrix, 0, modelMatrix, 0)
            }
        } else {
            Matrix.multiplyMM(viewMatrix, 0, rotateMatrix, 0, modelMatrix, 0)
        }
        // Angles come from the final view matrix, so they include head tracking and display
        // compensation.
        calculateEuler(viewMatrix)
        with(bravebexContext.sceneManager) {
            setCamera(camera)
            onNewFrame(viewMatrix, euler)
            setFpsToLog(true)
            onDrawEye(0, viewMatrix, projectionMatrix)
            onFinishFrame()
        }
        // Reading pixels here, on the GL thread right after drawing, captures this frame; clearing
        // first serves each request once.
        screenshotCallback?.let {
            screenshotCallback = null
            it.onScreenshotTaken(getImage())
        }
    }

    /**
     * Forces the initial rotation to be sampled again. With delayed set, the timer is backdated by
     * the full delay, so the next frame samples at once. Otherwise the next frame restarts the
     * timer and waits the full delay.
     */
    fun resetDisplayRotation(delayed: Boolean = false) {
        initialRotation = -1
        rotation = initialRotation
        rotationAngle = 0f
        headTracker?.initialRotation = rotation
        initialRotationTimeMs = if (delayed) System.currentTimeMillis() - DISPLAY_ROTATION_DELAY_MS else 0L
    }

    // The initial display rotation is taken only after the delay has passed
    private fun updateDisplayRotation() {
        val rotation = display.rotation
        if (initialRotationTimeMs == 0L) {
            initialRotationTimeMs = System.currentTimeMillis()
            return
        }
        if (initialRotation < 0) {
            if ((System.currentTimeMillis() - initialRotationTimeMs) < DISPLAY_ROTATION_DELAY_MS) return
            initialRotation = rotation
            headTracker?.initialRotation = rotation
        }
        if (this.rotation != rotation) {
            // Angle is the current display rotation minus the initial one. For example, initial
            // ROTATION_90 and current ROTATION_270 give -90 + -90 = -180. ROTATION_0 and
            // ROTATION_180 contribute 0.
            rotationAngle = when(rotation) {
                Surface.ROTATION_90 -> 90f
                Surface.ROTATION_270 -> -90f
                else -> 0f
            }
            rotationAngle += when (initialRotation) {
                Surface.ROTATION_90 -> -90f
                Surface.ROTATION_270 -> 90f
                else -> 0f
            }
        }
    }

    fun getRotationOX() = 0f

    /**
     * With gyro tracking and no lock, yaw comes from the head view via a quaternion; otherwise it
     * is the drag yaw rotateY in radians.
     */
    fun getRotationOY(): Float {
        val headTracker = headTracker
        if (headTracker != null && !lockMode && headTracker.isGyroTracking) {
            headTracker.getLastHeadView(headViewMatrix, 0)
            return Quaternion.fromRotationMatrix(headViewMatrix).eulerAngles()[0].toFloat()
        }
        return rotateY
    }

    /**
     * Reads the column-major rotation part; t is the cosine of the middle angle. When t is near
     * zero, or NaN since the negated comparison catches it, the last angle is fixed at 0 and the
     * first comes from other entries. Identity gives t = 1 and all angles 0.
     */
    private fun calculateEuler(matrix: FloatArray) {
        val t = sqrt((matrix[0] * matrix[0] + matrix[1] * matrix[1]).toDouble())
        if (!(t >= 1e-6)) {
            euler[0] = atan2(-matrix[9].toDouble(), matrix[5].toDouble()).toFloat()
            euler[1] = atan2(-matrix[2].toDouble(), t).toFloat()
            euler[2] = 0f
        } else {
            euler[0] = atan2(matrix[6].toDouble(), matrix[10].toDouble()).toFloat()
            euler[1] = atan2(-matrix[2].toDouble(), t).toFloat()
            euler[2] = atan2(matrix[1].toDouble(), matrix[0].toDouble()).toFloat()
        }
    }

    /**
     * Rebuilds modelMatrix from scratch: two base vectors are rotated about X, then Y, then Z by
     * x, y, z. The first becomes the eye position looking at the origin, and the second becomes
     * the up direction.
     */
    private fun transformation() {
        Matrix.setIdentityM(modelMatrix, 0)
        val xC: Float
        val yC: Float
        val zC: Float
        if (lockMode) {
            xC = 0f
            yC = 0f
            zC = 0f
        } else {
            xC = (run {
                val headTracker = headTracker

                if (headTracker != null) {
                    if (headTracker.isGyroTracking) {
                        // Gyro tracking adds a quarter turn to pitch, so rotateX 0 becomes 90
                        // degrees.
                        HPI + rotateX
                    } else rotateX
                } else rotateX
            }.toDouble() * 180.0 / PI).toFloat()
            yC = (rotateY.toDouble() * 180.0 / PI).toFloat()
            zC = (rotateZ.toDouble() * 180.0 / PI).toFloat()
        }
        // Offsets apply in lock mode too, so lock mode shows just the initial orientation.
        val x = xC + initialVectorX
        val y = yC + initialVectorY
        val z = zC + initialVectorZ
        currentVectorX = x
        currentVectorY = y
        currentVectorZ = z
        val vUp = Quaternion(0.0, 0.0, 1.0, 0.0)
        val vForward = Quaternion(0.0, 1.0, 0.0, 0.0)
        var newVUp = Quaternion.rotate(vUp.x, vUp.y, vUp.z, 1.0, 0.0, 0.0, x)
        newVUp = Quaternion.rotate(newVUp.x, newVUp.y, newVUp.z, 0.0, 1.0, 0.0, y)
        newVUp = Quaternion.rotate(newVUp.x, newVUp.y, newVUp.z, 0.0, 0.0, 1.0, z)
        var newVForward = Quaternion.rotate(vForward.x, vForward.y, vForward.z, 1.0, 0.0, 0.0, x)
        newVForward = Quaternion.rotate(newVForward.x, newVForward.y, newVForward.z, 0.0, 1.0, 0.0, y)
        newVForward = Quaternion.rotate(newVForward.x, newVForward.y, newVForward.z, 0.0, 0.0, 1.0, z)
        Matrix.setLookAtM(modelMatrix, 0,
            newVUp.x.toFloat(), newVUp.y.toFloat(), newVUp.z.toFloat(), 0f, 0f, 0f,
            newVForward.x.toFloat(), newVForward.y.toFloat(), newVForward.z.toFloat())
    }

    override fun onSurfaceChanged(unused: GL10, width: Int, height: Int) {
        Log.d(TAG, "onSurfaceChanged")
        GLES20.glViewport(0, 0, width, height)
        // Size must be stored before rebuilding, since the ratios depend on it.
        this.width = width.toFloat()
        this.height = height.toFloat()
        rebuildProjectionMatrix()
        bravebexContext.sceneManager.onSurfaceChanged(width, height)
    }

    private fun rebuildProjectionMatrix() {
        // In every branch, m0/m5 equals height/width, keeping pixels square.
        projectionMatrix = if (lockMode) {
            val ratio = abs(height / width)
            perspectiveMFromAspect(Constants.DEFAULT_FOV, ratio, Constants.Z_NEAR, Constants.Z_FAR)
        } else {
            // Landscape: vertical angle is fov*h/w. At 1920×1080 with fov 90, that is 50.625°, m5
            // ≈ 2.11 and m0 ≈ 1.19. Portrait: the vertical angle is fov itself.
            if (width >= height) {
                val ratio = abs(height / width)
                perspectiveM(ratio * fov, fov, Constants.Z_NEAR, Constants.Z_FAR)
            } else {
                val ratio = abs(width / height)
                perspectiveM(fov, ratio * fov, Constants.Z_NEAR, Constants.Z_FAR)
            }
        }
    }

    /**
     * Column-major OpenGL perspective: angle in degrees is the vertical field; the X focal length
     * is divided by otherAngle/angle.
     */
    private fun perspectiveM(angle: Float, otherAngle: Float, zNear: Float, zFar: Float): FloatArray {
        val matrix = FloatArray(16)
        val scale = otherAngle / angle
        val fovy = (angle.toDouble() / 180.0 * PI).toFloat()
        val focalLength = (1.0 / tan(fovy / 2.0)).toFloat()
        for (i in 0..15) {
            when (i) {
                10 -> matrix[i] = (zFar + zNear) / (zNear - zFar)
                14 -> matrix[i] = 2f * zFar * zNear / (zNear - zFar)
                5 -> matrix[i] = focalLength
                11 -> matrix[i] = -1f
                0 -> matrix[i] = focalLength / scale
                else -> matrix[i] = 0f
            }
        }
        return matrix
    }

    /**
     * Here aspect is height/width and divides m5, so fov spans the horizontal direction.
     */
    private fun perspectiveMFromAspect(fov: Float, aspect: Float, zNear: Float, zFar: Float): FloatArray {
        val matrix = FloatArray(16)
        val focalLength = (1.0 / tan((fov.toDouble() / 180.0 * PI)/ 2.0)).toFloat()
        for (i in 0..15) {
            when (i) {
                10 -> matrix[i] = (zFar + zNear)/(zNear - zFar)
                14 -> matrix[i] = 2f*zFar*zNear/(zNear - zFar)
                5 -> matrix[i] = focalLength / aspect
                11 -> matrix[i] = -1f
                0 -> matrix[i] = focalLength
                else -> matrix[i] = 0f
            }
        }
        return matrix
    }

    /**
     * Deltas are subtracted, so angles move opposite to the drag. For example, rotateY 3.0 with dy
     * -0.5 gives 3.5, wrapped to about -2.78.
     */
    fun rotate(dx: Float, dy: Float) {
        rotateX -= dx
        rotateY -= dy
        if (rotateX > HPI) rotateX = HPI
        if (rotateX < -HPI) rotateX = -HPI
        rotateY = rotateY.fixAngle()
    }

    private fun Float.fixAngle(): Float {
        var a = this
        // Loops handle values several turns out of range.
        while (a < -PI) a += PI2
        while (a > PI) a -= PI2
        return a
    }

    /**
     * A later request replaces one not yet served; the callback runs on the GL thread.
     */
    fun takeScreenshot(screenshotCallback: ScreenshotCallback) {
        this.screenshotCallback = screenshotCallback
    }

    // Reads the frame buffer, swaps red and blue and flips the image vertically
    private fun getImage(): Bitmap {
        // Uses the size from the last onSurfaceChanged.
        val w = width.toInt()
        val h = height.toInt()
        val glPixels = IntArray(w*h)
        val bitmapPixels = IntArray(w*h)
        val glPixelBuffer = IntBuffer.wrap(glPixels)
        glPixelBuffer.position(0)
        GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, glPixelBuffer)
        var i = 0
        while (i < h) {
            for (j in 0..w - 1) {
                val pix = glPixels[i*w + j]
                // Swaps bits 16–23 with bits 0–7; alpha and green bits stay in place.
                val blue = pix shr 16 and 0xff
                val red = pix shl 16 and 0x00ff0000
                val argb = pix and 0xff00ff00.toInt() or red or blue
                // GL rows start at the bottom, so row i goes to row h-i-1.
                bitmapPixels[(h - i - 1)*w + j] = argb
            }
            i++
        }
        return Bitmap.createBitmap(bitmapPixels, w, h, Bitmap.Config.ARGB_8888)
    }

    /**
     * Takes effect on the next drawn frame through transformation.
     */
    fun setInitialRotation(x: Double, y: Double, z: Double) {
        initialVectorX = x.toFloat()
        initialVectorY = y.toFloat()
        initialVectorZ = z.toFloat()
    }

    fun onSurfaceDestroyed() {
        Log.d(TAG, "onSurfaceDestroyed")
    }

    /**
     * Keys must match onRestoreInstanceState; lockMode and display rotation are not saved.
     */
    fun onSaveInstanceState(): Bundle {
        val bundle = Bundle()
        bundle.putFloat("rotateX", rotateX)
        bundle.putFloat("rotateY", rotateY)
        bundle.putFloat("rotateZ", rotateZ)
        bundle.putFloat("initialVectorX", initialVectorX)
        bundle.putFloat("initialVectorY", initialVectorY)
        bundle.putFloat("initialVectorZ", initialVectorZ)
        bundle.putFloat("currentVectorX", currentVectorX)
        bundle.putFloat("currentVectorY", currentVectorY)
        bundle.putFloat("currentVectorZ", currentVectorZ)
        bundle.putFloat("cameraZ", cameraZ)
        bundle.putFloat("fov", fov)
        return bundle
    }

    /**
     * A null bundle changes nothing, and a missing key keeps the current value. A restored fov
     * takes effect at the next projection rebuild, such as onSurfaceChanged.
     */
    fun onRestoreInstanceState(bundle: Bundle?) {
        if (bundle != null) {
            rotateX = bundle.getFloat("rotateX", rotateX)
            rotateY = bundle.getFloat("rotateY", rotateY)
            rotateZ = bundle.getFloat("rotateZ", rotateZ)
            initialVectorX = bundle.getFloat("initialVectorX", initialVectorX)
            initialVectorY = bundle.getFloat("initialVectorY", initialVectorY)
            initialVectorZ = bundle.getFloat("initialVectorZ", initialVectorZ)
            currentVectorX = bundle.getFloat("currentVectorX", currentVectorX)
            currentVectorY = bundle.getFloat("currentVectorY", currentVectorY)
            currentVectorZ = bundle.getFloat("currentVectorZ", currentVectorZ)
            cameraZ = bundle.getFloat("cameraZ", cameraZ)
            fov = bundle.getFloat("fov", fov)
        }
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface ScreenshotCallback {
        fun onScreenshotTaken(bitmap: Bitmap)
    }
}
