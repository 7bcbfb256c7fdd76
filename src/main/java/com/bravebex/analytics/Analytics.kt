/*
 * Contract for dispatching any AnalyticsEvent subtype to an analytics backend.
 */
package com.bravebex.analytics

interface Analytics {
    fun <S : AnalyticsEvent> sendEvent(event: S)
}
