/*
 * User events from the post details screen. Upload, Save and BackPressed each carry the current
 * form values so the presenter can persist them before acting. PublishCancelled and
 * PublishSuccessConfirmed carry no data.
 */
package com.bravebex.upload.postdetails

internal sealed class PostDetailsViewAction {

    object PublishCancelled : PostDetailsViewAction()

    object PublishSuccessConfirmed : PostDetailsViewAction()

    data class Upload(
        val isTour: Boolean,
        val title: String,
        val desc: String,
        val tags: List<String>
    ) : PostDetailsViewAction()

    data class Save(
        val isTour: Boolean,
        val title: String,
        val desc: String,
        val tags: List<String>
    ) : PostDetailsViewAction()

    data class BackPressed(
        val isTour: Boolean,
        val title: String,
        val desc: String,
        val tags: List<String>
    ) : PostDetailsViewAction()

}
