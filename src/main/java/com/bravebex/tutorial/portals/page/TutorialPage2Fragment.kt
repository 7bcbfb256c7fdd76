/*
 * Shows a static tutorial page that only inflates its layout with a plain presenter and keeps the
 * base default of saving no snapshot.
 */
package com.bravebex.tutorial.portals.page

import com.bravebex.feature.tutorial.portals.R
import com.bravebex.mvp.MvpView
import com.bravebex.mvp.presenter.BasePresenter
import com.bravebex.ui.base.BaseMvpFragment

class TutorialPage2Fragment: BaseMvpFragment<MvpView, BasePresenter<MvpView>, Any>(), MvpView {
    override val layoutId: Int = R.layout.fr_tutorial_2

    override fun createPresenter() = BasePresenter<MvpView>()

    companion object {
        fun create() = TutorialPage2Fragment()
    }
}
