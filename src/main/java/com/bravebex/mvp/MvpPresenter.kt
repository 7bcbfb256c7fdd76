package com.bravebex.mvp

/**
 * Defines the presenter in an MVP triad.
 */
interface MvpPresenter<V : MvpView> {

    /**
     * Attaches the view to the presenter.
     */
    fun attachView(view: V)

    /**
     * Detaches the view from the presenter.
     */
    fun detachView()
}
