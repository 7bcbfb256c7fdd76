/*
 * Names the post source a feed screen shows; only hashtag feeds carry data.
 */
package com.bravebex.feed

sealed class FeedScreenInitialData {
    object UserFeed : FeedScreenInitialData()
    object Tours : FeedScreenInitialData()
    object Popular : FeedScreenInitialData()
    data class Hashtags(val hashtag: String) : FeedScreenInitialData()
}
