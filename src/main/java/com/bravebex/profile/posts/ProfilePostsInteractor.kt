/*
 * Loads a user's posts page by page from the API, writes each page into Realm, then answers with
 * the repository's cached list, so callers always read from the cache. Deleting a post removes it
 * on the server first and from the local store afterwards.
 */
package com.bravebex.profile.posts

import com.bravebex.api.model.Post
import com.bravebex.api.network.PortbyApi
import com.bravebex.repository.impl.PostRepository
import com.bravebex.utils.kotlin.transaction
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm

class ProfilePostsInteractor(
    private val initialData: ProfilePostsInitialData,
    private val portbyApi: PortbyApi,
    private val postRepository: PostRepository
) {

    /**
     * With offset 0 the cached posts are replaced; with offset 10 and limit 10 the next ten are
     * merged into what is already cached.
     */
    fun updatePosts(offset: Int = 0, limit: Int = 10): Observable<List<Post>> {
        return portbyApi
            .profilePosts(
                userId = initialData.userId,
                tours = initialData.type == ProfilePostsType.TOURS,
                offset = offset,
                limit = limit
            )
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { posts ->
                // The first page replaces the cached posts of this user and type
                val shouldClear = offset == 0
                // The instance is opened on the main thread, where the preceding observeOn moved
                // this work.
                val realm = Realm.getDefaultInstance()

                realm.transaction {
                    if (shouldClear) {
                        // Matches cached rows on the same author and tour flag used for the
                        // request.
                        with(realm.where(Post::class.java)) {
                            equalTo("authorUserId", initialData.userId)
                            equalTo("tour", initialData.type == ProfilePostsType.TOURS)
                            findAll()
                        }.deleteAllFromRealm()
                    }
                    // Inserts new posts and overwrites existing ones by primary key.
                    realm.copyToRealmOrUpdate(posts)
                }
            }
            .andThen(latestFromCache())
    }

    fun latestFromCache(): Observable<List<Post>> {
        return postRepository.latestProfilePosts(
            userId = initialData.userId,
            tours = initialData.type == ProfilePostsType.TOURS
        ).toObservable()
    }

    fun deletePost(postId: String): Completable {
        // If the API call fails, the local delete is never subscribed, so the cache keeps the
        // post.
        return portbyApi.deletePost(postId).andThen(postRepository.deletePost(postId))
    }
}
