/*
 * Exposes a single registration entry point that takes an Android Context.
 */
package com.bravebex.portby.notifications

import android.content.Context

object NotificationsFactory {

    fun registerNotifications(context: Context) {

    }
}
