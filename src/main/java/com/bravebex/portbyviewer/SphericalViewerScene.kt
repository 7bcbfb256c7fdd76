/*
 * Builds a VR scene with a large sphere control centred at the origin, whose image sectors are
 * supplied through getAccessor, and flat image markers placed on its surface. Callers add, remove
 * or replace Point items, but each edit only sets a dirty flag; the next onUpdate discards every
 * marker control and builds one per point, which updateCoords then positions and turns. Each
 * frame, onDraw stores the perspective matrix and reports a screen position for the tracked
 * control to controlTracker. Marker clicks reach controlClickListener only when the marker can be
 * projected to the screen, so a prior onDraw is needed.
 */
package com.bravebex.portbyviewer

import com.bravebex.basevr.components.Ray
import com.bravebex.basevr.components.SharedTexture
import com.bravebex.basevr.controls.Control
import com.bravebex.basevr.controls.OnControlClick
import com.bravebex.basevr.controls.OnControlFocus
import com.bravebex.basevr.framework.ControlsBuilder
import com.bravebex.basevr.framework.BravebexContext
import com.bravebex.basevr.framework.Scene
import com.bravebex.basevr.framework.engine.GlEngine
import com.bravebex.utils.splitter.IImageSplitterAlgorithm
import com.bravebex.utils.splitter.ImageSectorsCalculation
import com.google.vr.sdk.base.sensors.internal.Vector3d

class SphericalViewerScene(bravebexContext: BravebexContext) : Scene(bravebexContext) {
    /**
     * updateCoords places markers this far from the origin, and init gives the sphere control
     * twice this value along each axis.
     */
    val radius = 49.5f
    private val sphereImageControl = ChunkedSphericalControl()

    /**
     * This holds the last perspective matrix passed to onDraw, and map360to2D returns null until
     * it is set.
     */
    var perspective: FloatArray? = null

    private val items = arrayListOf<Point>()
    /**
     * These are the marker controls built from items, kept so that the next rebuild removes
     * exactly these and leaves the sphere in place.
     */
    private val controls = arrayListOf<ExtendedImageControl>()
    /**
     * Set by addPoint, removePoint and resetPoints and cleared in onUpdate, so several edits
     * within one frame cause only one rebuild.
     */
    private var itemsChanged: Boolean = false

    var controlTracker: ControlTracker? = null
    var controlClickListener: OnControlClick? = null

    /**
     * This is scratch space that ViewerMath.map360to2D overwrites with perspective × view × model,
     * and it never holds the view matrix itself.
     */
    private val viewMatrix = FloatArray(16)

    var trackedControl: Control? = null
    /**
     * Delegates to the sphere control, which builds the accessor from the given split calculation
     * and splitter algorithm.
     */
    fun getAccessor(
            splitCalculations: ImageSectorsCalculation,
            imageSplitterAlgorithm: IImageSplitterAlgorithm
    ): ChunkedSphericalControl.ChunkedSphericalControlAccessor {
        return sphereImageControl.getSectorsAccessor(
                splitCalculations,
                imageSplitterAlgorithm
        )
    }

    /**
     * This is the last ray passed to getFocusedItem.
     */
    var cachedRay: Ray? = null

    init {
        sphereImageControl.apply {
            // This keeps the background sphere out of click and focus handling.
            isClickable = false
            isFocusable = false
            ControlsBuilder.setBaseProperties(
                    this,
                    0F, 0F, 0F,
                    0.5F, 0.5F, 0.5F,
                    radius * 2f, radius * 2f, radius * 2f
            )
        }
    }

    override fun onCreate() {
        super.onCreate()
        activeSceneDistance = 0.0f
        inactiveSceneDistance = 0.0f
        cursorVisible = false
        disableFocusWithoutCursor = false

        addControl(sphereImageControl)
    }

    override fun onDraw(
            glEngine: GlEngine,
            viewMatrix: FloatArray,
            headView: FloatArray,
            perspective: FloatArray,
            timeMs: Int
    ) {
        super.onDraw(
                glEngine,
                viewMatrix,
                headView,
                perspective,
                timeMs
        )
        this.perspective = perspective
        // A control outside view bounds is reported at (-1, -1); inside bounds, a screen location
        // held by an ExtendedImageControl is preferred over projecting it here.
        trackedControl?.let { control ->
            controlTracker?.let { controlTracker ->
                val coord2d =
                        if (control.isInViewBounds()) {
                            (control as? ExtendedImageControl)?.getScreenLocation()
                                    ?: ViewerMath.map360to2D(
                                            this.viewMatrix,
                                            control,
                                            viewMatrix,
                                            perspective
                                    )
                        } else {
                            null
                        } ?: Vector2d(-1.0, -1.0)

                controlTracker.onControlTrack(control, coord2d)
            }
        }
    }

