/*
 * Dependency scope that provides the add-transition presenter, built by Factory from the initial
 * data.
 */
package com.bravebex.upload.addtransition

interface AddTransitionComponent {
    fun presenter(): AddTransitionPresenter

    interface Factory {
        fun create(data: AddTransitionInitialData): AddTransitionComponent
    }
}
