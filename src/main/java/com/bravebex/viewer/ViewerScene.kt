/*
 * Displays one video control in a scene, sizes it from the video type and the two aspect ratios,
 * and gives a listener a Surface built from the control's texture. Setters store values and flag a
 * resize. onUpdate applies the resize on the next frame and creates the Surface once a texture
 * exists. Values set before onCreate are kept and applied when the control is built. onDestroy
 * releases the Surface and reports null to the listener.
 */
package com.bravebex.viewer

import android.view.Surface
import com.bravebex.basevr.controls.Control
import com.bravebex.basevr.framework.ControlsBuilder
import com.bravebex.basevr.framework.BravebexContext
import com.bravebex.basevr.framework.Scene
import com.bravebex.basevr.utils.FdLog

class ViewerScene(bravebexContext: BravebexContext) : Scene(bravebexContext) {
    companion object {
        const val TAG = "ViewerScene"
    }

    var listener: OnSurfaceChangedListener? = null

    var videoType: Int = 0
        set(value) {
            field = value

            playerDisplayControl?.setVideoType(videoType)

            // A type change can switch between fitted and full-radius sizing, so a resize is
            // flagged for the next onUpdate.
            screenSizeChanged = true
        }

    var mode: Int = 0
        set(value) {
            field = value

            playerDisplayControl?.setMode(mode)
        }

    var videoAspectRatio: Double = 1.0
        set(aspectRatio) {
            // Only a real change flags a resize, so assigning the same ratio every frame causes no
            // extra work.
            if (field != aspectRatio) {
                field = aspectRatio
                screenSizeChanged = true
            }
        }

    var screenAspectRatio: Double = 1.0
        set(aspectRatio) {
            if (field != aspectRatio) {
                field = aspectRatio
                screenSizeChanged = true
            }
        }

    private val radius = 100f
    var playerDisplayControl: PlayerDisplayControl? = null
    var surface: Surface? = null
    /**
     * Set by the setters and cleared by onUpdate once the resize has been applied to the control.
     */
    var screenSizeChanged: Boolean = false

    override fun onCreate() {
        super.onCreate()

        setActiveSceneDistance(0f)
        setInactiveSceneDistance(0f)

        setCursorVisible(false)

        playerDisplayControl = PlayerDisplayControl()
        playerDisplayControl?.also {
            updateScreenSize(it, videoType)
            it.mode = mode
            it.sortIndex = -100
            it.videoType = videoType
            it.setVisibilityChecking(false)
            addControl(it)
        }
    }

    override fun onUpdate(time: Long) {
        super.onUpdate(time)
        if (screenSizeChanged) {
            playerDisplayControl?.also {
                // The flag is cleared only when the control exists, so a change made before
                // onCreate stays pending.
                screenSizeChanged = false
                updateScreenSize(it, videoType)
            }
        }
        // The Surface is built once and stays non-null until onDestroy, so the listener hears of
        // it once.
        if (surface == null) {
            playerDisplayControl?.surfaceTexture?.also {
                surface = Surface(it)
                listener?.onSurfaceChanged(surface)
            }
        }
    }

    override fun onDestroy() {
        // Errors during release are logged so that super.onDestroy still runs.
        try {
            surface?.release()
            surface = null
            listener?.onSurfaceChanged(null)
        } catch (e: Exception) {
            FdLog.e(TAG, e)
        }
        super.onDestroy()
    }

    // Video types 0 and 1 are fitted to the video and screen aspect ratios; any other type fills the full radius.
    private fun updateScreenSize(display: Control, type: Int) {
        when {
            type != 0 && type != 1 -> {
                ControlsBuilder.setBaseProperties(
                    display,
                    0f, 0f, 0f,
                    0.5f, 0.5f, 0.5f,
                    radius, radius, radius
                )
            }
            else -> {
                val parentWidth: Float = radius * screenAspectRatio.toFloat()
                var videoWidth: Float
                var videoHeight: Float
                // Example with radius 100 and video ratio 2.0: width 100, height 50; with ratio
                // 0.5: width 50, height 100.
                if (videoAspectRatio >= 1) {
                    videoWidth = radius
                    videoHeight = radius / videoAspectRatio.toFloat()
                } else {
                    videoWidth = radius * videoAspectRatio.toFloat()
                    videoHeight = radius
                }

                // Clamping to the screen width scales the height too, so the video ratio is kept.
                // Example: screen ratio 0.5 gives parentWidth 50, so 100x50 becomes 50x25.
                if (videoWidth > parentWidth) {
                    videoHeight = videoHeight / videoWidth * parentWidth
                    videoWidth = parentWidth
                }

                val screenHeight = videoHeight
                val screenWidth = videoWidth
                ControlsBuilder.setBaseProperties(
                    display,
                    0f, 0f, 0f,
                    0.5f, 0.5f, 0.5f,
                    screenWidth, screenHeight, radius
                )
            }
        }
    }

}
