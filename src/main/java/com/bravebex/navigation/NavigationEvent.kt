/*
 * Events carry the opened or closed fragment class and tell root screens apart from overlays, so a
 * when over them is exhaustive.
 */
package com.bravebex.navigation

sealed class NavigationEvent {
    data class OpenScreenEvent(val fragment: Class<*>) : NavigationEvent()
    data class CloseScreenEvent(var fragment: Class<*>) : NavigationEvent()
    data class OpenOverlayEvent(val fragment: Class<*>) : NavigationEvent()
    data class CloseOverlayEvent(val fragment: Class<*>) : NavigationEvent()
}
