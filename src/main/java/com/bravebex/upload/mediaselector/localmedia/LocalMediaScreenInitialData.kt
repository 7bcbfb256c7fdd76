/*
 * Arguments for the local media screen; URIs in alreadySelectedFiles appear as blocked items.
 */
package com.bravebex.upload.mediaselector.localmedia

import android.net.Uri
import com.bravebex.upload.mediaselector.MediaScreenType

data class LocalMediaScreenInitialData(
    val screenType: MediaScreenType,
    val alreadySelectedFiles: Set<Uri>
)
