package com.bravebex.ui.view

import android.content.Context
import android.util.AttributeSet
import com.github.chrisbanes.photoview.PhotoView

/**
 * The zoomable photo that PhotoViewWithPoints draws its points over.
 */
open class ModifiedPhotoView(context: Context, attrs: AttributeSet?) : PhotoView(context, attrs)
