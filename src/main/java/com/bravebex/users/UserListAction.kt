/*
 * Defines the closed set of events the user-list screen emits: full retry, paging retry at an
 * offset, follow and user tap.
 */
package com.bravebex.users

import com.bravebex.api.model.User

sealed class UserListAction {

    object OnRetry: UserListAction()
    data class OnRetryLoadMore(val offset: Int): UserListAction()
    data class FollowAction(val user: User): UserListAction()
    data class OnUserClicked(val user: User): UserListAction()
}
