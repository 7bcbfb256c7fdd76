/*
 * Contract between the login screen and its presenter: the view reports user input as a stream of
 * ViewAction values and runs a social login on request, and the presenter pushes loading and error
 * state back.
 */
package com.bravebex.auth

import android.content.Intent
import com.bravebex.mvp.MvpView
import com.jetradarmobile.sociallogin.SocialAccount
import com.jetradarmobile.sociallogin.SocialNetwork
import io.reactivex.Observable
import io.reactivex.Single

interface AuthView : MvpView {
    sealed class ViewAction {
        object AppLogoClicked : ViewAction()
        object FacebookLoginRequested : ViewAction()
        data class OnAuthResult(val requestCode: Int, val resultCode: Int, val data: Intent?) : ViewAction()
    }

    fun showLoading(loading: Boolean)
    fun showError(message: String)

    fun observeViewActions(): Observable<ViewAction>

    fun requestLogin(network: SocialNetwork): Single<SocialAccount>
}
