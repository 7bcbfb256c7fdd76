/*
 * Closed set of states the presenter binds to the list: content, single-user updates, empty, error
 * and both loading phases.
 */
package com.bravebex.users

import com.bravebex.api.model.User

sealed class UserListViewModel {
    data class Content(val users: List<User> = emptyList()) : UserListViewModel()
    data class UserUpdated(val user: User) : UserListViewModel()
    object ContentEmpty : UserListViewModel()
    object ContentError : UserListViewModel()
    object Loading : UserListViewModel()
    object LoadingMore : UserListViewModel()
    object LoadingMoreError : UserListViewModel()
}
