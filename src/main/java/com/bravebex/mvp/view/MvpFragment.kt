/*
 * Ties a lazily created presenter to the fragment's view lifecycle, attaching it when the view is
 * created and detaching it when the view is destroyed, so the same presenter survives view
 * recreation.
 */
package com.bravebex.mvp.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.bravebex.mvp.MvpPresenter
import com.bravebex.mvp.MvpView

abstract class MvpFragment<V : MvpView, P : MvpPresenter<in V>> : Fragment(), MvpView {

    /**
     * Created on first access, which at the latest is onViewCreated, and kept for this fragment
     * instance.
     */
    val presenter: P by lazy { createPresenter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(mvpView)
    }

    /**
     * This is an unchecked cast, so a subclass must implement V itself or override this property.
     */
    @Suppress("UNCHECKED_CAST")
    open val mvpView: V
        get() = this as V

    abstract fun createPresenter(): P

    override fun onDestroyView() {
        // The presenter is detached before super so it stops using the view before the view is
        // torn down.
        presenter.detachView()
        super.onDestroyView()
    }
}
