/*
 * Inputs the home feature needs from outside: build info and navigator.
 */
package com.bravebex.home.di

import com.bravebex.utils.BuildInfo

interface HomeFeatureDependencies {

    fun buildInfo(): BuildInfo
    fun externalNavigator(): HomeFeatureExternalNavigator
}
