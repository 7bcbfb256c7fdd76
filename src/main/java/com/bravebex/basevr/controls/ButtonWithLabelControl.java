/*
 * Shows an image and a text label as two quads in one mesh, placed along one axis according to
 * textAlignment. updateSize gets the image span and the label span on each axis from
 * ControlLabelBounds, writes eight vertices whose UVs also carry a texture index, and then
 * re-ellipsizes the text to the new label width. A text change sets needsRedraw, and the next
 * onUpdate while visible starts a thread that draws the label into a bitmap for texture slot 1.
 * Focus changes swap slot 0 between the normal and focused images. dismiss, setText,
 * updateDisplayText and drawLabelBitmap are synchronized on the control, so text, display text and
 * textures are not changed while the label is being drawn.
 */
package com.bravebex.basevr.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;

import com.bravebex.basevr.components.SharedTexture;
import com.bravebex.basevr.framework.engine.Mesh;

public class ButtonWithLabelControl extends MeshControl {
    // u, v and texture index per vertex: image quad uses texture 0, label quad texture 1
    public static final float[] QUAD_UVS = new float[] {
            0, 0, 0,
            0, 1, 0,
            1, 0, 0,
            1, 1, 0,
            0, 0, 1,
            0, 1, 1,
            1, 0, 1,
            1, 1, 1
    };
    /**
     * If the indices are drawn as a triangle strip, repeating 3 and 4 makes zero-area triangles,
     * so both quads go in one index run.
     */
    public static final short[] QUAD_INDICES = new short[] {
            0, 1, 2, 3, 3,
            4, 4, 5, 6, 7
    };

    /**
     * -1000 marks that no layout has run yet, and updateDisplayText returns early until updateSize
     * has set real values.
     */
    public float labelMinX = -1000;
    public float labelMaxX = -1000;
    public SharedTexture normalTexture = null;
    public SharedTexture focusedTexture = null;
    public SharedTexture textTexture = null;
    public Thread renderThread = null;
    public Mesh labelMesh = new Mesh();
    public float textPadding = 0f;
    public float textWidth = 0f;
    public float textHeight = 1f;
    public float imageWidth = 0f;
    public float imageHeight = 0f;

    public int textColor = Color.WHITE;
    public int labelBackgroundColor = Color.TRANSPARENT;

    public String text = "";
    public boolean isTruncated = false;
    public String displayText = "";

    public boolean needsRedraw = false;

    /**
     * Converts world units to label pixels: a textHeight of 1 gives 32-pixel text.
     */
    public float pixelsPerUnit = 32;
    // 0: right, 1: left, 3: bottom, any other value: top; text is centered unless 0 or 1
    public byte textAlignment = 3;

    public final TextPaint textPaint;

