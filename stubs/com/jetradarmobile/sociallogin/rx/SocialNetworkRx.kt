// Stand-in for com.jetradarmobile:social-login rx (login, logout): the sign-in calls of a SocialNetwork as Rx types.
package com.jetradarmobile.sociallogin.rx

import android.app.Activity
import com.jetradarmobile.sociallogin.SocialAccount
import com.jetradarmobile.sociallogin.SocialAuthError
import com.jetradarmobile.sociallogin.SocialNetwork
import io.reactivex.Completable
import io.reactivex.Single

fun SocialNetwork.login(activity: Activity): Single<SocialAccount> = Single.create { emitter ->
    login(activity, object : SocialNetwork.Callback {
        override fun onLoginSuccess(account: SocialAccount) = emitter.onSuccess(account)
        override fun onLoginError(error: SocialAuthError) = emitter.onError(error)
    })
}

fun SocialNetwork.logout(activity: Activity): Completable = Completable.create { emitter ->
    logout(activity) { emitter.onComplete() }
}
