/*
 * Shows a feed in a one-column grid list, driven by an MVP presenter taken from a Dagger
 * component. The component is built in create() from the dependencies and initial data, is handed
 * back through takeSnapshot and restoreStateFromSnapshot, and supplies both the presenter and the
 * initial data. User actions leave through viewActions, which the adapter also emits into, and the
 * presenter pushes FeedViewModel states back through bindTo.
 */
package com.bravebex.feed

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bravebex.feature.feed.R
import com.bravebex.feed.di.DaggerFeedFeatureComponent
import com.bravebex.feed.di.FeedFeatureComponent
import com.bravebex.feed.di.FeedFeatureDependencies
import com.bravebex.ui.base.BaseMvpFragment
import com.bravebex.ui.recycler.GridRecyclerView
import com.bravebex.ui.view.AppBar
import com.bravebex.ui.view.LoadingDialog
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class FeedFragment : BaseMvpFragment<FeedView, FeedPresenter, FeedFragment.Snapshot>(), FeedView {

    companion object {
        fun create(
            dependencies: FeedFeatureDependencies,
            initialData: FeedScreenInitialData
        ): FeedFragment {
            val fragment = FeedFragment()
            // createPresenter reads component, so a fragment made any other way has none until
            // restoreStateFromSnapshot sets it.
            fragment.component = DaggerFeedFeatureComponent
                .factory()
                .create(dependencies, initialData)
            return fragment
        }
    }

    data class Snapshot(
        val component: FeedFeatureComponent
    )

    lateinit var component: FeedFeatureComponent
    lateinit var feedAdapter: FeedAdapter

    override val viewActions: PublishRelay<FeedViewAction> = PublishRelay.create()
    override val layoutId: Int = R.layout.fr_feed

    override fun createPresenter(): FeedPresenter = component.presenter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is built before super.onViewCreated, so it already exists if bindTo runs
        // during that call.
        feedAdapter = FeedAdapter(resources, viewActions)
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<GridRecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(false)
        // No item animator, so updated rows are redrawn without change animations.
        recyclerView.itemAnimator = null
        // A span count of 1 makes the grid a single column.
        recyclerView.layoutManager = GridLayoutManager(context, 1)
        recyclerView.adapter = feedAdapter
    }

    override fun setUpAppBar(
        activity: AppCompatActivity,
        appBar: AppBar
    ) {
        val initialData = component.initialData()
        // Only Hashtags and Popular keep the app bar, and Hashtags puts its hashtag into a
        // formatted title. Any other initial data hides both the bar and its shadow.
        if (initialData is FeedScreenInitialData.Hashtags || initialData is FeedScreenInitialData.Popular) {
            super.setUpAppBar(activity, appBar)
            if (initialData is FeedScreenInitialData.Hashtags) {
                requireView().findViewById<TextView>(R.id.title).text = getString(R.string.hashtag_title, initialData.hashtag)
            } else if (initialData is FeedScreenInitialData.Popular) {
                requireView().findViewById<TextView>(R.id.title).text = getString(R.string.popular)
            }
        } else {
            appBar.visibility = View.GONE
            appBarShadow?.isVisible = false
        }
    }

    override fun bindTo(model: FeedViewModel) {
        feedAdapter.updateData(model)
        // Only Content carries resetScroll, so other models never scroll the list.
        if ((model as? FeedViewModel.Content)?.resetScroll == true) {
            requireView().findViewById<GridRecyclerView>(R.id.recyclerView).smoothScrollToPosition(0)
        }
        // The refresh spinner is stopped after every model, whatever its type.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
    }

    override fun showLoading(show: Boolean) {
        LoadingDialog.applyVisibility(childFragmentManager, show)
    }

    override fun showMessage(messageId: Int) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show()
    }

    override fun loadMoreObservable(): Observable<Int> {
        val recyclerView = requireView().findViewById<GridRecyclerView>(R.id.recyclerView)
        val moreObservable = recyclerView.moreObservable()

        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Pull-to-refresh is reported as position 0
        val refreshObservable = swipeRefreshLayout.refreshes()
            .subscribeOn(AndroidSchedulers.mainThread())
            .map { 0 }

        // Both sources feed one stream of positions, so a refresh looks like a request at position
        // 0.
        return Observable.merge(moreObservable, refreshObservable)
    }

    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        component = snapshot.component
    }

    /**
     * The snapshot holds only the component, so the restored fragment gets its presenter and
     * initial data from that same instance.
     */
    override fun takeSnapshot(): Snapshot = Snapshot(component)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
