/*
 * Shows a user's profile: the avatar, a collapsing app bar and three pager tabs for posts,
 * followers and followings. Its Dagger component is built in create or restored from a snapshot,
 * and supplies the presenter, the initial user id and the tab screens. View models come in through
 * bindTo, and either path loads the avatar with Fresco and rebinds the app bar. App bar actions go
 * out through viewActions, while the toolbar's collapsing progress drives the icon tint and the
 * shadow alpha.
 */
package com.bravebex.profile

import android.animation.ArgbEvaluator
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.bravebex.api.di.NetworkComponent
import com.bravebex.api.model.User
import com.bravebex.feature.profile.R
import com.bravebex.navigation.kotlin.restoreSnapshots
import com.bravebex.navigation.kotlin.takeSnapshots
import com.bravebex.preferences.di.CorePreferencesComponent
import com.bravebex.profile.appbar.ProfileAppBar
import com.bravebex.profile.appbar.ProfileAppbarModel
import com.bravebex.profile.appbar.layout.ProfileCollapsingToolbarLayout
import com.bravebex.profile.di.DaggerProfileFeatureComponent
import com.bravebex.profile.di.ProfileFeatureComponent
import com.bravebex.profile.di.ProfileFeatureDependencies
import com.bravebex.profile.posts.ProfilePostsFragment
import com.bravebex.profile.posts.ProfilePostsInitialData
import com.bravebex.profile.posts.ProfilePostsType
import com.bravebex.ui.base.BaseMvpFragment
import com.bravebex.ui.view.AppBar
import com.bravebex.ui.view.LoadingDialog
import com.bravebex.utils.kotlin.addPaddingToOffsetStatusBar
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxrelay2.PublishRelay
import com.jetradarmobile.sociallogin.SocialNetwork
import com.jetradarmobile.sociallogin.rx.logout
import io.reactivex.Completable
import timber.log.Timber

