/*
 * Displays a textured rectangle. The constructor binds meshBuilder to rectangleMesh, and init
 * configures the builder and installs that mesh for MeshControl to draw. Each updateSize rebuilds
 * the rectangle from the current width and height.
 */
package com.bravebex.basevr.controls;

import com.bravebex.basevr.components.SharedTexture;
import com.bravebex.basevr.framework.engine.Mesh;
import com.bravebex.basevr.framework.engine.MeshBuilder;

/**
 * Owns `texture` and deletes it on dismiss. Draws rectangleMesh, a rectangle of the control size.
 */
public class ImageControl extends MeshControl {
    public SharedTexture texture = null;
    public ImageProvider provider = null;
    public Thread loaderThread = null;
    public MeshBuilder meshBuilder;
    public Mesh rectangleMesh = new Mesh();

    public ImageControl() {
        meshBuilder = new MeshBuilder(rectangleMesh);
    }

    @Override
    public void init() {
        super.init();
        meshBuilder.set(true, false);
        setMesh(rectangleMesh);
    }

    @Override
    public void dismiss() {
        if (texture != null) {
            texture.deleteTexture();
            texture = null;
        }
        // The mesh's texture reference is dropped before the parent dismiss destroys the mesh.
        rectangleMesh.setSharedTexture(null);
        super.dismiss();
    }

    @Override
    public void updateSize() {
        super.updateSize();
        meshBuilder.setSize(getWidth(), getHeight());
        meshBuilder.buildRectangle();
    }

    /**
     * Only sets the mesh's texture and leaves the texture field alone, so dismiss does not delete
     * a texture passed in here.
     */
    public void setSharedTexture(SharedTexture sharedTexture) {
        rectangleMesh.setSharedTexture(sharedTexture);
    }
}
