/*
 * Slide being composed before upload. It holds the local media and preview URIs, optional tiling
 * data (tile URIs, sectors, grid meta info), transitions, and the server ids of the uploaded
 * source and preview, which are null by default. Each new instance gets a random UUID id unless
 * one is passed, and copy() keeps the existing id.
 */
package com.bravebex.api.model.draft

import android.net.Uri

import com.bravebex.api.model.MediaFile
import com.bravebex.api.model.Slide
import com.bravebex.api.network.data.Upload
import com.bravebex.utils.splitter.ImageSectorsCalculation

import java.util.UUID

data class SlideDraft(
        val id: String = UUID.randomUUID().toString(),
        val title: String = "",
        val description: String = "",
        val mediaFileUri: Uri,
        val tileUris: List<Uri>? = null,
        val sectors: ImageSectorsCalculation? = null,
        val gridMetaInfo: Upload.GridMetaInfo? = null,
        val previewFileUri: Uri,
        val slideType: Slide.Type,
        val transitions: MutableList<TransitionDraft> = ArrayList(),
        val sourceServerId: String? = null,
        val previewServerId: String? = null) {

    /**
     * Builds a tiled draft from a media file, using the file's URI as both the source and the
     * preview URI and taking the slide type from the file. All other fields keep their defaults.
     */
    constructor(mediaFile: MediaFile,
                sectors: ImageSectorsCalculation,
                tileUris: List<Uri>,
                gridMetaInfo: Upload.GridMetaInfo) : this(
            mediaFileUri = mediaFile.uri,
            tileUris = tileUris,
            sectors = sectors,
            gridMetaInfo = gridMetaInfo,
            previewFileUri = mediaFile.uri,
            slideType = mediaFile.slideType)
}
