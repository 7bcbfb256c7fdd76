/*
 * Models the notifications screen as a closed set of states: singleton objects for loading, empty,
 * error, loading more and loading-more error, plus one Content case that carries the notification
 * list.
 */
package com.bravebex.notifications

import com.bravebex.api.model.Notification

sealed class NotificationsViewModel {
    object Loading : NotificationsViewModel()
    object ContentEmpty : NotificationsViewModel()
    object ContentError : NotificationsViewModel()
    class Content(
        val notifications: List<Notification> = emptyList()
    ) : NotificationsViewModel() {
        /**
         * Two Content instances are equal whenever their lists are equal, so an identical list
         * counts as the same state.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Content) return false

            if (notifications != other.notifications) return false

            return true
        }

        override fun hashCode(): Int {
            return notifications.hashCode()
        }

        override fun toString(): String {
            return "Content(notifications=$notifications)"
        }
    }
    object LoadingMore : NotificationsViewModel()
    object LoadingMoreError : NotificationsViewModel()
}
