/*
 * Shows one user's posts in a two-column grid: the presenter pushes view models into bindTo, which
 * hands them to the adapter, and taps inside the adapter travel back through the shared
 * viewActions relay. The presenter comes from a component that must be set before createPresenter
 * runs, either through create or through restoreStateFromSnapshot. The component is carried across
 * recreation inside the Snapshot returned by takeSnapshot.
 */
package com.bravebex.profile.posts

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.bravebex.feature.profile.R
import com.bravebex.ui.base.BaseMvpFragment
import com.bravebex.ui.view.LoadingDialog
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fr_profile_post.*

class ProfilePostsFragment : BaseMvpFragment<
    ProfilePostsView,
    ProfilePostsPresenter,
    ProfilePostsFragment.Snapshot>(), ProfilePostsView {

    // Passed to the adapter so item clicks and the view's own actions reach the presenter as one
    // stream.
    override val viewActions: PublishRelay<ProfilePostsAction> = PublishRelay.create()
    override val layoutId: Int = R.layout.fr_profile_post

    private lateinit var component: ProfilePostsComponent
    private lateinit var postsAdapter: ProfilePostsAdapter

    override fun bindTo(model: ProfilePostsViewModel, payloads: List<Any>) {
        super.bindTo(model, payloads)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Built first because bindTo dereferences the lateinit adapter, so it must exist before
        // any model arrives.
        postsAdapter = ProfilePostsAdapter(
                resources,
                viewActions
        )

        super.onViewCreated(view, savedInstanceState)
        recyclerView.setHasFixedSize(true)
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = GridLayoutManager(context, 2).apply {

            // Each position asks the adapter for its width out of two spans, e.g. 2 fills a whole
            // row while 1 shares it with a neighbour.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return postsAdapter.spanSize(position)
                }
            }
        }
        recyclerView.adapter = postsAdapter
    }

    override fun bindTo(viewModel: ProfilePostsViewModel) {
        postsAdapter.updateData(viewModel)
    }

    override fun showMessage(messageResId: Int) {
        Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading(visible: Boolean) {
        LoadingDialog.applyVisibility(childFragmentManager, visible)
    }

    override fun loadMoreObservable(): Observable<Int> {
        return recyclerView
            .moreObservable()
    }

    override fun createPresenter(): ProfilePostsPresenter {
        return component.presenter()
    }

    // Restores the component so createPresenter can reach it after the fragment is recreated.
    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        component = snapshot.component
    }

    override fun takeSnapshot(): Snapshot {
        return Snapshot(component)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun create(
            component: ProfilePostsComponent
        ): ProfilePostsFragment {
            // Sets the component before the fragment is attached, since createPresenter reads it.
            return ProfilePostsFragment().apply {
                this.component = component
            }
        }
    }

    data class Snapshot(val component: ProfilePostsComponent)
}
