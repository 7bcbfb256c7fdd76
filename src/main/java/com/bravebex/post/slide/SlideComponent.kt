/*
 * Supplies a slide's initial data and presenter; its Factory builds one component per
 * SlideInitialData.
 */
package com.bravebex.post.slide

interface SlideComponent {
    fun initialData(): SlideInitialData

    fun presenter(): SlidePresenter

    interface Factory {
        fun create(initialData: SlideInitialData): SlideComponent
    }
}
