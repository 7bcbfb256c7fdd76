/*
 * Describes one image inside a shared texture atlas with integer rectangles: its frame in the
 * atlas, its sprite size, a source rectangle and the whole atlas size. The copy constructor makes
 * new rectangles but keeps the same texture wrapper.
 */
package com.bravebex.basevr.components;

import android.graphics.Rect;
import android.graphics.RectF;

public class Sprite {
    public ImmutableSharedTexture sharedTexture = null;
    public Rect frame = new Rect();
    public RectF size = new RectF(0, 0, 1, 1);
    public RectF clipping = new RectF(0, 0, 0, 0);
    public Rect spriteSize = new Rect();
    public Rect spriteSourceSize = new Rect();
    public Rect imageSize = new Rect();
    public String key = null;
    public boolean isFitXY = true;
    public boolean visible = false;

    public Sprite(ImmutableSharedTexture sharedTexture) {
        this.sharedTexture = sharedTexture;
    }

    public Sprite(Sprite sp) {
        sharedTexture = sp.sharedTexture;
        frame = new Rect(sp.frame);
        size = new RectF(sp.size);
        spriteSize = new Rect(sp.spriteSize);
        spriteSourceSize = new Rect(sp.spriteSourceSize);
        imageSize = new Rect(sp.imageSize);
        isFitXY = sp.isFitXY;
        key = sp.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Takes position and size and stores the right and bottom edges; for example, setFrame(10, 20,
     * 30, 40) gives left 10, top 20, right 40, bottom 60.
     */
    public void setFrame(int x, int y, int w, int h) {
        frame.set(x, y, x + w, y + h);
    }

    public void setSpriteSize(int w, int h) {
        spriteSize.set(0, 0, w, h);
    }

    public void setSourceSize(int x, int y, int w, int h) {
        this.spriteSourceSize.set(x, y, x + w, y + h);
    }

    public void setImageSize(int w, int h) {
        imageSize.set(0, 0, w, h);
    }
}
