// Stand-in for the app's modified PhotoView (OnPhotoLongTapListener): a long press on the photo, with x and y as
// fractions (0..1) of the photo's width and height.
package com.github.chrisbanes.photoview

import android.widget.ImageView

interface OnPhotoLongTapListener {
    fun onPhotoLongTap(view: ImageView?, x: Float, y: Float)
}
