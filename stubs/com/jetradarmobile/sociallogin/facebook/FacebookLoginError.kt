// Stand-in for com.jetradarmobile:social-login (facebook.FacebookLoginError): Facebook's reasons for a failed sign-in.
package com.jetradarmobile.sociallogin.facebook

import com.jetradarmobile.sociallogin.SocialAuthError

sealed class FacebookLoginError(message: String?) : SocialAuthError.Reason(message) {
    /** Facebook answered without a login (no access token). */
    object NoLogin : FacebookLoginError("Facebook returned no login")
}
