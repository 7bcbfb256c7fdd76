/*
 * Hosts a tabbed picker of local media: a ViewPager holds one child fragment per tab, and the set
 * of tabs depends on the app type. Item clicks in the child fragments are turned into this
 * fragment's view actions for the presenter. The presenter answers through bindTo, which updates
 * the app bar title, the submit button and the selection shown in every tab. It also answers
 * through submitResult, which emits on selectionResult and then triggers back navigation. The
 * current tab and the child fragment states travel in a Snapshot.
 */
package com.bravebex.upload.mediaselector

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bravebex.app.di.ApplicationComponent
import com.bravebex.feature.upload.R
import com.bravebex.navigation.OnBackPressHandler
import com.bravebex.navigation.kotlin.restoreSnapshots
import com.bravebex.navigation.kotlin.takeSnapshots
import com.bravebex.ui.base.BaseMvpFragment
import com.bravebex.ui.view.AppBar
import com.bravebex.upload.mediaselector.localmedia.LocalMediaFragment
import com.bravebex.upload.mediaselector.localmedia.LocalMediaViewAction
import com.bravebex.utils.AndroidUtils
import com.bravebex.utils.BuildInfo
import com.getbase.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class MediaSelectorFragment :
    BaseMvpFragment<MediaSelectorView, MediaSelectorPresenter, MediaSelectorFragment.Snapshot>(),
    MediaSelectorView,
    OnBackPressHandler {
    companion object {
        enum class MediaTab(@StringRes val titleId: Int) {
            ALL(R.string.media_selector_tab_all),
            PHOTOS(R.string.media_selector_tab_photos),
            PANO(R.string.media_selector_tab_pano)
        }

        private val TABS = when (ApplicationComponent.get().buildInfo().appType) {
            BuildInfo.AppType.PORTALS -> MediaTab.values()
            BuildInfo.AppType.FOODAGRAM -> arrayOf(MediaTab.ALL)
        }

        /**
         * Instances must come from here so that component is set before createPresenter or
         * onViewCreated read it. Otherwise the lateinit access throws.
         */
        fun create(component: MediaSelectorComponent): MediaSelectorFragment =
            MediaSelectorFragment().apply { this.component = component }
    }

    override val layoutId: Int = R.layout.fr_media_selector
    override val viewActions = PublishRelay.create<MediaSelectorViewAction>()!!

    private val selectionResultRelay = PublishRelay.create<MediaSelectorResult>()
    /**
     * Subscribers get only the first result after they subscribe. PublishRelay keeps no value, so
     * a result emitted before subscription is missed.
     */
    val selectionResult: Single<MediaSelectorResult> = selectionResultRelay.firstOrError()

    private lateinit var component: MediaSelectorComponent
    private var currentTab: MediaTab = MediaTab.ALL
    private val tabsDisposable = CompositeDisposable()
    /**
     * Filled by MediaTabAdapter.getItem as pages are created. This lets bindTo and permission
     * events reach every tab, not just the visible one.
     */
    private val tabsFragments: ArrayList<LocalMediaFragment> = arrayListOf()

    override fun createPresenter(): MediaSelectorPresenter = component.presenter()

    override fun bindTo(model: MediaSelectorViewModel) {
        when (model) {
            is MediaSelectorViewModel.Selection -> bindSelection(model)
            is MediaSelectorViewModel.NothingSelected -> bindNothingSelected()
        }
    }

    override fun setUpAppBar(activity: AppCompatActivity, appBar: AppBar) {
        super.setUpAppBar(activity, appBar)
        appBar.setTitle(R.string.media_selector_title_nothing)
    }

    private fun bindNothingSelected() {
        val submitBtn = requireView().findViewById<FloatingActionButton>(R.id.submitBtn)
        submitBtn.visibility = View.INVISIBLE
        // Clears the marks in all tabs, including off-screen ones kept alive by
        // offscreenPageLimit.
        tabsFragments.forEach { it.setSelectedFiles(emptySet()) }
        appBar?.setTitle(R.string.media_selector_title_nothing)
    }

    private fun bindSelection(selection: MediaSelectorViewModel.Selection) {
        // The count is the format argument; for example, three selected files pass 3 to the
        // selected-title string.
        appBar?.title = getString(
            R.string.media_selector_title_selected,
            selection.mediaFiles.size
        )
        val submitBtn = requireView().findViewById<FloatingActionButton>(R.id.submitBtn)
        submitBtn.visibility = View.VISIBLE
        tabsFragments.forEach { it.setSelectedFiles(selection.mediaFiles) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tabs = requireView().findViewById<TabLayout>(R.id.tabs)
        val appType = ApplicationComponent.get().buildInfo().appType
        // Other app types have a single tab, so the strip is removed from layout.
        tabs.visibility = if (appType == BuildInfo.AppType.PORTALS) View.VISIBLE else View.GONE

        val pager = requireView().findViewById<ViewPager>(R.id.pager)
        pager.adapter = MediaTabAdapter(checkNotNull(context), component, childFragmentManager)
        // Keeps every page alive; with three tabs the limit is 3, so all tab fragments exist and
        // receive selection updates. The fallback of 1 applies only if no adapter is set.
        pager.offscreenPageLimit = pager.adapter?.count ?: 1
        pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabs))
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Recorded so takeSnapshot can restore the same page later.
                currentTab = TABS[position]
            }
        })
        tabs.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(pager))
        // Tabs are added in TABS order, so tab i matches page i.
        TABS.forEach { tab -> tabs.addTab(tabs.newTab().apply { setText(tab.titleId) }) }
        pager.setCurrentItem(currentTab.ordinal)

        val submitBtn = requireView().findViewById<FloatingActionButton>(R.id.submitBtn)
        submitBtn.setOnClickListener {
            // The action is sent only when preventDoubleClick returns false.
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(MediaSelectorViewAction.SubmitSelected)
            }
        }
    }

    override fun onDestroyView() {
        // Ends the subscriptions to the child fragments' view actions made in getItem.
        tabsDisposable.dispose()
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        // Returning false lets normal back handling continue. If a result was already submitted,
        // selectionResult has finished and ignores this Nothing.
        selectionResultRelay.accept(MediaSelectorResult.Nothing)

        return false
    }

    override fun submitResult(result: MediaSelectorResult) {
        selectionResultRelay.accept(result)
        // The result is emitted first, so any Nothing sent by a following back press comes too
        // late to replace it.
        activity?.onBackPressed()
    }

    override fun showBlockedItemClickedMessage() {
        context?.let {
            Toast.makeText(it, R.string.media_selector_blocked_item_clicked, Toast.LENGTH_SHORT).show()
        }
    }

    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        currentTab = snapshot.tab
        // Child states are keyed by string and handed back to the child fragment manager.
        childFragmentManager.restoreSnapshots(snapshot.childSnapshots)
    }

    override fun takeSnapshot(): Snapshot = Snapshot(
        currentTab,
        childFragmentManager.takeSnapshots()
    )

    data class Snapshot(
        val tab: MediaTab,
        val childSnapshots: Map<String, Any?>
    )

    inner class MediaTabAdapter(
        private val context: Context,
        private val component: MediaSelectorComponent,
        fm: FragmentManager
    ) : FragmentPagerAdapter(fm) {
        // Each created tab fragment is wired to this fragment with two subscriptions and appended
        // to tabsFragments.
        override fun getItem(position: Int): Fragment = TABS[position].let { tab ->
            val mediaScreen = when (tab) {
                MediaTab.ALL -> MediaScreenType.LocalAll
                MediaTab.PHOTOS -> MediaScreenType.LocalPhotos
                MediaTab.PANO -> MediaScreenType.LocalPano
            }

            // Only ItemClicked actions pass here. Blocked items become BlockedItemClicked, and the
            // rest carry their item to the presenter.
            component.uploadScreenRouter().createMediaFragment(mediaScreen, component.initialData())
                .let { fragment ->
                    tabsDisposable.add(
                        fragment.viewActions
                            .ofType(LocalMediaViewAction.ItemClicked::class.java)
                            .subscribe(
                                { clicked ->
                                    this@MediaSelectorFragment.viewActions.accept(
                                        if (clicked.blocked) MediaSelectorViewAction.BlockedItemClicked
                                        else MediaSelectorViewAction.ItemClicked(clicked.item)
                                    )
                                }
                            ) { Timber.e(it) }
                    )

                    // Notify the other tabs when permission is granted in this one
                    tabsDisposable.add(
                        fragment.viewActions
                            .filter { it == LocalMediaViewAction.PermissionGranted }
                            .subscribe(
                                {
                                    // The fragment that got the permission is skipped; each other
                                    // tab is told with false.
                                    tabsFragments.filterNot { it == fragment }.forEach { localFragment ->
                                        localFragment.onPermissionGranted(false)
                                    }
                                }
                            ) { Timber.e(it) }
                    )

                    // From here on, bindSelection and bindNothingSelected update this tab too.
                    tabsFragments += fragment

                    return@let fragment
                }
        }

        override fun getCount(): Int {
            // This is 3 for PORTALS and 1 for FOODAGRAM, matching the tabs added in onViewCreated.
            return TABS.size
        }
    }
}
