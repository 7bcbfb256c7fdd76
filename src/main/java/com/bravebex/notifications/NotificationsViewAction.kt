/*
 * User actions from the notifications view. The presenter turns the retry cases into a full reload
 * or a repeated page request, and the click cases into navigation to a hashtag feed, profile or
 * post.
 */
package com.bravebex.notifications

import com.bravebex.api.model.Notification

sealed class NotificationsViewAction {
    object OnRetry: NotificationsViewAction()
    data class OnRetryLoadMore(val offset: Int): NotificationsViewAction()
    data class OnPostClicked(val notification: Notification): NotificationsViewAction()
    data class OnHashtagClicked(val tag: String): NotificationsViewAction()
    data class OnUserClicked(val userId: String, val username: String): NotificationsViewAction()
}
