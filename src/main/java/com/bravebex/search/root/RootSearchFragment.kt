/*
 * Builds a two-tab search screen in which one text field feeds both a user list and a hashtag
 * list. Typed text passes through a debounced stream into a BehaviorRelay, and the pager adapter
 * hands that relay to each child fragment it creates, so both tabs read the same latest query. The
 * ViewPager and TabLayout are linked in both directions, and page changes are recorded in
 * currentTab. The snapshot methods save and restore that tab together with the child fragments'
 * own snapshots. Instances need create, because getItem reads the lateinit dependencies and throws
 * if they were never set.
 */
package com.bravebex.search.root

import android.os.Bundle
import android.view.View

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bravebex.feature.search.R
import com.bravebex.mvp.MvpPresenter
import com.bravebex.mvp.MvpView
import com.bravebex.mvp.presenter.BasePresenter
import com.bravebex.navigation.kotlin.restoreSnapshots
import com.bravebex.navigation.kotlin.takeSnapshots
import com.bravebex.search.SearchHashtagsFragment
import com.bravebex.search.SearchHashtagsInitialData
import com.bravebex.search.di.SearchHashtagsFeatureDependencies
import com.bravebex.ui.base.BaseMvpFragment
import com.bravebex.users.UserListFragment
import com.bravebex.users.UserListInitialData
import com.bravebex.users.di.UserListFeatureDependencies
import com.bravebex.utils.AndroidUtils
import com.bravebex.utils.kotlin.showKeyboard
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding3.widget.textChanges
import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fr_root_search.*

import timber.log.Timber

class RootSearchFragment :
    BaseMvpFragment<MvpView, MvpPresenter<MvpView>, RootSearchFragment.Snapshot>(),
    MvpView {

    override val layoutId: Int = R.layout.fr_root_search

    override fun createPresenter(): BasePresenter<MvpView> = BasePresenter()

    /**
     * Assigned only in create and read only in SearchTabAdapter.getItem when a page is first
     * built.
     */
    private lateinit var usersDependencies: UserListFeatureDependencies
    private lateinit var hashtagsDependencies: SearchHashtagsFeatureDependencies

    /**
     * A BehaviorRelay replays its latest value to each new subscriber, so a tab built after typing
     * still receives the current query, and it never terminates.
     */
    private val queryStream = BehaviorRelay.create<String>()

    /**
     * onViewCreated selects the starting page from this value, so a tab restored from a snapshot
     * before the view is built reopens that tab.
     */
    private var currentTab = SearchTab.USER

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A change is published once the text has not changed for 300 ms, and the text present at
        // subscription is skipped. Empty text is never published, so clearing the field leaves the
        // relay holding the previous query.
        searchView
            .textChanges()
            .skipInitialValue()
            .debounce(300, TimeUnit.MILLISECONDS, Schedulers.computation())
            .filter { it.isNotEmpty() }
            .map { it.toString() }
            .subscribe(queryStream::accept, Timber::w)
            .keepUntilDestroy()

        // This is kept apart from the debounced stream so the cancel button follows every change,
        // including the change to empty.
        searchView
            .textChanges()
            .subscribe({ query ->
                cancelView.visibility = if (query.isNotEmpty()) View.VISIBLE else View.GONE
            }, Timber::w)
            .keepUntilDestroy()

        cancelView.setOnClickListener {
            // Clearing is skipped when preventDoubleClick returns true; a clear hides the cancel
            // button but sends no query to the tabs.
            if (!AndroidUtils.preventDoubleClick()) {
                searchView.setText("")
            }
        }

        pager.adapter = SearchTabAdapter(childFragmentManager)
        // Equals the tab count, two here, so neither page is destroyed while off screen and both
        // stay subscribed to the relay.
        pager.offscreenPageLimit = pager?.adapter?.count ?: 1
        // This listener and the one on tabs below link both directions: a swipe moves the tab
        // indicator and a tap moves the pager.
        pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabs))
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentTab = TABS[position]
            }
        })
        tabs.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(pager))

        // Tabs are added in TABS order, so a tab's index matches its pager position and its TABS
        // index.
        TABS.forEach { searchTab ->
            tabs.addTab(
                tabs.newTab().apply {
                    setText(searchTab.titleId)
                }
            )
        }

        // This must follow the tab additions, because adding the first tab selects it and the tab
        // listener moves the pager to page 0. Setting the item here then shows, for example, TAGS
        // at position 1.
        pager.currentItem = currentTab.ordinal

        // Show the keyboard only the first time the search field gets focus
        searchView.onFocusChangeListener = View.OnFocusChangeListener { _, _ ->
            searchView.onFocusChangeListener = null
            searchView.showKeyboard()
        }

        // Gaining focus fires the one-shot listener above, which opens the keyboard.
        searchView.requestFocus()
    }

    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        currentTab = snapshot.tab
        childFragmentManager.restoreSnapshots(snapshot.childSnapshots)
    }

    /**
     * Pairs the selected tab with the child fragment snapshots; restoreStateFromSnapshot reads the
     * same two fields back.
     */
    override fun takeSnapshot(): Snapshot = Snapshot(
        currentTab,
        childFragmentManager.takeSnapshots()
    )

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private inner class SearchTabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for the position, and
         * every new child receives the shared relay.
         */
        override fun getItem(position: Int): Fragment =
            when (TABS[position]) {
                SearchTab.USER -> {
                    UserListFragment.create(
                        usersDependencies,
                        UserListInitialData.Search(queryStream)
                    )
                }
                SearchTab.TAGS -> {
                    SearchHashtagsFragment.create(
                        hashtagsDependencies,
                        SearchHashtagsInitialData(queryStream)
                    )
                }
            }

        override fun getCount(): Int = TABS.size
    }

    data class Snapshot(
        val tab: SearchTab,
        val childSnapshots: Map<String, Any?>
    )

    companion object {
        /**
         * The order of this array sets page positions for the pager, the tab strip and getItem.
         */
        private val TABS = SearchTab.values()

        fun create(
            usersDependencies: UserListFeatureDependencies,
            hashtagsDependencies: SearchHashtagsFeatureDependencies
        ): RootSearchFragment =
            RootSearchFragment().apply {
                this.usersDependencies = usersDependencies
                this.hashtagsDependencies = hashtagsDependencies
            }

        /**
         * The declaration order fixes the tab order, and titleId is the tab label.
         */
        enum class SearchTab(@StringRes val titleId: Int) {
            USER(R.string.tab_users),
            TAGS(R.string.tab_tags)
        }
    }
}
