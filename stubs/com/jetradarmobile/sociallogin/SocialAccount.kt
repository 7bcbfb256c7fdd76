// Stand-in for com.jetradarmobile:social-login (SocialAccount): the signed-in account a network hands back.
package com.jetradarmobile.sociallogin

data class SocialAccount(
    val token: String,
    val userId: String
)
