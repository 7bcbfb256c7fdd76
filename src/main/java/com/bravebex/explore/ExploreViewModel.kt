/*
 * Render states for the two explore sections, hashtags and popular posts, which load separately;
 * each section is either Loading, Error or Content holding its list.
 */
package com.bravebex.explore

import com.bravebex.api.model.Post

sealed class ExploreViewModel {
    sealed class HashtagModel: ExploreViewModel() {
        data class Content(val tags: List<String>): HashtagModel()
        object Error : HashtagModel()
        object Loading : HashtagModel()
    }
    sealed class PopularPostsModel: ExploreViewModel() {
        data class Content(val posts: List<Post>): PopularPostsModel()
        object Error : PopularPostsModel()
        object Loading : PopularPostsModel()
    }
}
