/*
 * Defines the closed set of actions a slide screen can emit, so a `when` over SlideViewAction
 * covers every case without an else branch.
 */
package com.bravebex.post.slide

import com.bravebex.api.model.PointVector
import com.bravebex.api.model.slide.SlidePoint
import com.bravebex.api.model.slide.SlideTransition

sealed class SlideViewAction {
    object ReloadDataRequested : SlideViewAction()
    object ShowCardboardClick : SlideViewAction()
    /**
     * Carries only the point's Int position, while SlidePointClicked carries the SlidePoint
     * itself.
     */
    data class SlidePointIndexClicked(val pointIndex: Int) : SlideViewAction()
    data class SlidePointClicked(val slidePoint: SlidePoint) : SlideViewAction()
    data class SlideTransitionClicked(val slideTransition: SlideTransition) : SlideViewAction()
    data class AddPointRequested(val vector: PointVector): SlideViewAction()
}
