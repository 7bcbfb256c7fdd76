/*
 * Hosts a ViewerScene inside a SceneSurfaceView and keeps it in step with the view. The scene is
 * built and shown through the renderer's scene manager during construction. Afterwards the aspect
 * ratios, listener and video mode set here are pushed into it, and the screen ratio comes from
 * surface size changes.
 */
package com.bravebex.viewer

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Surface
import android.view.SurfaceHolder

@SuppressLint("ViewConstructor")
class ViewerGLSurfaceView : SceneSurfaceView {
    private var viewerScene: ViewerScene? = null
    /**
     * Forwarded to the scene only when the value actually changes, so repeating the same ratio
     * leaves the scene untouched.
     */
    var videoAspectRatio: Double = 1.0
        set(value) {
            if(field != value) {
                field = value
                viewerScene?.videoAspectRatio = field
            }
        }
    private var screenAspectRatio: Double = 1.0
    var listener: OnSurfaceChangedListener? = null
        set(value) {
            field = value;
            viewerScene?.listener = value
        }
    /**
     * Reads through to the scene's surface on each access rather than holding one of its own.
     */
    var surface: Surface? = null
        get() = viewerScene?.surface

    constructor(context: Context) : super(context) {
        initViewerScene()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViewerScene()
    }

    private fun initViewerScene() {
        val contentScene = ViewerScene(renderer.bravebexContext).apply {
            renderer.bravebexContext.sceneManager.show(this)
            viewerScene?.listener = listener
        }
        viewerScene = contentScene
    }

    fun setPlayerVideoMode(videoType: Int, mode: Int) {
        viewerScene?.apply {
            this.mode = mode
            this.videoType = videoType
        }
        updateVideoMode()
    }

    private fun updateVideoMode() {
        viewerScene?.apply {
            screenAspectRatio = this@ViewerGLSurfaceView.screenAspectRatio
            videoAspectRatio = this@ViewerGLSurfaceView.videoAspectRatio

            // Video types 0 and 1 lock the renderer, and every other type unlocks it.
            if(videoType == 0 || videoType == 1) {
                renderer.lockMode = true
            } else {
                renderer.lockMode = false
            }

        }

    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // Height over width: 1920 wide by 1080 high gives 0.5625. It is cached before super runs
        // and sent to the scene only after super returns.
        screenAspectRatio = height / width.toDouble()
        super.surfaceChanged(holder, format, width, height)
        viewerScene?.screenAspectRatio = screenAspectRatio
    }

    companion object {
        private val TAG = ViewerGLSurfaceView::class.java.simpleName
    }
}
