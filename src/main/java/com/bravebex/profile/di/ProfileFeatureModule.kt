/*
 * Dagger module that supplies a FacebookNetwork asking for email and public profile permissions;
 * with no scope annotation, each injection builds a new instance.
 */
package com.bravebex.profile.di

import com.jetradarmobile.sociallogin.facebook.FacebookNetwork
import dagger.Module
import dagger.Provides

@Module
class ProfileFeatureModule {

    @Provides
    fun provideFacebookNetwork(): FacebookNetwork {
        return FacebookNetwork(
            listOf(
                "email",
                "public_profile"
            )
        )
    }
}
