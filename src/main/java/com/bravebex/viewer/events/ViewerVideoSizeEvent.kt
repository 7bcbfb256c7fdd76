/*
 * Event carrying the video's width and height as integers.
 */
package com.bravebex.viewer.events

data class ViewerVideoSizeEvent(val width: Int, val height: Int)
