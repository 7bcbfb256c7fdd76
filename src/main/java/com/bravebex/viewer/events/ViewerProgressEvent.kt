package com.bravebex.viewer.events

/**
 * Progress snapshot with a tag, flags, duration, position and buffered percentage.
 */
data class ViewerProgressEvent(val tag: Int, val isPlaying: Boolean, val isBuffering: Boolean, val duration: Long, val position: Long, val bufferedPercentage: Int)
