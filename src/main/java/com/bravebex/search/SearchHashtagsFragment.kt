/*
 * Hosts the hashtag search screen. create builds the Dagger component from the dependencies and
 * initial data, the presenter comes from that component, and the presenter's ViewModels flow
 * through bindTo into the adapter. User actions travel back through the viewActions relay, and
 * paging requests come from recyclerView.moreObservable(). takeSnapshot and
 * restoreStateFromSnapshot pass the component through a Snapshot, so a restored fragment reuses it
 * instead of building a new one.
 */
package com.bravebex.search

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bravebex.feature.search.R
import com.bravebex.search.di.DaggerSearchHashtagsFeatureComponent
import com.bravebex.search.di.SearchHashtagsFeatureComponent
import com.bravebex.search.di.SearchHashtagsFeatureDependencies
import com.bravebex.ui.base.BaseMvpFragment
import com.bravebex.ui.recycler.decoration.DividerItemDecoration
import com.bravebex.utils.kotlin.getDrawable
import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.Observable
import kotlinx.android.synthetic.main.fr_search_hashtags.*

class SearchHashtagsFragment : BaseMvpFragment<SearchHashtagsView, SearchHashtagsPresenter, SearchHashtagsFragment.Snapshot>(),
    SearchHashtagsView {

    companion object {
        fun create(
            dependencies: SearchHashtagsFeatureDependencies,
            initialData: SearchHashtagsInitialData,
        ): SearchHashtagsFragment {
            return SearchHashtagsFragment().apply {
                component = DaggerSearchHashtagsFeatureComponent
                    .factory()
                    .create(dependencies, initialData)
            }
        }
    }

    // Set either by create or by restoreStateFromSnapshot. createPresenter reads it, so one of
    // those must run first.
    private lateinit var component: SearchHashtagsFeatureComponent
    private lateinit var hashtagsAdapter: SearchHashtagsAdapter
    override val layoutId: Int = R.layout.fr_search_hashtags

    // Created once per fragment and shared by the adapter and observeViewActions, so subscribers
    // keep the same stream when the view is rebuilt.
    private val viewActions = PublishRelay.create<SearchHashtagsView.ViewAction>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is made for each view, and it stays empty until the next bindTo.
        hashtagsAdapter = SearchHashtagsAdapter(resources, viewActions)

        recyclerView.apply {
            setHasFixedSize(false)
            // With no item animator, diff updates are applied without animation.
            itemAnimator = null
            // A grid with one column lays the rows out as a vertical list.
            layoutManager =  GridLayoutManager(context, 1)
            addItemDecoration(DividerItemDecoration(RecyclerView.VERTICAL, getDrawable(R.drawable.item_list_divider_default)))
            adapter = hashtagsAdapter
        }
    }

    override fun bindTo(model: SearchHashtagsView.ViewModel) {
        // hashtagsAdapter is lateinit, so calling this before onViewCreated throws.
        hashtagsAdapter.updateData(model)
    }

    override fun observeViewActions(): Observable<SearchHashtagsView.ViewAction> = viewActions

    override fun loadMoreObservable(): Observable<Int> = recyclerView.moreObservable()

    override fun createPresenter() = component.presenter()

    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        component = snapshot.component
    }

    override fun takeSnapshot(): Snapshot = Snapshot(component)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    data class Snapshot(
        val component: SearchHashtagsFeatureComponent,
    )
}
