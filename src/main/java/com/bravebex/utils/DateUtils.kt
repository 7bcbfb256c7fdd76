/*
 * Formats instants for display, and both formatters are bound to the device's default time zone.
 */
package com.bravebex.utils

import android.content.Context

import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

/**
 * Format Dates received from server and readable in UI
 */
object DateUtils {
    val DATE_SERVER_FORMAT =
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ").withZone(ZoneId.systemDefault())
    val DATE_CLIENT_FORMAT = DateTimeFormatter.ofPattern("d MMM").withZone(ZoneId.systemDefault())

    /**
     * Takes epoch milliseconds and picks the coarsest unit that fits: a date such as day and month
     * after 7 days, then a count of days, then hours, otherwise minutes.
     */
    fun timeSinceNow(context: Context, time: Long): String {
        val postTime = Instant.ofEpochMilli(time)
        val currentTime = Instant.now()

        val duration = Duration.between(postTime, currentTime)
        return when {
            // toDays truncates, so 7 days 23 hours counts as 7 and still shows the day string. A
            // time in the future gives a negative duration and falls through to minutes.
            duration.toDays() > 7 -> DATE_CLIENT_FORMAT.format(postTime)
            duration.toDays() > 0 -> context.getString(R.string.date_utils_short_day, duration.toDays())
            duration.toHours() > 0 -> context.getString(R.string.date_utils_short_hour, duration.toHours())
            else -> context.getString(R.string.date_utils_short_minute, duration.toMinutes())
        }
    }
}
