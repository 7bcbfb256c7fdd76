package com.bravebex.portbyviewer.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.bravebex.portbyviewer.copy
import com.bravebex.utils.ImageUtils
import com.bravebex.utils.splitter.IImageSplitterAlgorithm
import com.bravebex.utils.splitter.ImageSectorsCalculation

/**
 * A SphericalPanoramaView that loads a slide's tiles with Fresco.
 */
open class FrescoSphericalPanoramaView : SphericalPanoramaView {

    /**
     * Raised by every bindTo, so tiles of an earlier slide that arrive late are dropped.
     */
    @Volatile
    private var bindGeneration = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Tile i of tileUris is sector i of imageSizes (row by row, as the splitter cut them). Each
     * tile is copied out of Fresco's cache, since the sphere keeps and later recycles it.
     */
    fun bindTo(
        imageSizes: ImageSectorsCalculation,
        imageSplitterAlgorithm: IImageSplitterAlgorithm,
        tileUris: List<Uri>
    ) {
        val generation = ++bindGeneration
        val setter = getImagesSetter(imageSizes, imageSplitterAlgorithm)
        tileUris.forEachIndexed { index, uri ->
            ImageUtils.loadImage(context, uri) { bitmap ->
                if (generation == bindGeneration) {
                    setter.setImageToSector(index, bitmap.copy())
                }
            }
        }
    }
}
