/*
 * Exposes the explore presenter as the feature's only dependency-injection entry point.
 */
package com.bravebex.explore.di

import com.bravebex.explore.ExplorePresenter

interface ExploreFeatureComponent {
    fun presenter(): ExplorePresenter
}
