/*
 * Supplies the six repository classes to Dagger, each built with its no-argument constructor. No
 * provider carries a scope annotation, so every injection request gets a new object rather than a
 * shared one. Repositories keep no fields, so separate copies still read and write the same stored
 * data.
 */
package com.bravebex.repository.di

import com.bravebex.repository.impl.CommentsRepository
import com.bravebex.repository.impl.NotificationsRepository
import com.bravebex.repository.impl.PostRepository
import com.bravebex.repository.impl.SlideCommentsRepository
import com.bravebex.repository.impl.SlideRepository
import com.bravebex.repository.impl.UsersRepository
import dagger.Module
import dagger.Provides

@Module
class RepositoryModule {

  @Provides
  fun providePostRepository() = PostRepository()

  @Provides
  fun provideCommentsRepository() = CommentsRepository()

  @Provides
  fun provideSlideCommentsRepository() = SlideCommentsRepository()

  @Provides
  fun provideSlideRepository() = SlideRepository()

  @Provides
  fun provideUsersRepository() = UsersRepository()

  @Provides
  fun provideNotificationsRepository() = NotificationsRepository()
}
