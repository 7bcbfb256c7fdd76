/*
 * Hosts notification tabs: a pager with one NotificationsFragment per tab, kept in sync with a tab
 * bar. Dependencies must be set through create before the view is created, because onViewCreated
 * passes them to the adapter. The selected tab and the child fragment states are saved in a
 * Snapshot. On restore they go back into currentTab, which onViewCreated applies to the pager.
 */
package com.bravebex.home.root

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.bravebex.feature.notifications.R
import com.bravebex.mvp.MvpPresenter
import com.bravebex.mvp.MvpView
import com.bravebex.mvp.presenter.BasePresenter
import com.bravebex.navigation.kotlin.restoreSnapshots
import com.bravebex.navigation.kotlin.takeSnapshots
import com.bravebex.notifications.NotificationsFragment
import com.bravebex.notifications.NotificationsScreenInitialData
import com.bravebex.notifications.di.NotificationsFeatureDependencies
import com.bravebex.ui.base.BaseMvpFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fr_root_notifications.*

class RootNotificationsFragment:
    BaseMvpFragment<MvpView, MvpPresenter<MvpView>, RootNotificationsFragment.Snapshot>(), MvpView {

    // Must be assigned before onViewCreated; reading it unassigned throws.
    lateinit var dependencies: NotificationsFeatureDependencies

    override val layoutId = R.layout.fr_root_notifications

    // No logic of its own; a plain BasePresenter satisfies the base class.
    override fun createPresenter(): BasePresenter<MvpView> {
        return BasePresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pager.adapter = NotificationsTabAdapter(dependencies, childFragmentManager)
        // Keeps every tab page alive; with two tabs the limit is 2.
        pager.offscreenPageLimit = pager.adapter?.count ?: 1
        // Together with the next line, this links swipes and tab taps in both directions.
        pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabs))
        tabs.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(pager))
        TABS.forEach { tab ->
            tabs.addTab(tabs.newTab().apply { setText(tab.titleId) })
        }
        // Added after the tabs so adding them does not overwrite a restored tab.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tab position indexes TABS, which matches the pager page order.
                currentTab = TABS[tab.position]
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Shows the restored or default tab; the ordinal equals the page index because pages
        // follow TABS order.
        pager.currentItem = currentTab.ordinal
    }

    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        // Stored only; it reaches the pager when onViewCreated sets currentItem.
        currentTab = snapshot.tab
        childFragmentManager.restoreSnapshots(snapshot.childSnapshots)
    }

    override fun takeSnapshot(): Snapshot {
        return Snapshot(
            tab = currentTab,
            childSnapshots = childFragmentManager.takeSnapshots()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Defaults to FOLLOWING, is updated on each tab selection and is saved in snapshots.
    private var currentTab: NotificationsTab = NotificationsTab.FOLLOWING

    data class Snapshot(
        val tab: NotificationsTab,
        val childSnapshots: Map<String, Any?>)

    private class NotificationsTabAdapter(val dependencies: NotificationsFeatureDependencies,
                                     fm: FragmentManager
    ): FragmentPagerAdapter(fm) {
        /**
         * Maps each tab to its initial data: FOLLOWING to Follows, YOU to User.
         */
        override fun getItem(i: Int): NotificationsFragment =
            NotificationsFragment.create(dependencies, when(TABS[i]) {
                NotificationsTab.FOLLOWING -> NotificationsScreenInitialData.Follows 
                NotificationsTab.YOU -> NotificationsScreenInitialData.User 
            })

        override fun getCount(): Int = TABS.size

    }

    companion object {
        /**
         * Fixed tab order shared by the tab bar, the pager and the position mapping.
         */
        private val TABS = NotificationsTab.values()

        /**
         * Sets dependencies on the new instance so that onViewCreated can build the adapter.
         */
        fun create(dependencies: NotificationsFeatureDependencies): RootNotificationsFragment {
            return RootNotificationsFragment().apply {
                this.dependencies = dependencies
            }
        }

        enum class NotificationsTab(@StringRes val titleId: Int) {
            FOLLOWING(R.string.tab_followings),
            YOU(R.string.tab_you)
        }
    }
}
