/*
 * Data bound on attach: the initial data as mode, the first slide's preview image, and the draft's
 * form values.
 */
package com.bravebex.upload.postdetails

import android.net.Uri

internal sealed class PostDetailsViewModel {

    data class Content(
        val mode: PostDetailsInitialData,
        val imageUri: Uri,
        val isTour: Boolean,
        val title: String,
        val description: String,
        val tags: List<String>
    ) : PostDetailsViewModel()

}
