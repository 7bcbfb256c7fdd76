/*
 * Component contract for the feed feature: a factory builds it from host dependencies and initial
 * screen data, then exposes that data and a presenter.
 */
package com.bravebex.feed.di

import com.bravebex.feed.FeedPresenter
import com.bravebex.feed.FeedScreenInitialData

interface FeedFeatureComponent {

    fun initialData(): FeedScreenInitialData

    fun presenter(): FeedPresenter

    interface Factory {
        fun create(
            dependencies: FeedFeatureDependencies,
            initialData: FeedScreenInitialData,
        ): FeedFeatureComponent
    }
}
