/*
 * Holds a bitmap until it becomes an OpenGL texture. setBitmap() stores a pending image and
 * records its size, and the next getTextureId() uploads it, frees the previous texture, optionally
 * recycles the bitmap and drops it. A listener hears when a bitmap arrives, when a texture is
 * ready, and when an id is requested with nothing loaded. The GLES calls need the current GL
 * context's thread.
 */
package com.bravebex.basevr.components;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.bravebex.basevr.framework.GLUtils;

public class SharedTexture {
    public Bitmap bitmap = null;
    public int textureId = -1;

    public boolean recycleBitmap = true;

    public OnSharedTextureListener listener = null;

    public int width = 0;
    public int height = 0;

    /**
     * The one-argument setBitmap ends by resetting recycleBitmap to true, so the flag has to be
     * written after it; the old bitmap is recycled under the previous flag.
     */
    public synchronized void setBitmap(Bitmap newBitmap, boolean canRecycle) {
        setBitmap(newBitmap);
        this.recycleBitmap = canRecycle;
    }

    public synchronized void setBitmap(Bitmap newBitmap) {
        try {
            if (recycleBitmap && bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        bitmap = newBitmap;

        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            if (listener != null) {
                listener.onBitmapLoaded(this);
            }
        } else {
            width = 0;
            height = 0;
        }
        recycleBitmap = true;
    }

    /**
     * Example: after setBitmap(b) with textureId 5, a call deletes texture 5, uploads b into a new
     * id, recycles b if allowed and returns the new id. Later calls return that id until another
     * bitmap is set. The bitmap is cleared even when the upload throws.
     */
    public synchronized int getTextureId() {
        if (bitmap != null) {
            deleteTexture();
            if (!bitmap.isRecycled()) {
                try {
                    textureId = GLUtils.setTextureImage(bitmap);
                    if (recycleBitmap) {
                        bitmap.recycle();
                    }
                    if (listener != null) {
                        listener.onTextureLoaded(this);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                bitmap = null;
            }
        } else if (textureId < 0 && listener != null) {
            listener.onBitmapWaiting(this);
        }
        return textureId;
    }

    public void setTextureId(int newTextureId) {
        if (textureId != newTextureId) {
            deleteTexture();
            textureId = newTextureId;
        }
    }

    public synchronized void deleteTexture() {
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
        textureId = -1;
    }

    public interface OnSharedTextureListener {
        void onBitmapLoaded(SharedTexture texture);

        void onBitmapWaiting(SharedTexture texture);

        void onTextureLoaded(SharedTexture texture);
    }
}
