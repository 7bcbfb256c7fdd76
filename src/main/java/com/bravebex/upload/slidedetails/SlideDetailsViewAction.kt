/*
 * User actions the presenter handles; both carry the edited title, description and sphere flag,
 * and only Save also carries a preview URI.
 */
package com.bravebex.upload.slidedetails

import android.net.Uri

sealed class SlideDetailsViewAction {

    data class Save(
        val title: String,
        val description: String,
        val preview: Uri,
        val isSphere: Boolean
    ): SlideDetailsViewAction()

    data class BackPressed(
        val title: String,
        val description: String,
        val isSphere: Boolean
    ): SlideDetailsViewAction()
}
