/*
 * Exposes the home feature's presenter and external navigator to consumers.
 */
package com.bravebex.home.di

import com.bravebex.home.HomePresenter

interface HomeFeatureComponent {

    fun presenter(): HomePresenter
    fun externalNavigator(): HomeFeatureExternalNavigator
}
