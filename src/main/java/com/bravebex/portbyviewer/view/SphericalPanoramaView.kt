/*
 * Android surface view that shows a SphericalViewerScene and forwards points, tile loading,
 * tracking and click listeners to it. Its own logic turns a screen location into a direction on
 * the sphere: map2Dto360 builds a pick ray, intersects it with a sphere of the scene's radius and
 * maps the hit back through the inverted view matrix. centerTo uses such directions to compute
 * horizontal and vertical angle differences. It applies them through rotate either at once or
 * spread over an animator in smoothRotate. identityMatrix and invertMatrix are reused buffers that
 * each map2Dto360 call overwrites.
 */
package com.bravebex.portbyviewer.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.opengl.Matrix
import android.util.AttributeSet

import com.bravebex.basevr.components.Ray
import com.bravebex.basevr.controls.OnControlClick
import com.bravebex.portbyviewer.ControlTracker
import com.bravebex.portbyviewer.Point
import com.bravebex.portbyviewer.SphericalViewer
import com.bravebex.portbyviewer.SphericalViewerScene
import com.bravebex.portbyviewer.Vector2d
import com.bravebex.portbyviewer.ViewerMath
import com.bravebex.utils.splitter.IImageSplitterAlgorithm
import com.bravebex.utils.splitter.ImageSectorsCalculation
import com.bravebex.viewer.SceneSurfaceView
import com.bravebex.viewer.ViewerGLRenderer
import com.google.vr.sdk.base.sensors.internal.Vector3d

open class SphericalPanoramaView: SceneSurfaceView, SphericalViewer {

    protected val scene: SphericalViewerScene
    private var animationListener: Animator.AnimatorListener? = null

    /**
     * Stays the identity matrix; map2Dto360 passes it to screenToWorld and applies the inverted
     * view matrix itself afterwards.
     */
    private val identityMatrix = FloatArray(16)
    private val invertMatrix = FloatArray(16)

