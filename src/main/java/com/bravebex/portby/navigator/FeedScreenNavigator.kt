/*
 * Opens the feed screen as an overlay in one of two modes, popular or a single hashtag, by
 * choosing the initial data passed to a new feed fragment.
 */
package com.bravebex.portby.navigator

import com.bravebex.feed.FeedFragment
import com.bravebex.feed.FeedScreenInitialData
import com.bravebex.navigation.AppRouter
import com.bravebex.portby.dependencies.feedFeatureDependencies

interface FeedScreenNavigator {

    fun showHashtagFeed(tag: String)

    fun showPopularFeed()

    class Impl(
        private val appRouter: AppRouter
    ) : FeedScreenNavigator {

        override fun showPopularFeed() {
            appRouter.showOverlay(
                FeedFragment.create(
                    dependencies = feedFeatureDependencies(),
                    initialData = FeedScreenInitialData.Popular
                )
            )
        }

        // The tag is passed through unchanged; for example, showHashtagFeed("sunset") opens the
        // feed with Hashtags("sunset").
        override fun showHashtagFeed(tag: String) {
            appRouter.showOverlay(
                FeedFragment.create(
                    dependencies = feedFeatureDependencies(),
                    initialData = FeedScreenInitialData.Hashtags(tag)
                )
            )
        }

    }

}
