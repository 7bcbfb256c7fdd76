/*
 * Content the presenter binds to the view: a photo needs only one image URI, while a sphere
 * carries its id, tile URIs, sector sizes and the splitter algorithm used with them.
 */
package com.bravebex.upload.slidedetails

import android.net.Uri
import com.bravebex.utils.splitter.IImageSplitterAlgorithm
import com.bravebex.utils.splitter.ImageSectorsCalculation

sealed class SlideDetailsViewModel {

    data class PhotoContent(
        val imageUri: Uri,
        val title: String,
        val description: String
    ): SlideDetailsViewModel()

    data class SphereContent(
        val id: String,
        val tileUris: List<Uri>,
        val imageSizes: ImageSectorsCalculation,
        val imageSplitterAlgorithm: IImageSplitterAlgorithm,
        val title: String,
        val description: String
    ): SlideDetailsViewModel()

}
