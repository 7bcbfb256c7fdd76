/*
 * User intents raised by the explore item views through a shared relay; only PostClicked and
 * HashtagClicked carry data, and the rest are singleton signals.
 */
package com.bravebex.explore

import com.bravebex.api.model.Post

sealed class ExploreViewAction {
    data class PostClicked(val post: Post) : ExploreViewAction()
    object MorePostsClicked : ExploreViewAction()
    object SearchClicked : ExploreViewAction()
    data class HashtagClicked(val tag: String) : ExploreViewAction()
    object RetryPostsClicked : ExploreViewAction()
    object RetryTagsClicked : ExploreViewAction()
}
