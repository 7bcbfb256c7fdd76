/*
 * Base type for analytics events; each event reports its simple class name.
 */
package com.bravebex.analytics

abstract class AnalyticsEvent() {
    override fun toString(): String {
        return javaClass.simpleName
    }
}
