/*
 * Loads posts for one of four sources chosen by the screen's initial data, and keeps a local Realm
 * cache as the place callers read from. A refresh calls the API, writes the returned page into the
 * default Realm, then switches to the repository's stream for that source, so fresh data reaches
 * callers through the cache. Liking and deleting follow the same order: server first, then cache,
 * then a re-read. Reporting only calls the server.
 */
package com.bravebex.feed

import com.bravebex.api.model.Post
import com.bravebex.api.network.PortbyApi
import com.bravebex.repository.impl.PostRepository
import com.bravebex.utils.kotlin.transaction
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.realm.Realm

class FeedInteractor(
    private val initialData: FeedScreenInitialData,
    private val portbyApi: PortbyApi,
    private val postRepository: PostRepository
) {

    /**
     * Reads only local data; the Hashtags case passes its tag so each tag's posts are queried
     * separately.
     */
    fun latestFromCache(): Observable<List<Post>> {

        return when (initialData) {
            is FeedScreenInitialData.UserFeed -> postRepository.latestFeed()
            is FeedScreenInitialData.Tours -> postRepository.latestTours()
            is FeedScreenInitialData.Popular -> postRepository.latestPopular()
            is FeedScreenInitialData.Hashtags -> postRepository.latestTagged(initialData.hashtag)
        }.toObservable()
    }

    /**
     * data defaults to the screen's own source but can be overridden. An offset of 0 marks a first
     * page: offset 0 with limit 10 clears this source's cache and stores the first ten posts,
     * while offset 10 keeps existing posts and adds or updates the next ten by primary key.
     */
    fun updatePosts(
        data: FeedScreenInitialData = initialData,
        offset: Int = 0,
        limit: Int = 10,
        depth: Int = 3
    ): Observable<List<Post>> {

        return when (data) {
            is FeedScreenInitialData.UserFeed -> {
                portbyApi
                    .userFeed(
                        offset,
                        limit,
                        depth
                    )
                    .flatMapCompletable { posts ->
                        // Loading the first page replaces the cached posts of this source
                        val clear = offset == 0
                        // Realm instances are tied to the thread that opens them, so this one
                        // belongs to whichever thread delivers the API result.
                        val realm = Realm.getDefaultInstance()
                        // The lambda must yield a Completable for flatMapCompletable. The delete
                        // runs before the copy, so the newly fetched page is never removed along
                        // with the stale posts.
                        realm.transaction {
                            if (clear) {
                                realm.where(Post::class.java).apply {
                                    // Only cached posts whose source field equals "feed" are
                                    // dropped; posts cached for tours, popular or tags stay.
                                    equalTo("source", "feed")
                                }.findAll().deleteAllFromRealm()
                            }
                            realm.copyToRealmOrUpdate(posts)
                        }
                    }
                    .andThen(postRepository.latestFeed())
            }

            is FeedScreenInitialData.Tours -> {
                portbyApi
                    .tours(
                        offset,
                        limit,
                        depth
                    )
                    .flatMapCompletable { posts ->
                        val clear = offset == 0
                        val realm = Realm.getDefaultInstance()

                        realm.transaction {
                            if (clear) {
                                realm.where(Post::class.java).apply {
                                    equalTo("source", "tours")
                                }.findAll().deleteAllFromRealm()
                            }
                            realm.copyToRealmOrUpdate(posts)
                        }
                    }
                    .andThen(postRepository.latestTours())
            }

            is FeedScreenInitialData.Popular -> {
                portbyApi
                    .popular(
                        offset,
                        limit,
                        depth
                    )
                    .flatMapCompletable { posts ->
                        val clear = offset == 0
                        val realm = Realm.getDefaultInstance()

                        realm.transaction {
                            if (clear) {
                                realm.where(Post::class.java).apply {
                                    equalTo("source", "popular")
                                }.findAll().deleteAllFromRealm()
                            }
                            realm.copyToRealmOrUpdate(posts)
                        }
                    }
                    .andThen(postRepository.latestPopular())
            }

            is FeedScreenInitialData.Hashtags -> {
                portbyApi
                    .taggedFeed(
                        data.hashtag,
                        offset,
                        limit,
                        depth
                    )
                    .flatMapCompletable { posts ->
                        val clear = offset == 0
                        val realm = Realm.getDefaultInstance()

                        realm.transaction {
                            if (clear) {
                                realm.where(Post::class.java).apply {
                                    // Each hashtag gets its own source key; hashtag "sea" clears
                                    // only posts marked "tag_sea".
                                    equalTo("source", "tag_${data.hashtag}")
                                }.findAll().deleteAllFromRealm()
                            }
                            realm.copyToRealmOrUpdate(posts)
                        }
                    }
                    .andThen(postRepository.latestTagged(data.hashtag))
            }
        }.toObservable()
    }

    /**
     * Sends the post's current liked state and stores the flag the server returns instead of
     * toggling locally, then re-reads the stored post so the caller gets the cached copy.
     */
    fun likePost(post: Post): Single<Post> {
        return portbyApi
            .likePost(
                post.id,
                post.isLiked
            ).flatMapCompletable {
                postRepository.likePost(
                    post.id,
                    it.isLiked
                )
            }
            .andThen(postRepository.post(post.id))
    }

    /**
     * Leaves the local cache unchanged.
     */
    fun reportPost(post: Post, reason: String): Completable {
        return portbyApi
            .reportPost(
                post.id,
                reason
            )
    }

    /**
     * If the server delete fails, the chain stops before the local delete. On success it re-emits
     * the cached list for the screen's initial source, not for any source passed to updatePosts.
     */
    fun deletePost(post: Post): Observable<List<Post>> {
        return portbyApi
            .deletePost(post.id)
            .andThen(postRepository.deletePost(post.id))
            .andThen(latestFromCache())
    }
}
