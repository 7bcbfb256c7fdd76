/*
 * Request and response shapes for uploading photo and sphere slides and then a post. A credentials
 * request describes the preview and source files, and the response gives each file an upload URL,
 * method, encoding, form fields and a media id. Sphere sources are described as a grid, so their
 * credentials carry form fields per tile. The post body then lists slides with source and preview
 * ids and their transitions.
 */
package com.bravebex.api.network.data

object Upload {

    data class PhotoSlideUploadCredentialsBody(
        val preview: ImageMetaInfoBody,
        val source: ImageMetaInfoBody,
    )
    data class SphereSlideUploadCredentialsBody(
        val preview: ImageMetaInfoBody,
        val source: GridMetaInfoBody,
    )

    data class ImageMetaInfoBody(
        val mimeType: String,
        val type: String,
        val size: Long,
    )

    data class GridMetaInfoBody(
        val mimeType: String,
        val type: String,
        val grid: GridMetaInfo,
    )

    /**
     * Because version has a default but comes first, callers must pass the remaining fields by
     * name to rely on "v1".
     */
    data class GridMetaInfo(
        val version: String = "v1",
        val originalImageWidth: Int,
        val originalImageHeight: Int,
        val textureSize: Int,
        val countX: Int,
        val countY: Int,
        val fileSizes: List<Long>,
    )


    data class PhotoSlideUploadCredentialsResponse(
        val preview: PhotoUploadCredentials,
        val source: PhotoUploadCredentials,
    )

    data class SphereSlideUploadCredentialsResponse(
        val preview: PhotoUploadCredentials,
        val source: SphereUploadCredentials,
    )

    data class PhotoUploadCredentials(
        val url: String,
        val method: String,
        val enctype: String,
        val formData: Map<String, String>,
        val mediaId: String,
    )

    /**
     * Unlike PhotoUploadCredentials, form fields arrive as a list of maps, one map per uploaded
     * part.
     */
    data class SphereUploadCredentials(
        val url: String,
        val method: String,
        val enctype: String,
        val tilesFormData: List<Map<String, String>>,
        val mediaId: String,
    )

    data class PostUploadBody(
        val title: String,
        val description: String,
        val isTour: Boolean,
        val tags: List<String>,
        val slides: List<SlideUploadBody>,
    )

    data class SlideUploadBody(
        val sourceId: String,
        val previewId: String,
        val title: String,
        val description: String,
        val transitions: List<TransitionUploadBody>,
    )

    /**
     * The type does not fix the length of position.
     */
    data class TransitionUploadBody(
        val sourceId: String,
        val position: List<Double>,
    )

    data class PostUploadResponse(
        val success: Boolean,
        val status: String,
    )
}
