/*
 * Hosts the notifications list: the caller builds the screen's component through create, presenter
 * states are bound into NotificationsAdapter, and the swipe-refresh spinner is stopped on each
 * bind. Row clicks and retries from the adapter travel to the presenter through viewActions, and
 * scroll or pull-to-refresh load requests travel through loadMoreObservable. The component is
 * handed to takeSnapshot and read back in restoreStateFromSnapshot.
 */
package com.bravebex.notifications

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bravebex.feature.notifications.R
import com.bravebex.notifications.di.DaggerNotificationsFeatureComponent
import com.bravebex.notifications.di.NotificationsFeatureComponent
import com.bravebex.notifications.di.NotificationsFeatureDependencies
import com.bravebex.ui.base.BaseMvpFragment
import com.bravebex.ui.recycler.GridRecyclerView
import com.bravebex.ui.recycler.decoration.DividerItemDecoration
import com.bravebex.utils.kotlin.getDrawable
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class NotificationsFragment : BaseMvpFragment<NotificationsView, NotificationsPresenter, NotificationsFragment.Snapshot>(),
    NotificationsView {

    companion object {
        fun create(
            dependencies: NotificationsFeatureDependencies,
            initialData: NotificationsScreenInitialData
        ): NotificationsFragment {
            val fragment = NotificationsFragment()
            // createPresenter reads component, so it has to be set here or restored from a
            // Snapshot before the presenter is created.
            fragment.component = DaggerNotificationsFeatureComponent
                .factory()
                .create(dependencies, initialData)
            return fragment
        }
    }

    lateinit var adapter: NotificationsAdapter
    lateinit var component: NotificationsFeatureComponent

    override val viewActions: PublishRelay<NotificationsViewAction> = PublishRelay.create()
    override val layoutId: Int = R.layout.fr_notifications

    override fun bindTo(model: NotificationsViewModel, payloads: List<Any>) {
        super<NotificationsView>.bindTo(model, payloads)
    }

    // region ==================== View Creation Lifecycle ====================

    override fun createPresenter(): NotificationsPresenter = component.presenter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is built before super.onViewCreated, so it already exists if a state is
        // bound during that call.
        adapter = NotificationsAdapter(resources, viewActions)
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<GridRecyclerView>(R.id.recyclerView).apply {
            setHasFixedSize(false)
            // With no animator, diff updates appear at once.
            itemAnimator = null
            // A single span makes the grid behave as a one-column list.
            layoutManager = GridLayoutManager(context, 1)
            addItemDecoration(
                DividerItemDecoration(
                    LinearLayout.VERTICAL,
                    getDrawable(R.drawable.item_list_divider_default)
                )
            )
            // The qualified name is needed because inside apply, adapter refers to the
            // RecyclerView's own property.
            adapter = this@NotificationsFragment.adapter
        }
    }

    // endregion
    // region ==================== View lifecycle ====================

    override fun bindTo(model: NotificationsViewModel) {
        adapter.updateData(model)
        // The spinner is cleared for every state, including errors, so a pull never leaves it
        // running.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .isRefreshing = false
    }

    override fun loadMoreObservable(): Observable<Int> {
        val recyclerView = requireView().findViewById<GridRecyclerView>(R.id.recyclerView)
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)

        val swipeRefreshMoreObservable = swipeRefreshLayout.refreshes()
            .subscribeOn(AndroidSchedulers.mainThread())
            .map { 0 }

        val moreObservable = recyclerView.moreObservable()

        // Both sources are merged into one stream, so the presenter sees a single stream of load
        // requests.
        return Observable.merge(moreObservable, swipeRefreshMoreObservable)
    }

    // endregion
    // region ==================== State restoring ====================

    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        // Reuses the saved component, so createPresenter gets it instead of a new one.
        component = snapshot.component
    }

    override fun takeSnapshot(): Snapshot {
        // Only the component is saved, and the list rows are rebuilt from the next state that is
        // bound.
        return Snapshot(component)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // endregion
    // region ==================== Snapshot ====================

    data class Snapshot(
        val component: NotificationsFeatureComponent
    )

    // endregion
}
