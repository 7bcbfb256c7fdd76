package com.bravebex.viewer;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.bravebex.basevr.components.SharedTexture;
import com.bravebex.basevr.controls.MeshControl;
import com.bravebex.basevr.framework.engine.GlEngine;
import com.bravebex.basevr.framework.engine.Mesh;
import com.bravebex.basevr.framework.engine.MeshBuilder;
import com.bravebex.basevr.framework.engine.TextureOESShader;

/**
 * The screen a video is played on. On the GL thread it creates an external (OES) texture and the
 * SurfaceTexture that the player draws into (null until then), and it latches the newest frame
 * before each draw. Video types 0 and 1 are flat and shown on a quad of the control's width and
 * height; any other type is a 360° video shown on the inside of a sphere of the control's size.
 */
public class PlayerDisplayControl extends MeshControl implements SurfaceTexture.OnFrameAvailableListener {
    public static final int SPHERE_SLICES = 64;
    public static final int SPHERE_STACKS = 32;

    public final Mesh displayMesh = new Mesh();
    public final MeshBuilder meshBuilder = new MeshBuilder(displayMesh);
    public final SharedTexture videoTexture = new SharedTexture();
    private volatile SurfaceTexture surfaceTexture = null;
    private volatile boolean frameAvailable = false;
    private int videoType = 0;
    /**
     * Stored for the caller (ViewerScene); the callers give it no meaning for drawing.
     */
    private int mode = 0;

    @Override
    public void init() {
        super.init();
        displayMesh.setShader(TextureOESShader.class);
        displayMesh.setSharedTexture(videoTexture);
        displayMesh.setTextureType(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        setMesh(displayMesh);
    }

    @Override
    public void dismiss() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        videoTexture.deleteTexture();
        super.dismiss();
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        if (this.videoType != videoType) {
            this.videoType = videoType;
            invalidateSize();
        }
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public boolean isFlat() {
        return videoType == 0 || videoType == 1;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        frameAvailable = true;
    }

    @Override
    public void updateSize() {
        super.updateSize();
        // SurfaceTexture frames are stored bottom-up, so v runs from 1 at the bottom to 0 at the
        // top.
        meshBuilder.set(true, false).setTexture(0f, 1f, 1f, 0f);
        if (isFlat()) {
            meshBuilder.setSize(getWidth(), getHeight());
            meshBuilder.buildRectangle();
        } else {
            meshBuilder.setSize(getWidth(), getHeight(), getDepth());
            meshBuilder.setSlices(SPHERE_SLICES).setStacks(SPHERE_STACKS);
            meshBuilder.buildSphere();
        }
    }

    @Override
    public void onDraw(GlEngine glEngine, float[] cameraMatrix, float[] projectionMatrix, float[] viewMatrix, int eye) {
        if (surfaceTexture == null) {
            createSurfaceTexture();
        }
        if (frameAvailable) {
            frameAvailable = false;
            surfaceTexture.updateTexImage();
        }
        // The sphere is seen from inside, so neither face may be culled.
        final boolean culling = GLES20.glIsEnabled(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        super.onDraw(glEngine, cameraMatrix, projectionMatrix, viewMatrix, eye);
        if (culling) {
            GLES20.glEnable(GLES20.GL_CULL_FACE);
        }
    }

    private void createSurfaceTexture() {
        final int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, ids[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        videoTexture.setTextureId(ids[0]);
        final SurfaceTexture texture = new SurfaceTexture(ids[0]);
        texture.setOnFrameAvailableListener(this);
        surfaceTexture = texture;
    }
}
