package com.bravebex.viewer.events

/**
 * Event with no data, marking preparation of the viewer for a restart.
 */
class ViewerPrepareForRestartEvent
