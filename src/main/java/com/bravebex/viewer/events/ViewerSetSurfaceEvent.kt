/*
 * Data event pairing an integer tag with a Surface that may be null.
 */
package com.bravebex.viewer.events

import android.view.Surface

data class ViewerSetSurfaceEvent(val tag: Int, val surface: Surface?)
