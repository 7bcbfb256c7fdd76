/*
 * Drives a user profile screen for the user in initialData. On attach it binds the cached user,
 * then a network copy that is saved locally first, and sends view actions to the follow, report or
 * logout handlers. Follow re-fetches user info after the API call so the view shows the updated
 * data. Logout signs out through the view, then wipes the default Realm and the auth preferences
 * before asking the navigator to rebuild the root screen. Every subscription goes through
 * BasePresenter's subscribeUntilDetach.
 */
package com.bravebex.profile

import com.bravebex.api.network.PortbyApi
import com.bravebex.feature.profile.R
import com.bravebex.mvp.presenter.BasePresenter
import com.bravebex.navigation.AppRouter
import com.bravebex.preferences.model.AuthState
import com.bravebex.preferences.preferences.AppPreferences
import com.bravebex.profile.ProfileView.ProfileViewModel
import com.bravebex.profile.di.ProfileFeatureExternalNavigator
import com.bravebex.repository.impl.UsersRepository
import com.bravebex.utils.kotlin.save
import com.jetradarmobile.sociallogin.facebook.FacebookNetwork
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm
import timber.log.Timber

class ProfilePresenter(
        private val appPreferences: AppPreferences,
        private val appRouter: AppRouter,
        private val facebookNetwork: FacebookNetwork,
        private val externalNavigator: ProfileFeatureExternalNavigator,
        private val initialData: ProfileInitialData,
        private val portbyApi: PortbyApi,
        private val usersRepository: UsersRepository
) : BasePresenter<ProfileView>() {

    /**
     * Two loads bind the view in turn: the repository copy (its first one only, so the network
     * copy binds last) and then a fresh network copy. Either one falling back shows the Initial
     * state built from initialData.
     */
    override fun attachView(view: ProfileView) {
        super.attachView(view)
        // The overlay flag inside each onErrorReturnItem is computed once, when this chain is
        // built in attachView, whereas each map computes it when its item arrives. The network
        // user is saved before it is mapped, so a failed save also falls back to Initial.
        usersRepository.userInfo(initialData.userId)
                .take(1)
                .map { ProfileViewModel.Content(it, appRouter.currentOverlay() == null) as ProfileViewModel }
                .onErrorReturnItem(ProfileViewModel.Initial(
                        initialData.userId,
                        initialData.userName,
                        appRouter.currentOverlay() == null))
                .concatWith(portbyApi.userInfo(initialData.userId)
                .flatMap { it.save().toSingleDefault(it) }
                .map { ProfileViewModel.Content(it, appRouter.currentOverlay() == null) as ProfileViewModel }
                .onErrorReturnItem(ProfileViewModel.Initial(initialData.userId, initialData.userName, appRouter.currentOverlay() == null))
                .toObservable())
                .subscribeUntilDetach(view::bindTo, { Timber.e(it) })

        // Actions are handled only through this subscription, which is made after the load chain
        // is set up.
        view.viewActions
                .subscribeUntilDetach (this::handleViewAction)
    }


    /**
     * As an expression, this when must cover every ViewAction subtype. It returns Unit.
     */
    fun handleViewAction(action: ProfileView.ViewAction) = when (action) {
        is ProfileView.ViewAction.ReportUser -> reportUser(action.reason)
        is ProfileView.ViewAction.FollowUser -> followUser(action.isFollowed)
        // Logout is matched by equality rather than with is, so it is a single instance.
        ProfileView.ViewAction.Logout -> performLogout()
    }

    fun followUser(isFollowed: Boolean) {
        // toSingle {} turns the completion into a Unit value so that flatMap can chain the user
        // info fetch. The spinner is hidden on both success and error.
        portbyApi.followUser(initialData.userId, isFollowed)
            .toSingle {}
            .flatMap { portbyApi.userInfo(initialData.userId) }
            .map { ProfileViewModel.Content(it, appRouter.currentOverlay() == null) as ProfileViewModel }
            .doOnSubscribe { view?.showLoading(true) }
            .subscribeUntilDetach(
                onSuccess = {
                    view?.bindTo(it)
                    view?.showLoading(false)
                },
                onError = {
                    Timber.e(it)
                    view?.showLoading(false)
                    view?.showMessage(R.string.error_follow)
                }
            )
    }

    fun performLogout() {
        // checkNotNull throws at once if no view is attached, before anything is subscribed.
        checkNotNull(view).logout(facebookNetwork)
                .andThen(Completable.fromAction {
                    // This runs only after the view's logout completes. use closes the Realm
                    // instance even if the transaction throws.
                    Realm.getDefaultInstance().use { realm ->
                        realm.executeTransaction {
                            // Removes every object in the default Realm, including the cached user
                            // info.
                            it.deleteAll()
                        }
                    }
                    appPreferences.authState.set(AuthState.Unauthorized)
                    appPreferences.authToken.remove()
                    // Runs last, after local data and credentials are cleared. An exception
                    // earlier in this block skips it and reaches the onError, which only logs.
                    externalNavigator.updateRootScreen()
                })
                .subscribeUntilDetach(onError = { Timber.w(it) })
    }

    fun reportUser(reason: String) {

        // Because doOnTerminate and both callbacks come after observeOn, they run on the main
        // thread.
        portbyApi.reportUser(initialData.userId, reason)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.showLoading(true) }
                .doOnTerminate { view?.showLoading(false) }
                .subscribeUntilDetach(
                        onComplete = { view?.showMessage(R.string.report_succeed) },
                        onError = { view?.showMessage(R.string.report_user_error) }
                )
    }
}
