/*
 * Shows a static tutorial page with no logic of its own: it inflates its layout, uses a plain
 * presenter and saves no snapshot.
 */
package com.bravebex.tutorial.portals.page

import com.bravebex.feature.tutorial.portals.R
import com.bravebex.mvp.MvpView
import com.bravebex.mvp.presenter.BasePresenter
import com.bravebex.ui.base.BaseMvpFragment

class TutorialPage3Fragment: BaseMvpFragment<MvpView, BasePresenter<MvpView>, Any>(), MvpView {
    override val layoutId: Int = R.layout.fr_tutorial_3

    override fun createPresenter() = BasePresenter<MvpView>()

    companion object {
        fun create() = TutorialPage3Fragment()
    }
}
