package com.bravebex.viewer.events

/**
 * Data event carrying a tag and a seek position given as a percent.
 */
data class ViewerPlaybackSeekEvent(val tag: Int, val percent: Double)
