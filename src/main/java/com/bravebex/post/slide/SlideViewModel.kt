/*
 * Defines the closed set of slide screen states: loading, photo content holding one slide bitmap,
 * sphere content built from image tiles, and an update holding only points and transitions.
 */
package com.bravebex.post.slide

import android.graphics.Bitmap
import android.net.Uri

import com.bravebex.api.model.Slide
import com.bravebex.api.model.slide.SlidePoint
import com.bravebex.api.model.slide.SlideTransition
import com.bravebex.utils.splitter.IImageSplitterAlgorithm
import com.bravebex.utils.splitter.ImageSectorsCalculation

sealed class SlideViewModel {
    object Loading : SlideViewModel()

    data class PhotoContent(
        val slide: Slide,
        val slideBitmap: Bitmap,
        val transitionsBitmaps: Map<SlideTransition, Bitmap>
    ) : SlideViewModel()

    /**
     * Holds the image as tile URIs with sector sizes and a splitter algorithm, rather than as one
     * bitmap.
     */
    data class SphereContent(
        val tileUris: List<Uri>,
        val imageSizes: ImageSectorsCalculation,
        val imageSplitterAlgorithm: IImageSplitterAlgorithm,
        val points: List<SlidePoint>,
        val transitionsBitmaps: Map<SlideTransition, Bitmap>,
        val transitions: List<SlideTransition>
    ) : SlideViewModel()

    /**
     * Holds no image data or bitmaps, only the point and transition lists.
     */
    data class ContentUpdated(
        val points: List<SlidePoint>,
        val transitions: List<SlideTransition>
    ) : SlideViewModel()
}
