/*
 * Navigation the feature leaves to the host: opening screens and building root fragments per
 * screen type.
 */
package com.bravebex.home.di

import androidx.fragment.app.Fragment
import com.bravebex.home.HomeScreenType

interface HomeFeatureExternalNavigator {
    fun openDeveloperScreen()

    fun openUploadScreen()

    fun createRootFragment(screenType: HomeScreenType): Fragment
}