    override fun onUpdate(timeMs: Long) {
        super.onUpdate(timeMs)

        // The rebuild runs on the update pass rather than in the edit methods.
        if (itemsChanged) {
            itemsChanged = false
            updateItems()
        }
    }

    fun map360to2D(control: Control): Vector2d? {
        // viewCache comes from the base Scene; if either it or perspective is missing, null is
        // returned.
        val viewMatrix = viewCache
        val perspective = this.perspective

        // The field this.viewMatrix is only scratch here, and the local viewMatrix serves as the
        // view.
        return if (viewMatrix != null && perspective != null) ViewerMath.map360to2D(
                this.viewMatrix,
                control,
                viewMatrix,
                perspective
        ) else null
    }

    fun addPoint(point: Point) {
        items.add(point)
        itemsChanged = true
    }

    fun removePoint(point: Point) {
        // The flag is set even if the point was absent, which still triggers a full rebuild.
        items.remove(point)
        itemsChanged = true
    }

    fun resetPoints(points: Iterable<Point>) {
        items.clear()
        items.addAll(points)
        itemsChanged = true
    }

    fun updateItems() {
        // Only the markers made by an earlier rebuild are removed, so the sphere stays.
        controls.forEach { removeControl(it) }
        controls.clear()

        items.forEachIndexed { i, (_, bitmap, coords, width, height) ->
            val control = ExtendedImageControl().apply {
                // The uid is the point's index, so removing a point shifts the uids of every later
                // point.
                uid = i.toLong()
                setSize(width.value, height.value)
                setPivot(0.5f, 0.5f)

                updateCoords(this, coords)

                sortIndex = 10
                setSharedTexture(
                        SharedTexture().apply { this.bitmap = bitmap.copy() })
                setOnFocusListener(object : OnControlFocus {
                    override fun onControlUnfocused(control: Control) {
                        // A focused marker grows to 1.2 times its size and goes back to 1.0 on
                        // unfocus.
                        control.setTargetScale(1.0f)
                    }

                    override fun onControlFocused(control: Control) {
                        control.setTargetScale(1.2f)
                    }
                })
                setOnClickListener(object : OnControlClick {
                    override fun click(control: Control) {
                        // The listener fires only if the marker projects to the screen, meaning it
                        // faces the camera and onDraw has run; the computed position is discarded.
                        controlClickListener?.let { listener ->
                            map360to2D(control)?.let {
                                listener.click(control)
                            }
                        }
                    }
                })
            }
            controls.add(control)
            addControl(control)
        }
    }

    override fun getFocusedItem(ray: Ray): Control? {
        cachedRay = ray
        return super.getFocusedItem(ray)
    }

    fun updateCoords(control: Control, originalVector: Vector3d) {
        // Works on a copy so the point's vector is untouched; for example, direction (1, 0, 0)
        // lands at (49.5, 0, 0).
        val coords = originalVector.copy().apply {
            normalize()
            scale(radius.toDouble())
            invertYZ()
        }

        control.setPosition(coords.x.toFloat(), coords.y.toFloat(), coords.z.toFloat())

        coords.normalize()

        val angleY = ViewerMath.getAngleRadians(coords.x, coords.z)
        // For (1, 0, 0), angleY is 3π/2, which is 270 + 180 = 450 degrees, clamped to 90.
        control.postRotateY =
                ViewerMath.clampAngle((angleY / Math.PI * 180f).toFloat() + 180f)

        // This rotation about Y takes (1, 0, 0) to about (0, 0, -1), so getAngleDegree(0, -1)
        // gives 360, clamped to 0, and a marker on the horizon gets no tilt.
        ViewerMath.rotateVectorCC(coords, -angleY)
        coords.normalize()
        val angleX = ViewerMath.clampAngle(ViewerMath.getAngleDegree(coords.y, coords.z))
        control.postRotateX = angleX
    }
}
