// Stand-in for com.jetradarmobile:social-login (SocialAuthError): a failed sign-in, with its reason.
package com.jetradarmobile.sociallogin

class SocialAuthError(val reason: Reason) : Exception(reason.message) {

    open class Reason(val message: String?) {
        /** The user closed the sign-in without finishing it. */
        object CANCEL : Reason("Login cancelled")
    }
}
