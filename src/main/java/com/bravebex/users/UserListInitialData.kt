/*
 * Selects the list: a user's followers or followings, a post's likes, or search results driven by
 * a query stream.
 */
package com.bravebex.users

import io.reactivex.Observable

sealed class UserListInitialData {
    data class Followers(val userId: String) : UserListInitialData()

    data class Followings(val userId: String) : UserListInitialData()

    data class Likes(val postId: String) : UserListInitialData()

    data class Search(val queryObservable: Observable<String>) : UserListInitialData()
}
