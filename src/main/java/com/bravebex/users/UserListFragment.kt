/*
 * Shows a user list in a single-column recycler and acts as the view for a presenter. create
 * builds the Dagger component from dependencies and initial data. That component later supplies
 * the presenter and the initial data given to the adapter, and a Snapshot carries it so
 * restoreStateFromSnapshot can put it back. Models pushed through bindTo go straight to the
 * adapter, while row events flow out through viewActions and paging requests through
 * loadMoreObservable.
 */
package com.bravebex.users

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.bravebex.feature.users.R
import com.bravebex.ui.base.BaseMvpFragment
import com.bravebex.ui.recycler.GridRecyclerView
import com.bravebex.ui.recycler.decoration.DividerItemDecoration
import com.bravebex.ui.view.AppBar
import com.bravebex.users.di.DaggerUserListFeatureComponent
import com.bravebex.users.di.UserListFeatureComponent
import com.bravebex.users.di.UserListFeatureDependencies
import com.bravebex.utils.kotlin.getDrawable
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

class UserListFragment : BaseMvpFragment<UserListView, UserListPresenter, UserListFragment.Snapshot>(),
    UserListView {

    override val layoutId: Int = R.layout.fr_user_list
    /**
     * Handed to the adapter in onViewCreated, so row events are published into this same relay.
     */
    override val viewActions: PublishRelay<UserListAction> = PublishRelay.create()

    data class Snapshot(
        val component: UserListFeatureComponent
    )

    private lateinit var usersAdapter: UserListAdapter

    override fun bindTo(model: UserListViewModel, payloads: List<Any>) {
        super.bindTo(model, payloads)
    }

    /**
     * Must be set, by create or restoreStateFromSnapshot, before onViewCreated, setUpAppBar or
     * createPresenter read it; otherwise lateinit access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var component: UserListFeatureComponent

    companion object {
        fun create(
            dependencies: UserListFeatureDependencies,
            initialData: UserListInitialData
        ): UserListFragment {
            return UserListFragment().apply {
                // Assigned after construction, so a fragment made without this factory has no
                // component until a snapshot restores one.
                component = DaggerUserListFeatureComponent.factory().create(
                    dependencies,
                    initialData
                )
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        usersAdapter = UserListAdapter(
            resources,
            component.initialData(),
            viewActions
        )

        requireView().findViewById<GridRecyclerView>(R.id.recyclerView).apply {
            setHasFixedSize(false)
            // Disables item animations when the adapter's data changes.
            itemAnimator = null
            // A span count of 1 lays the grid out as a single column.
            layoutManager = GridLayoutManager(context, 1)
            addItemDecoration(
                DividerItemDecoration(
                    orientation = 1,
                    divider = getDrawable(R.drawable.item_list_divider_default)
                )
            )
            adapter = usersAdapter
        }
    }

    override fun setUpAppBar(
        activity: AppCompatActivity,
        appBar: AppBar
    ) {
        // Only the likes list shows the app bar; other lists hide it together with its shadow
        when (component.initialData()) {
            is UserListInitialData.Likes -> {
                super.setUpAppBar(activity, appBar)
            }
            else -> {
                appBar.isVisible = false
                appBarShadow?.isVisible = false
            }
        }
    }

    override fun bindTo(model: UserListViewModel) {
        // usersAdapter is only set in onViewCreated, so this must not run before the view exists.
        usersAdapter.updateData(model)
    }

    override fun showMessage(messageResId: Int) {
        Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show()
    }

    override fun loadMoreObservable(): Observable<Int> {
        // Looks the recycler up on each call; requireView throws if no view exists yet.
        return requireView().findViewById<GridRecyclerView>(R.id.recyclerView).moreObservable()
    }

    override fun createPresenter(): UserListPresenter {
        return component.presenter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        component = snapshot.component
    }

    override fun takeSnapshot(): Snapshot {
        return Snapshot(component)
    }
}
