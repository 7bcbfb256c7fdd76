/*
 * Contract between a profile screen and its presenter: the view emits user intents on viewActions
 * and renders a ProfileViewModel that starts as Initial with only identifiers and becomes Content
 * once a User is loaded.
 */
package com.bravebex.profile

import com.bravebex.api.model.User
import com.bravebex.mvp.MvpView
import com.bravebex.ui.recycler.ItemView
import com.jetradarmobile.sociallogin.SocialNetwork
import io.reactivex.Completable
import io.reactivex.Observable

interface ProfileView : MvpView, ItemView<ProfileView.ProfileViewModel> {
    val viewActions: Observable<ViewAction>

    sealed class ViewAction {
        object Logout : ViewAction()
        // ProfileAppBar fills isFollowed with the state before the click, so true is an unfollow
        // request.
        data class FollowUser(val isFollowed: Boolean) : ViewAction()
        data class ReportUser(val reason: String) : ViewAction()
    }

    sealed class ProfileViewModel {
        data class Initial(val userId: String, val userName: String, val root: Boolean) :
            ProfileViewModel()
        data class Content(val user: User, val root: Boolean) : ProfileViewModel()
    }

    fun logout(accountInfo: SocialNetwork): Completable
    fun showMessage(id: Int)
    fun showLoading(show: Boolean)
}
