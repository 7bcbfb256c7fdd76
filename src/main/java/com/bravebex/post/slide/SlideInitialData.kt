/*
 * Carries the Slide that a SlideComponent is created from.
 */
package com.bravebex.post.slide

import com.bravebex.api.model.Slide

data class SlideInitialData(
    val slide: Slide
)
