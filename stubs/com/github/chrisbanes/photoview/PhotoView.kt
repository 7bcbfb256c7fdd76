// Stand-in for com.github.chrisbanes:PhotoView (PhotoView): an image view that fits its drawable to the centre
// and lets the user pinch to zoom and drag to pan; the work is done by its PhotoViewAttacher.
package com.github.chrisbanes.photoview

import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

open class PhotoView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {

    // Null while the ImageView constructor runs (it may already set a drawable from XML).
    private var attacherOrNull: PhotoViewAttacher? = null

    val attacher: PhotoViewAttacher
        get() = attacherOrNull!!

    /** The zoom on top of the fit-centre size: 1 when the photo just fits. */
    val scale: Float
        get() = attacher.scale

    /** Where the photo is drawn now, in view pixels. */
    val displayRect: RectF
        get() = attacher.displayRect

    init {
        scaleType = ScaleType.MATRIX
        attacherOrNull = PhotoViewAttacher(this)
        attacher.update()
    }

    fun setOnViewTapListener(listener: OnViewTapListener?) {
        attacher.onViewTapListener = listener
    }

    fun setOnPhotoLongTapListener(listener: OnPhotoLongTapListener?) {
        attacher.onPhotoLongTapListener = listener
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        attacherOrNull?.update()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        attacherOrNull?.update()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        attacherOrNull?.update()
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        if (changed) attacherOrNull?.update()
        return changed
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = attacher.onTouch(event)
}
