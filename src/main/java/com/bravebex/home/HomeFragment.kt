/*
 * Home screen that keeps four tab fragments (feed, notifications, profile, explore) in a single
 * placeholder and switches between them by showing and hiding, so a visited tab's fragment stays
 * in the child manager. A tab click updates currentScreen, refreshes the selected icons and then
 * swaps the visible child. Pressing back on any tab other than feed returns to feed. The Dagger
 * component is built in create and is needed before the presenter is made; the Snapshot carries it
 * along with the current tab and the child fragment snapshots.
 */
package com.bravebex.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bravebex.feature.home.R
import com.bravebex.home.di.DaggerHomeFeatureComponent
import com.bravebex.home.di.HomeFeatureComponent
import com.bravebex.home.di.HomeFeatureDependencies
import com.bravebex.navigation.OnBackPressHandler
import com.bravebex.navigation.kotlin.restoreSnapshots
import com.bravebex.navigation.kotlin.takeSnapshots
import com.bravebex.ui.base.BaseMvpFragment
import com.bravebex.utils.AndroidUtils
import com.bravebex.utils.kotlin.addPaddingToOffsetStatusBar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jakewharton.rxrelay2.PublishRelay

class HomeFragment : BaseMvpFragment<HomeView, HomePresenter, HomeFragment.Snapshot>(),
    HomeView, OnBackPressHandler {

    override val layoutId: Int = R.layout.fr_home

    /**
     * PublishRelay delivers actions only to current subscribers and never emits an error or
     * completes.
     */
    override val viewActions: PublishRelay<HomeView.ViewAction> = PublishRelay.create()

    /**
     * Starts on feed; restoreStateFromSnapshot overwrites it.
     */
    private var currentScreen: HomeScreenType = HomeScreenType.FEED

    /**
     * Set by create or restoreStateFromSnapshot; reading it before either runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var component: HomeFeatureComponent

    override fun onViewCreated(rootView: View, state: Bundle?) {
        super.onViewCreated(rootView, state)
        rootView.findViewById<ImageView>(R.id.itemHome).setOnClickListener {
            // The click is ignored whenever preventDoubleClick returns true.
            if (!AndroidUtils.preventDoubleClick()) {
                selectCurrentScreen(HomeScreenType.FEED)
            }
        }
        rootView.findViewById<ImageView>(R.id.itemNotifications).setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                selectCurrentScreen(HomeScreenType.NOTIFICATIONS)
            }
        }
        rootView.findViewById<ImageView>(R.id.itemProfile).setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                selectCurrentScreen(HomeScreenType.PROFILE)
            }
        }
        rootView.findViewById<ImageView>(R.id.itemExplore).setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                selectCurrentScreen(HomeScreenType.EXPLORE)
            }
        }
        // A long press on the home icon emits AppLogoClicked, and returning true consumes the long
        // click.
        rootView.findViewById<ImageView>(R.id.itemHome)
            .setOnLongClickListener {
                viewActions.accept(HomeView.ViewAction.AppLogoClicked)
                true
            }
        // Applies the current tab at view creation, including a tab restored from a snapshot.
        updateItemViews()
        rootView.findViewById<FloatingActionButton>(R.id.uploadButton).setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(HomeView.ViewAction.UploadRequested)
            }
        }
        rootView.findViewById<ConstraintLayout>(R.id.homeContent)
            .addPaddingToOffsetStatusBar()
    }

    fun selectCurrentScreen(screenType: HomeScreenType) {
        // Reselecting the current tab is a no-op, so no transaction runs.
        if (currentScreen == screenType) return
        currentScreen = screenType
        updateItemViews()
    }

    override fun createPresenter(): HomePresenter = component.presenter()

    fun updateItemViews() {
        // requireView throws if the fragment has no view.
        val rootView = requireView()
        rootView.findViewById<ImageView>(R.id.itemHome).isSelected =
            HomeScreenType.FEED == currentScreen
        rootView.findViewById<ImageView>(R.id.itemNotifications).isSelected =
            HomeScreenType.NOTIFICATIONS == currentScreen
        rootView.findViewById<ImageView>(R.id.itemProfile).isSelected =
            HomeScreenType.PROFILE == currentScreen
        rootView.findViewById<ImageView>(R.id.itemExplore).isSelected =
            HomeScreenType.EXPLORE == currentScreen
        updateCurrentFragment()
    }

    fun updateCurrentFragment() {
        // Children are tagged with the enum name, so each tab has at most one fragment and it is
        // found again by tag.
        var currentFragment = childFragmentManager.findFragmentByTag(currentScreen.name)
        val transaction = childFragmentManager.beginTransaction()
        if (currentFragment == null) {
            // A tab's root fragment is created only on its first visit.
            currentFragment = component.externalNavigator().createRootFragment(currentScreen)
            transaction.add(R.id.fr_placeholder, currentFragment, currentScreen.name)
        } else {
            transaction.show(currentFragment)
        }
        // The previously shown tab is tracked as the primary navigation fragment and is hidden,
        // unless it is the one being shown.
        childFragmentManager.primaryNavigationFragment?.takeIf { it !== currentFragment }?.let {
            transaction.hide(it)
        }
        transaction.setPrimaryNavigationFragment(currentFragment)
        transaction.setReorderingAllowed(true)
        // Committed synchronously so the next lookup by tag sees the child; allowing state loss
        // avoids an exception if this runs after state is saved.
        transaction.commitNowAllowingStateLoss()

    }

    override fun onBackPressed(): Boolean {
        // Any tab other than feed goes back to feed and consumes the event; on feed, the
        // interface's default handler decides.
        if (currentScreen != HomeScreenType.FEED) {
            currentScreen = HomeScreenType.FEED
            updateItemViews()
            return true
        }
        return super<OnBackPressHandler>.onBackPressed()
    }

    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        component = snapshot.component
        currentScreen = snapshot.currentScreen
        // Restores the child fragments saved with takeSnapshot, so their tags still match the
        // screen names.
        childFragmentManager.restoreSnapshots(snapshot.childSnapshots)
    }

    override fun takeSnapshot(): Snapshot = Snapshot(
        component = component,
        currentScreen = currentScreen,
        childSnapshots = childFragmentManager.takeSnapshots(),
    )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards the result to every child, including hidden tabs; the base implementation is
        // not called.
        childFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * State kept across recreation: the built component, the selected tab and the child fragment
     * snapshots.
     */
    data class Snapshot(
        val component: HomeFeatureComponent,
        val currentScreen: HomeScreenType,
        val childSnapshots: Map<String, Any?>,
    )

    companion object {

        fun create(
            dependencies: HomeFeatureDependencies,
        ) = HomeFragment().apply {
            // The component is built here from the host's dependencies and later reused through
            // the snapshot.
            val component = DaggerHomeFeatureComponent.builder()
                .homeFeatureDependencies(dependencies)
                .build()
            this.component = component
        }
    }
}
