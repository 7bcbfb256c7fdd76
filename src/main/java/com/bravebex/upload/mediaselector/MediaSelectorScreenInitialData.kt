/*
 * Input to the selector: the URIs of files that were already chosen before it opened.
 */
package com.bravebex.upload.mediaselector

import android.net.Uri

data class MediaSelectorScreenInitialData(
    val alreadySelectedFiles: List<Uri>
)
