/*
 * Defines every user action the upload screen can emit. Slide actions name their slide by its
 * media Uri, delete actions carry a confirmed flag, and reorders carry a from and a to position.
 */
package com.bravebex.upload

import android.net.Uri

sealed class UploadViewAction {
    object PublishPost : UploadViewAction()
    object AddSlide : UploadViewAction()
    object PreviewPost : UploadViewAction()
    object EditPostDetails : UploadViewAction()
    data class OpenSlide(val slideMediaUri: Uri) : UploadViewAction()
    data class EditSlideDetails(val slideMediaUri: Uri) : UploadViewAction()
    data class DeletePost(val confirmed: Boolean) : UploadViewAction()
    data class DeleteSlide(val slideMediaUri: Uri, val confirmed: Boolean) : UploadViewAction()
    data class ReorderSlides(val fromPos: Int, val toPos: Int) : UploadViewAction()
}
