/*
 * Builds the Facebook login network with the email and public_profile permission list.
 */
package com.bravebex.auth.di

import com.jetradarmobile.sociallogin.facebook.FacebookNetwork

class AuthFeatureModule {

	fun provideFacebookNetwork(): FacebookNetwork =
		FacebookNetwork(listOf("email", "public_profile"))
}
