/*
 * Data event carrying only an integer tag for a playback resume.
 */
package com.bravebex.viewer.events

data class ViewerPlaybackResumeEvent(val tag: Int)
