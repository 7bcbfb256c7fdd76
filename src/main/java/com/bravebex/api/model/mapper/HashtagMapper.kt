/*
 * Converts a feed hashtag into a Hashtag, copying its name and taking its count as postCount.
 */
package com.bravebex.api.model.mapper

import com.bravebex.api.model.Hashtag
import com.bravebex.api.network.data.Feed

object HashtagMapper {

    fun map(data: Feed.Hashtag): Hashtag {
        return Hashtag().apply {
            name = data.name
            postCount = data.count
        }
    }
}
