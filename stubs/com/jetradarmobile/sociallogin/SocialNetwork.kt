// Stand-in for com.jetradarmobile:social-login (SocialNetwork): a sign-in provider. login and logout answer
// through their callbacks (the rx extensions wrap them); the activity forwards its results to onActivityResult.
package com.jetradarmobile.sociallogin

import android.app.Activity
import android.content.Intent

interface SocialNetwork {

    interface Callback {
        fun onLoginSuccess(account: SocialAccount)
        fun onLoginError(error: SocialAuthError)
    }

    fun login(activity: Activity, callback: Callback)

    fun logout(activity: Activity, onLoggedOut: () -> Unit)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
