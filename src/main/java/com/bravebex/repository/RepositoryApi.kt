/*
 * Declares accessors for six repositories (slides, comments, users, slide comments, notifications
 * and posts), so a component that implements this interface can hand each one out to callers.
 */
package com.bravebex.repository

import com.bravebex.repository.impl.CommentsRepository
import com.bravebex.repository.impl.NotificationsRepository
import com.bravebex.repository.impl.PostRepository
import com.bravebex.repository.impl.SlideCommentsRepository
import com.bravebex.repository.impl.SlideRepository
import com.bravebex.repository.impl.UsersRepository

interface RepositoryApi {
    fun slideRepository(): SlideRepository
    fun commentsRepository(): CommentsRepository
    fun usersRepository(): UsersRepository
    fun slideCommentsRepository(): SlideCommentsRepository
    fun notificationsRepository(): NotificationsRepository
    fun postRepository(): PostRepository
}
