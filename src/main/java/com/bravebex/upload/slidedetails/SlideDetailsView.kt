/*
 * Lets the presenter push a content model, close the screen and receive user actions.
 */
package com.bravebex.upload.slidedetails

import com.bravebex.mvp.MvpView
import io.reactivex.Observable

interface SlideDetailsView : MvpView {
    fun bindTo(model: SlideDetailsViewModel)

    fun dismiss()

    val viewActions: Observable<SlideDetailsViewAction>
}
