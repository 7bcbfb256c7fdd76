/*
 * Wraps one Hashtag as the model bound to a search result row.
 */
package com.bravebex.search.item

import com.bravebex.api.model.Hashtag

data class HashtagModel(
        val tag: Hashtag
)
