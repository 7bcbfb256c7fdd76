/*
 * Two fixed choices, User or Follows, for the data a notifications screen starts with.
 */
package com.bravebex.notifications

sealed class NotificationsScreenInitialData {
    object User: NotificationsScreenInitialData()
    object Follows: NotificationsScreenInitialData()

}
