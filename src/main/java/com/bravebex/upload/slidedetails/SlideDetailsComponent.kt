/*
 * Dagger subcomponent that is built from a SlideDetailsInitialData instance and exposes only the
 * slide details presenter.
 */
package com.bravebex.upload.slidedetails

import dagger.BindsInstance
import dagger.Subcomponent

@Subcomponent
interface SlideDetailsComponent {
    @Subcomponent.Factory
    interface Factory {
        fun create(@BindsInstance initialData: SlideDetailsInitialData) : SlideDetailsComponent
    }

    fun presenter() : SlideDetailsPresenter
}
