/*
 * Declares the screen changes the auth feature asks its host to perform.
 */
package com.bravebex.auth.di

interface AuthFeatureExternalNavigator {
    fun openTutorialScreen()
    fun updateRootScreen()
    fun openDeveloperScreen()
}
