/*
 * Event carrying the exception raised when decoder initialization failed.
 */
package com.bravebex.viewer.events

class ViewerDecoderInitializationErrorEvent(val error: Exception)
