/*
 * Row payloads for the explore list, with the outer class serving only as a namespace. A title may
 * carry an optional "more" action, and an error always carries a retry action.
 */
package com.bravebex.explore.item

import com.bravebex.api.model.Post
import com.bravebex.explore.ExploreViewAction

class ExploreItemModel {
    data class TitleModel(
        val name: String,
        val moreAction: ExploreViewAction? = null
    )

    object SearchModel

    data class ErrorModel(
        val value: String,
        val action: ExploreViewAction
    )

    data class HashtagsModel(
        val tags: List<String>
    )

    data class PostModel(
        val post: Post
    )
}
