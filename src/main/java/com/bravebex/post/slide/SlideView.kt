/*
 * Contract for one slide page: it reports point and transition clicks, supplies the transition
 * preview size and camera moves, and publishes user actions.
 */
package com.bravebex.post.slide

import com.bravebex.api.model.slide.SlidePoint
import com.bravebex.api.model.slide.SlideTransition
import com.bravebex.mvp.MvpView
import com.bravebex.ui.recycler.ItemView
import io.reactivex.Observable

interface SlideView : MvpView, ItemView<SlideViewModel> {

    fun onSlidePointClicked(slidePoint: SlidePoint)

    fun onSlideTransitionClicked(slideTransition: SlideTransition)

    fun transitionPreviewSizePx(): Int

    fun animateToSlidePoint(slidePoint: SlidePoint, endAction: () -> Unit)

    /**
     * Emits the page's actions, such as marker clicks and add-point requests.
     */
    val viewActions: Observable<SlideViewAction>
}