    /**
     * Runs in both secondary constructors after the super constructor and after the matrix fields
     * above are allocated, which setIdentityM relies on.
     */
    init {
        Matrix.setIdentityM(identityMatrix, 0)
        scene = SphericalViewerScene(renderer.bravebexContext)
        showScene(scene)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    open fun getImagesSetter(
            calculation: ImageSectorsCalculation,
            imageSplitterAlgorithm: IImageSplitterAlgorithm
    ): SphericalViewer.ImageSegmentsSetter {
        val sectorsAccessor = scene.getAccessor(calculation, imageSplitterAlgorithm)
        return object: SphericalViewer.ImageSegmentsSetter {
            override fun setImageToSector(id: Int, tile: Bitmap) {
                sectorsAccessor.setImageToSector(id, tile)
            }
        }
    }

    open fun takeSnapshot(callback: ViewerGLRenderer.ScreenshotCallback) {
        renderer.takeScreenshot(callback)
        // A render is requested right after the screenshot call so that a frame gets drawn for it.
        requestRender()
    }

    open fun setAnimationListener(listener: Animator.AnimatorListener?) {
        this.animationListener = listener
    }

    open fun setControlTracker(controlTracker: ControlTracker?) { scene.controlTracker = controlTracker }

    open fun setOnControlClickListener(listener: OnControlClick?) { scene.controlClickListener = listener }

    open fun addPoint(point: Point) = scene.addPoint(point)

    open fun removePoint(point: Point) = scene.removePoint(point)

    open fun resetPoints(points: Iterable<Point>) = scene.resetPoints(points)

    override fun centerTo(vector: Vector3d, animated: Boolean, screenLocation: Vector2d): Boolean {
        // Returns false without rotating when the view is not measured yet or the screen point
        // does not hit the sphere.
        var cv: Vector3d = map2Dto360(screenLocation) ?: return false
        // The caller's vector is changed in place: its start angles are read first, then it is
        // overwritten with the target direction, which the caller sees afterwards.
        vector.normalize()

        // Rotating by the negative horizontal angle brings the vector into the y–z plane, so the
        // vertical angle can be read from y and z alone.
        var angleH: Double = ViewerMath.getAngleRadians(vector.x, vector.z)
        ViewerMath.rotateVectorCC(vector, -angleH)
        vector.normalize()
        var angleV: Double = ViewerMath.getAngleRadians(vector.y, vector.z)

        vector.set(cv)

        vector.normalize()
        val angleHFinish = ViewerMath.getAngleRadians(vector.x, vector.z)
        ViewerMath.rotateVectorCC(vector, -angleHFinish)
        vector.normalize()
        val angleVFinish = ViewerMath.getAngleRadians(vector.y, vector.z)

        // Both angles are shifted by 2π before ViewerMath.distance; the horizontal difference is
        // taken start to finish, the vertical one finish to start.
        val angleHToRotate: Float = ViewerMath.distance(
                Math.PI * 2 + angleH,
                Math.PI * 2 + angleHFinish
        ).toFloat()

        val angleVToRotate: Float = ViewerMath.distance(
                Math.PI * 2 + angleVFinish,
                Math.PI * 2 + angleV
        ).toFloat()
        // Stops any running animation so that two rotations do not both apply steps.
        animate().cancel()

        // animated = true spreads the rotation over 500 ms. false applies it at once.
        if (animated) {
            smoothRotate(angleVToRotate, angleHToRotate)
        } else {
            rotate(angleVToRotate, angleHToRotate)
        }
        return true
    }

    /**
     * @param dv vertical angle diff
     * @param dh horizontal angle diff
     */
    fun smoothRotate(dv: Float, dh: Float) {
        val animator = animate()
        animator.duration = 500
        animator.setUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            private var value: Float = 0f
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val newValue: Float = if (animation.animatedValue is Float)
                    animation.animatedValue as Float
                else
                    0f
                // Each update rotates only by the growth of the animated value since the previous
                // update, so the steps add up to dv and dh when the value runs from 0 to 1;
                // updates at 0.3 then 0.7 rotate by 0.3·dv then 0.4·dv.
                val stepValue = newValue - value

                // A value that stays the same or drops only resets the baseline and rotates
                // nothing.
                if (stepValue <= 0f) {
                    value = newValue
                    return
                }

                rotate(dv * stepValue, dh * stepValue)
                value = newValue
            }

        })

        // With a null listener, the animator's listener is left unchanged.
        if (animationListener != null) {
            animator.setListener(animationListener)
        }

        animator.start()
    }

    /**
     * Maps a 2D screen point to a point on the 3D sphere.
     *
     * @param location screen point.
     */
    open fun map2Dto360(location: Vector2d): Vector3d? {
        // Before layout, the size is zero and no ray can be built.
        if (measuredWidth <= 0 || measuredHeight <= 0) {
            return null
        }

        val ray = Ray()
        Matrix.invertM(invertMatrix, 0, scene.getViewCache(), 0)
        screenToWorld(identityMatrix, renderer.projectionMatrix, location.x.toFloat(),
                (1f - location.y.toFloat()), ray)

        val mCameraLocation = floatArrayOf(0f, 0f, 0f, 1f)
        // The camera position is the origin transformed by the view matrix.
        Matrix.multiplyMV(mCameraLocation, 0, scene.getViewCache(), 0, mCameraLocation, 0)
        val R = scene.radius
        val Pos = Vector3d()
        Vector3d.sub(ray.start, ray.direct, Pos)
        Pos.normalize()
        val D = Vector3d()
        D.set(Pos)
        D.scale(300.0)
        val ResD = Vector3d()
        val O = Vector3d()
        Vector3d.sub(ray.start, Vector3d(mCameraLocation[0].toDouble(), mCameraLocation[1].toDouble(), mCameraLocation[2].toDouble()), O)
        // O is the ray start relative to the camera, moved back 300 units along the unit direction
        // Pos.
        Vector3d.sub(O, D, O)
        ResD.set(O)
        var A: Double = -1 * Vector3d.dot(Pos, ResD)
        val B: Double = Vector3d.dot(ResD, ResD)
        val C: Double = (R * R).toDouble()
        // Discriminant of t² − 2At + (|O|² − R²) = 0, with A = −O·Pos, which comes from |O +
        // t·Pos| = R; a zero or negative value means a missed or tangent ray, so null is returned.
        val DD = 4 * A * A - 4 * (B - C)
        if (DD.isNaN()) return null
        if (DD <= 0.0) return null
        A /= 1.0
        var res1 = A + Math.sqrt(DD) / (2 * 1.0)
        var res2 = A - Math.sqrt(DD) / (2 * 1.0)
        // The larger root is the far intersection; if even that is negative, the sphere lies
        // behind the ray.
        res1 = Math.max(res1, res2)
        if (res1 < 0) return null
        Pos.scale(res1)
        Vector3d.add(O, Pos, ResD)
        // The hit point is scaled, moved back through the inverted view matrix and normalized, so
        // only a unit direction is returned.
        ResD.scale(100.0)
        val m = FloatArray(4)
        ViewerMath.vectorToFloatArray(m, ResD)
        Matrix.multiplyMV(m, 0, invertMatrix, 0, m, 0)
        ViewerMath.floatArrayToVector(ResD, m)
        ResD.normalize()
        return ResD
    }

    fun getCurCenter360(): Vector3d? {
        // Gives the sphere direction currently at the centre of the view, or null under the same
        // conditions as map2Dto360.
        return map2Dto360(Vector2d(0.5, 0.5))
    }
}