    public ButtonWithLabelControl() {
        super();

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);

    }


    @Override
    public void init() {
        super.init();

        textTexture = new SharedTexture();

        // Slot 1 holds the label, matching the third UV component of 1 on the last four vertices.
        labelMesh.setSharedTexture(1, textTexture);

        setMesh(labelMesh);
    }

    @Override
    public synchronized void dismiss() {
        if (normalTexture != null) {
            normalTexture.deleteTexture();
            normalTexture = null;
        }
        if (focusedTexture != null) {
            focusedTexture.deleteTexture();
            focusedTexture = null;
        }
        if (textTexture != null) {
            textTexture.deleteTexture();
            textTexture = null;
        }

        labelMesh.setSharedTexture(null);
        labelMesh.setSharedTexture(1, null);

        super.dismiss();
    }

    @Override
    public void updateSize() {
        super.updateSize();

        float maxWidth = getWidth();
        float maxHeight = getHeight();

        ControlLabelBounds verticalBounds;
        ControlLabelBounds horizontalBounds;

        // Alignment 3 and any value other than 0 or 1 place image and label along Y and center
        // them on X; 0 and 1 place them along X and center them on Y.
        if (textAlignment != 0 && textAlignment != 1) {
            verticalBounds = ControlLabelBounds.fitLabelBounds(maxHeight, imageHeight, textHeight, textPadding, textAlignment == 3);
            horizontalBounds = ControlLabelBounds.centerLabelBounds(maxWidth, imageWidth, textWidth);
        } else {
            horizontalBounds = ControlLabelBounds.fitLabelBounds(maxWidth, imageWidth, textWidth, textPadding, textAlignment == 1);
            verticalBounds = ControlLabelBounds.centerLabelBounds(maxHeight, imageHeight, textHeight);
        }

        float imageStartX = horizontalBounds.getTopStart();
        float imageEndX = horizontalBounds.getTopEnd();
        // Each bounds object covers one axis: its top pair is the image span and its bottom pair
        // is the label span on that axis.
        labelMinX = horizontalBounds.getBottomStart();
        labelMaxX = horizontalBounds.getBottomEnd();

        float imageStartY = verticalBounds.getTopStart();
        float imageEndY = verticalBounds.getTopEnd();
        float labelMinY = verticalBounds.getBottomStart();
        float labelMaxY = verticalBounds.getBottomEnd();

        // The first four vertices are the image quad and the last four are the label quad; each
        // quad's corner order (minX,minY), (minX,maxY), (maxX,minY), (maxX,maxY) lines up with UVs
        // (0,0), (0,1), (1,0), (1,1).
        labelMesh.setVertices(new float[]{
                imageStartX, imageStartY, 0,
                imageStartX, imageEndY, 0,
                imageEndX, imageStartY, 0,
                imageEndX, imageEndY, 0,
                labelMinX, labelMinY, 0,
                labelMinX, labelMaxY, 0,
                labelMaxX, labelMinY, 0,
                labelMaxX, labelMaxY, 0
        });
        // Each UV has three components because the third selects the texture slot.
        labelMesh.setUvSize(3);
        labelMesh.setUV(QUAD_UVS);
        labelMesh.setIndices(QUAD_INDICES);

        // The label width may have changed, so the ellipsized text is recomputed here.
        updateDisplayText();
    }

    @Override
    public void onUpdate(long time) {
        super.onUpdate(time);

        // The flag is cleared before the thread starts so later frames do not start another
        // thread; while the control is hidden the flag stays set and the redraw waits until it is
        // shown. Each redraw uses a new thread.
        if (needsRedraw && isVisible()) {
            needsRedraw = false;
            new Thread(this::renderLabelSafely).start();
        }
    }

    /**
     * Runs on the background thread, where an uncaught exception would end the thread without any
     * trace; this prints the stack trace instead.
     */
    private void renderLabelSafely() {
        try {
            drawLabelBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void focus() {
        super.focus();
        // Falls back to the normal image when no focused image was given.
        labelMesh.setSharedTexture(0, focusedTexture != null ? focusedTexture : normalTexture);
    }

    @Override
    public void unfocus() {
        super.unfocus();

        labelMesh.setSharedTexture(0, normalTexture);
    }

    public void setImageBitmap(final Bitmap normalBitmap, final Bitmap focusedBitmap) {
        setImageBitmap(normalBitmap, focusedBitmap, true);
    }

    public void setImageBitmap(final Bitmap normalBitmap, final Bitmap focusedBitmap, boolean recycle) {
        if (normalTexture != null) {
            normalTexture.deleteTexture();
            normalTexture = null;
        }
        normalTexture = new SharedTexture();
        normalTexture.setBitmap(normalBitmap, recycle);

        if (focusedTexture != null) {
            focusedTexture.deleteTexture();
            focusedTexture = null;
        }
        if (focusedBitmap != null) {
            focusedTexture = new SharedTexture();
            focusedTexture.setBitmap(focusedBitmap, recycle);
        }
        // Chooses the image that matches the current focus state, so a new image shows at once
        // without waiting for the next focus change.
        labelMesh.setSharedTexture(isFocused() && focusedTexture != null ? focusedTexture : normalTexture);
    }

    public void setTextSize(float width, float height) {
        setTextWidth(width);
        setTextHeight(height);
    }

    public void setTextWidth(float textWidth) {
        if (this.textWidth != textWidth) {
            this.textWidth = textWidth;
            invalidateSize();
        }
    }

    public void setTextHeight(float textHeight) {
        if (this.textHeight != textHeight) {
            this.textHeight = textHeight;
            invalidateSize();
        }
    }

    public void setImageSize(float width, float height) {
        setImageWidth(width);
        setImageHeight(height);
    }

    public void setImageWidth(float imageWidth) {
        if (this.imageWidth != imageWidth) {
            this.imageWidth = imageWidth;
            invalidateSize();
        }
    }

    public void setImageHeight(float imageHeight) {
        if (this.imageHeight != imageHeight) {
            this.imageHeight = imageHeight;
            invalidateSize();
        }
    }

    public void setTextPadding(float textPadding) {
        if (this.textPadding != textPadding) {
            this.textPadding = textPadding;
            invalidateSize();
        }
    }

    public synchronized void setText(String text) {
        this.text = text;
        updateDisplayText();

        needsRedraw = true;
    }

    public final synchronized void updateDisplayText() {
        // Returns while both bounds still hold the -1000 value, that is, before updateSize has
        // laid out the label.
        if (labelMinX < -999 && labelMaxX < -999) {
            return;
        }
        // Adding 0.5 rounds to the nearest pixel: a textHeight of 1.3 at 32 pixels per unit gives
        // 41.6 + 0.5, which becomes 42.
        int textPixelHeight = (int) (textHeight * pixelsPerUnit + 0.5f);
        textPaint.setTextSize(textPixelHeight);

        // The label span is converted to pixels: a span from 0 to 2.5 units gives 80 pixels for
        // the ellipsis to fit.
        final float labelWidth = (labelMaxX - labelMinX) * pixelsPerUnit;

        displayText = TextUtils
                .isEmpty(text) ? "" :
                TextUtils
                        .ellipsize(text,
                                textPaint,
                                labelWidth,
                                TextUtils.TruncateAt.END)
                        .toString();
        // Empty text yields an empty display string, which counts as not truncated.
        isTruncated = !TextUtils.equals(text, displayText);
        if (isTruncated) {
            needsRedraw = true;
        }
    }

    public final synchronized void drawLabelBitmap() {
        if (textTexture == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            textTexture.setBitmap(null);
            return;
        }
        String text = isTruncated ? displayText : this.text;

        // A textWidth of zero or less means the bitmap spans the full control width.
        final float actualTextWidth = textWidth <= 0 ? getWidth() : textWidth;
        int textPixelWidth = (int) (actualTextWidth * pixelsPerUnit + 0.5f);
        int textPixelHeight = (int) (textHeight * pixelsPerUnit + 0.5f);
        textPaint.setTextSize(textPixelHeight);

        Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        textPaint.setColor(textColor);

        float staticLayoutHeight = textPaint.descent() - textPaint.ascent();

        // Both sizes are kept at least 1, because Android's createBitmap rejects a zero width or
        // height.
        Bitmap textBitmap = Bitmap.createBitmap(Math.max(1, textPixelWidth), Math.max(1, textPixelHeight), Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(textBitmap);
        canvas.drawColor(labelBackgroundColor);

        // Sets the baseline so the line is centered vertically: with a height of 32, ascent -30
        // and descent 8, the line is 38 high and the baseline is at 30 + (32 - 38) / 2 = 27.
        float top = -textPaint.ascent() + (textPixelHeight - staticLayoutHeight) / 2;
        float left = 0;

        // 0 right-aligns, 1 keeps left = 0, and every other value centers: 160 pixels wide with
        // 100-pixel-wide text gives left = 30.
        if (textAlignment == 0) {
            left = (float) textPixelWidth - textBounds.width();
        } else if (textAlignment != 1) {
            left = (textPixelWidth - textBounds.width()) / 2f;
        }

        canvas.drawText(text, left, top, textPaint);
        // Passes true as the recycle flag, as setImageBitmap does by default.
        textTexture.setBitmap(textBitmap, true);
    }
}
