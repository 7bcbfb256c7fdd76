// Stand-in for the Google VR SDK (sdk-base) GvrView: a GLSurfaceView (GLES 2) that drives its
// StereoRenderer for one mono eye, without head tracking. Each frame: onNewFrame (identity head
// pose), onDrawEye once for the whole surface, onFinishFrame. Stereo mode is only a stored flag.
package com.google.vr.sdk.base;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GvrView extends GLSurfaceView {

    public interface StereoRenderer {
        void onNewFrame(HeadTransform headTransform);

        void onDrawEye(Eye eye);

        void onFinishFrame(Viewport viewport);

        void onSurfaceChanged(int width, int height);

        void onSurfaceCreated(EGLConfig config);

        void onRendererShutdown();
    }

    private boolean stereoModeEnabled;

    public GvrView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
    }

    public void setRenderer(final StereoRenderer renderer) {
        final HeadTransform headTransform = new HeadTransform();
        final Eye eye = new Eye(Eye.Type.MONOCULAR);
        final Viewport viewport = new Viewport();
        setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                renderer.onSurfaceCreated(config);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                GLES20.glViewport(0, 0, width, height);
                eye.setAspect(height > 0 ? (float) width / height : 1f);
                renderer.onSurfaceChanged(width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                renderer.onNewFrame(headTransform);
                renderer.onDrawEye(eye);
                renderer.onFinishFrame(viewport);
            }
        });
    }

    /** Returns false: there is no async reprojection. */
    public boolean setAsyncReprojectionEnabled(boolean enabled) {
        return false;
    }

    /** There is no close button. */
    public void setOnCloseButtonListener(Runnable listener) {
    }

    /** A typical adult interpupillary distance, in metres. */
    public float getInterpupillaryDistance() {
        return 0.064f;
    }

    public void setStereoModeEnabled(boolean enabled) {
        stereoModeEnabled = enabled;
    }

    public boolean getStereoModeEnabled() {
        return stereoModeEnabled;
    }
}
