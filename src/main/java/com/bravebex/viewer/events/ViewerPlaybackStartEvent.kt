package com.bravebex.viewer.events

/**
 * Carries a tag, the video and audio stream strings, and the content type.
 */
data class ViewerPlaybackStartEvent(val tag: Int, val videoStream: String, var audioStream: String, var contentType: Int)