open class ProfileFragment : BaseMvpFragment<ProfileView, ProfilePresenter, ProfileFragment.Snapshot>(),
    ProfileView {

    /**
     * Must be assigned, by create or restoreStateFromSnapshot, before the first read; lateinit
     * throws UninitializedPropertyAccessException otherwise.
     */
    lateinit var component: ProfileFeatureComponent

    /**
     * PublishRelay keeps no value, so actions emitted while nothing is subscribed are dropped.
     */
    override val viewActions = PublishRelay.create<ProfileView.ViewAction>()

    /**
     * Casts the base class's appBar on every read and fails with a cast exception if it is null or
     * some other AppBar type.
     */
    val profileAppBar get() = appBar as ProfileAppBar

    /**
     * Resolved on first use and then cached; checkNotNull throws if that first use happens while
     * the fragment has no context.
     */
    val iconColorExpanded by lazy { ContextCompat.getColor(checkNotNull(context), android.R.color.white) }
    val iconColorCollapsed by lazy { ContextCompat.getColor(checkNotNull(context), R.color.blue_03A9F4) }
    private val colorEvaluator = ArgbEvaluator()

    override val layoutId = R.layout.fr_profile

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subscriptions are tied to keepUntilDestroy so the collapsing stream and app bar actions
        // stop with the fragment rather than leaking it.
        view.findViewById<ProfileCollapsingToolbarLayout>(R.id.collapsingLayout)
            .collapsingProgressStream
            .subscribe(this::setCollapsingProgress, Timber::w)
            .keepUntilDestroy()

        profileAppBar.observeViewActions()
            .subscribe(viewActions::accept, Timber::w)
            .keepUntilDestroy()

        // Tabs are attached before the pager has an adapter; with setupWithViewPager's default
        // auto refresh, the titles appear once the adapter is set below.
        view.findViewById<TabLayout>(R.id.tabs)
            .setupWithViewPager(view.findViewById(R.id.viewpager))

        // Uses childFragmentManager so the tab pages are nested in this fragment and are captured
        // by takeSnapshot.
        val adapter = ProfileDataAdapter(childFragmentManager)
        view.findViewById<ViewPager>(R.id.viewpager).adapter = adapter
    }

    override fun setUpAppBar(activity: AppCompatActivity, appBar: AppBar) {
        // Status bar padding is added only on screens that hide logout.
        if (!isLogoutVisible()) {
            appBar.addPaddingToOffsetStatusBar()
        }
        activity.setSupportActionBar(appBar)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        appBar.setNavigationOnClickListener { onNavigationIconClicked() }
    }

    override fun bindTo(model: ProfileView.ProfileViewModel) {
        when (model) {
            is ProfileView.ProfileViewModel.Initial -> model.let {
                bindInitial(it.userId, it.userName, it.root)
            }
            is ProfileView.ProfileViewModel.Content -> model.let {
                bindContent(it.user, it.root)
            }
        }
    }

    /**
     * Used before the user is loaded, so follow state is unknown and passed as false; the report
     * and follow flags compare the component's user id, not the userId argument, with the
     * signed-in user.
     */
    fun bindInitial(userId: String, userName: String, root: Boolean) {
        // Passing the current controller as the old one lets Fresco reuse it instead of building a
        // fresh one each bind.
        view!!.findViewById<SimpleDraweeView>(R.id.avatar).controller = Fresco.newDraweeControllerBuilder()
            .setUri(NetworkComponent.get().avatarProvider().userAvatarUri(userId, User.AvatarType.NORMAL))
            .setOldController(requireView().findViewById<SimpleDraweeView>(R.id.avatar).controller)
            .build()

        val isLogout = isLogoutVisible() && root
        val isFollowBtnVisible =
            component.initialData().userId != CorePreferencesComponent.get().appPreferences().userId
        profileAppBar.bindTo(ProfileAppbarModel.Content(
            userId,
            userName,
            isFollowed = false,
            showReport = isFollowBtnVisible,
            showLogout = isLogout,
            showFollow = isFollowBtnVisible && !isLogoutVisible()
        ))
    }

    /**
     * Progress 0 is expanded and gives white, 1 is collapsed and gives the blue; at 0.5 each ARGB
     * channel sits halfway between the two. The shadow alpha equals the progress, so it is
     * invisible when expanded.
     */
    fun setCollapsingProgress(progress: Float) {
        profileAppBar.setCollapsingProgress()

        val value = colorEvaluator.evaluate(progress, iconColorExpanded, iconColorCollapsed) as Int
        requireView().findViewById<TextView>(R.id.collapsedTitle).setTextColor(value)
        requireView().findViewById<ImageView>(R.id.followAppBarBtn).setColorFilter(value, PorterDuff.Mode.SRC_ATOP)
        requireView().findViewById<ImageView>(R.id.moreBtn).setColorFilter(value, PorterDuff.Mode.SRC_ATOP)
        appBar?.navigationIcon?.setColorFilter(value, PorterDuff.Mode.SRC_ATOP)

        appBarShadow?.alpha = progress
    }

    /**
     * Same flag rules as bindInitial, but the follow state now comes from the loaded user.
     */
    fun bindContent(user: User, root: Boolean) {
        view!!.findViewById<SimpleDraweeView>(R.id.avatar).controller = Fresco.newDraweeControllerBuilder()
            .setUri(NetworkComponent.get().avatarProvider().userAvatarUri(user.userId, User.AvatarType.NORMAL))
            .setOldController(requireView().findViewById<SimpleDraweeView>(R.id.avatar).controller)
            .build()

        val isMyProfile = component.initialData().userId ==
            CorePreferencesComponent.get().appPreferences().userId

        // Arguments are positional, so their order must match the Content fields: id, name,
        // followed, report, logout, follow button.
        profileAppBar.bindTo(ProfileAppbarModel.Content(
            user.userId,
            user.userName,
            user.isFollowed,
            !isMyProfile,
            isLogoutVisible() && root,
            !isLogoutVisible() && !isMyProfile
            )
        )
    }

    override fun showMessage(resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading(visible: Boolean) {
        LoadingDialog.applyVisibility(childFragmentManager, visible)
    }

    /**
     * Signs out of the given social network via the hosting activity; requireActivity throws if
     * the fragment is detached.
     */
    override fun logout(network: SocialNetwork): Completable = network.logout(requireActivity())

    /**
     * Subclasses override this to show logout; with false, logout stays hidden, status bar padding
     * is added and the follow button may show.
     */
    open fun isLogoutVisible() = false

    /**
     * FragmentStatePagerAdapter removes off-screen pages and keeps only their saved state, so each
     * page is rebuilt by getItem when revisited.
     */
    private inner class ProfileDataAdapter(
        fm: FragmentManager
    ) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    // The posts tab gets its own subcomponent, created from this profile's user
                    // id, on every call.
                    val initialData = ProfilePostsInitialData(ProfilePostsType.PORTS, component.initialData().userId)
                    val portsComponent = component.profileFeedComponentFactory().create(initialData)
                    ProfilePostsFragment.create(portsComponent)
                }
                1 -> component.externalNavigator().createFollowersListScreen(component.initialData().userId)
                2 -> component.externalNavigator().createFollowingsListScreen(component.initialData().userId)
                else -> throw IllegalArgumentException("Invalid profile page position $position")
            }
        }

        override fun getPageTitle(position: Int): String {
            val idRes = when (position) {
                0 -> R.string.profile_tab_ports
                1 -> R.string.profile_tab_followers
                2 -> R.string.profile_tab_followings
                else -> throw IllegalArgumentException("Invalid profile page position $position")
            }
            return getString(idRes)
        }

        /**
         * Must match the three positions handled in getItem and getPageTitle; a larger count would
         * reach their throwing branches.
         */
        override fun getCount(): Int {
            return 3
        }
    }

    override fun createPresenter(): ProfilePresenter = component.presenter()

    /**
     * The component is assigned first, so the lateinit is set again, and child fragment state is
     * then restored from the stored map.
     */
    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        component = snapshot.component
        childFragmentManager.restoreSnapshots(snapshot.childSnapshots)
    }

    /**
     * Pairs the live component with the child fragments' snapshots, so restoring reuses the same
     * component rather than building a new one.
     */
    override fun takeSnapshot() = Snapshot(
        component,
        childFragmentManager.takeSnapshots()
    )

    data class Snapshot(
        val component: ProfileFeatureComponent,
        val childSnapshots: Map<String, Any?>
    )

    companion object {
        fun create(
            dependencies: ProfileFeatureDependencies,
            initialData: ProfileInitialData
        ): ProfileFragment {
            val f = ProfileFragment()
            // A fragment built with the bare constructor has no component until a snapshot is
            // restored, so this is the path that creates one.
            f.component = DaggerProfileFeatureComponent.factory().create(dependencies, initialData)
            return f
        }
    }
}
