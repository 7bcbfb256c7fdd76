/*
 * Shows the explore screen as a three-column grid whose cells and span widths come from
 * ExploreAdapter. Models from the presenter go straight into the adapter, and the adapter's click
 * stream is what the presenter observes. The Dagger component has to be set before the presenter
 * is created. It is set either by create() or from the Snapshot, which carries the same component
 * instance across view recreation.
 */
package com.bravebex.explore

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bravebex.explore.di.DaggerExploreFeatureComponent
import com.bravebex.explore.di.ExploreFeatureComponent
import com.bravebex.explore.di.ExploreFeatureDependencies
import com.bravebex.feature.explore.R
import com.bravebex.ui.base.BaseMvpFragment
import com.bravebex.ui.recycler.GridRecyclerView
import io.reactivex.Observable

class ExploreFragment : BaseMvpFragment<ExploreView, ExplorePresenter, ExploreFragment.Snapshot>(),
    ExploreView {
    override val layoutId = R.layout.fr_explore

    lateinit var component: ExploreFeatureComponent

    private lateinit var adapter: ExploreAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is assigned before super.onViewCreated, so it is already initialised if the
        // base class calls bindTo or observeViewActions during that call; otherwise reading the
        // lateinit property would throw.
        adapter = ExploreAdapter(resources)
        super.onViewCreated(view, savedInstanceState)

        // The total span count is 3 and each position's span comes from the adapter, so an item
        // reporting 3 fills a whole row while one reporting 1 takes a third of it.
        val layoutManager = GridLayoutManager(context, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return adapter.getSpanSize(position)
                }
            }
        }

        requireView()
            .findViewById<GridRecyclerView>(R.id.recyclerView).apply {
                setHasFixedSize(true)
                itemAnimator = null
                this.layoutManager = layoutManager
                adapter = this@ExploreFragment.adapter
            }
    }

    override fun bindTo(model: ExploreViewModel) {
        adapter.updateData(model)
    }

    override fun observeViewActions(): Observable<ExploreViewAction> =
        adapter.observeViewActions()

    /**
     * Needs component to be set already, by create() or restoreStateFromSnapshot; reading it unset
     * throws.
     */
    override fun createPresenter() = component.presenter()

    override fun takeSnapshot() =
        Snapshot(
            component
        )

    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        component =
            snapshot.component
    }

    data class Snapshot(val component: ExploreFeatureComponent)

    companion object {
        /**
         * The component lives only in the field and in the Snapshot, not in fragment arguments.
         */
        fun create(dependencies: ExploreFeatureDependencies) =
            ExploreFragment().apply {
                component =
                    DaggerExploreFeatureComponent
                        .builder()
                        .exploreFeatureDependencies(dependencies)
                        .build()
            }
    }
}
