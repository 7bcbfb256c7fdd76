/*
 * Base fragment that inflates the layout named by layoutId, sets up an optional app bar as the
 * activity's support action bar, and carries state across view recreation through snapshots. A
 * snapshot handed in through setInitialSnapshot is restored in onCreateView in place of
 * injectDependencies, and subclasses override takeSnapshot to produce one. RxJava subscriptions
 * marked with keepUntilDestroy are disposed, and the app bar references dropped, when the view is
 * destroyed.
 */
package com.bravebex.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity

import com.bravebex.mvp.MvpPresenter
import com.bravebex.mvp.MvpView
import com.bravebex.mvp.view.MvpFragment
import com.bravebex.navigation.SavableFragment
import com.bravebex.ui.R
import com.bravebex.ui.view.AppBar
import com.bravebex.utils.kotlin.addPaddingToOffsetStatusBar

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseMvpFragment<V : MvpView, P : MvpPresenter<in V>, S : Any> :
    MvpFragment<V, P>(), SavableFragment {
    abstract val layoutId: Int
    /**
     * Set only through setInitialSnapshot; null means a fresh start rather than a restore.
     */
    private var snapshot: S? = null
    private val disposables = CompositeDisposable()

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val snapshot = snapshot
        // Restoring and injecting are exclusive: when a snapshot exists, injectDependencies is not
        // called.
        if (snapshot != null) {
            restoreStateFromSnapshot(snapshot)
        } else {
            injectDependencies()
        }

        // todo add lint rule for layout params in root view
        return inflater.inflate(layoutId, container, false)
    }

    open fun injectDependencies() {

    }

    open fun restoreStateFromSnapshot(snapshot: S) {

    }

    override fun setInitialSnapshot(snapshot: Any?) {
        @Suppress("UNCHECKED_CAST")
        this.snapshot = snapshot as S?
    }

    override fun takeSnapshot(): S? {
        return null
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The views are looked up before the superclass hook runs. Either may be null when the
        // layout lacks that id, and in that case the app bar setup is skipped.
        appBar = view.findViewById(R.id.appBar)
        appBarShadow = view.findViewById(R.id.appBarShadow)
        super.onViewCreated(view, savedInstanceState)

        appBar
            ?.takeIf { hasSupportActionBar() }
            ?.let { appBar ->
                (activity as AppCompatActivity?)?.let { activity -> setUpAppBar(activity, appBar) }
            }
    }

    @CallSuper
    open fun setUpAppBar(activity: AppCompatActivity, appBar: AppBar) {
        activity.setSupportActionBar(appBar)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)

        appBar.setNavigationOnClickListener {
            onNavigationIconClicked()
        }

        appBar.addPaddingToOffsetStatusBar()
    }

    @CallSuper
    open fun onNavigationIconClicked(): Unit? {
        // Returns null when the fragment has no activity.
        return (activity)?.onBackPressed()
    }

    override fun onDestroyView() {
        (activity as AppCompatActivity?)?.setSupportActionBar(null)

        appBar = null
        appBarShadow = null

        // clear() rather than dispose() keeps the container usable, so subscriptions added after
        // the view is recreated are still tracked.
        disposables.clear()
        super.onDestroyView()
    }

    fun Disposable.keepUntilDestroy() {
        disposables.add(this)
    }

    open fun hasSupportActionBar(): Boolean = true

    var appBar: AppBar? = null
        private set
    var appBarShadow: View? = null
        private set
}
