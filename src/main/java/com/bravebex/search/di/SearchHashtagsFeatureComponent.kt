/*
 * Exposes the feature's presenter. Its Factory builds the component from host-supplied
 * dependencies and the screen's initial data, so both are needed first.
 */
package com.bravebex.search.di

import com.bravebex.search.SearchHashtagsInitialData
import com.bravebex.search.SearchHashtagsPresenter

interface SearchHashtagsFeatureComponent {

    fun presenter(): SearchHashtagsPresenter

    interface Factory {
        fun create(
                dependencies: SearchHashtagsFeatureDependencies,
                initialData: SearchHashtagsInitialData,
        ): SearchHashtagsFeatureComponent
    }
}
