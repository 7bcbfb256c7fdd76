// Stand-in for com.jetradarmobile:social-login (facebook.FacebookNetwork): a plain sign-in, no Facebook service.
// login succeeds at once with an account carrying a fresh random token (and an id made from it) that
// stays until logout; the read permissions asked for are only logged.
package com.jetradarmobile.sociallogin.facebook

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.jetradarmobile.sociallogin.SocialAccount
import com.jetradarmobile.sociallogin.SocialNetwork
import java.util.UUID

class FacebookNetwork(private val permissions: List<String>) : SocialNetwork {

    private var account: SocialAccount? = null

    override fun login(activity: Activity, callback: SocialNetwork.Callback) {
        val account = account ?: UUID.randomUUID().toString().let { token ->
            SocialAccount(token = token, userId = "fb-" + token.take(8))
        }
        this.account = account
        Log.i(TAG, "login ${account.userId} (permissions $permissions)")
        callback.onLoginSuccess(account)
    }

    override fun logout(activity: Activity, onLoggedOut: () -> Unit) {
        Log.i(TAG, "logout ${account?.userId}")
        account = null
        onLoggedOut()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // No sign-in activity is started, so there is no result to read.
    }

    private companion object {
        const val TAG = "FacebookNetwork"
    }
}
