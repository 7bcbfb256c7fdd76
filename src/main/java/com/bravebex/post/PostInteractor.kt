/*
 * Loads a post either from the local repository or from the server, and wraps the server calls for
 * likes, slide-point comments, new points, reporting and deletion. Server responses that carry a
 * post are written into the default Realm, replacing any stored row with that id, and the post is
 * then read back through the repository, so every method returning a post hands out the
 * repository's copy. The post id and the cache flag come from the screen's initial data given at
 * construction. Deletions call the server first and touch local storage only after that call
 * completes.
 */
package com.bravebex.post

import com.bravebex.api.model.PointVector
import com.bravebex.api.model.Post
import com.bravebex.api.model.slide.SlideComment
import com.bravebex.api.network.PortbyApi
import com.bravebex.repository.impl.PostRepository
import com.bravebex.repository.impl.SlideCommentsRepository
import com.bravebex.utils.kotlin.transaction

import io.reactivex.Completable
import io.reactivex.Single
import io.realm.Realm

class PostInteractor(private val postRepository: PostRepository,
                     private val portbyApi: PortbyApi,
                     private val commentRepository: SlideCommentsRepository,
                     private val initialData: PostScreenInitialData) {

    fun post(): Single<Post> {
        // When the cache is allowed the network is skipped entirely; otherwise a refresh runs that
        // also rewrites the stored copy.
        return if (initialData.canUseCached) {
            postRepository.queryPost(initialData.postId)
        } else {
            postFromServer()
        }
    }

    fun postFromServer(): Single<Post> {
        // The repository read is subscribed only after the Realm write completes, so it sees the
        // fresh post.
        return portbyApi.post(initialData.postId)
                .flatMapCompletable { post ->
                    // Replace the cached copy of this post with the fresh one
                    val realm = Realm.getDefaultInstance()
                    realm.transaction {
                        // Delete and insert run in one transaction, so no reader observes the post
                        // missing between the two steps.
                        realm.where(Post::class.java).equalTo("id", post.id).findAll().deleteAllFromRealm()
                        realm.copyToRealmOrUpdate(listOf(post))
                    }
                }
                .andThen(postRepository.queryPost(initialData.postId))
    }

    fun likePost(likedPost: Post): Single<Post> {
        // The server response replaces the stored post exactly as in postFromServer, and the
        // result is re-read by the screen's post id.
        return portbyApi.likePost(likedPost.id, likedPost.isLiked)
                .flatMapCompletable { post ->
                    // Replace the cached copy of this post with the fresh one
                    val realm = Realm.getDefaultInstance()
                    realm.transaction {
                        realm.where(Post::class.java).equalTo("id", post.id).findAll().deleteAllFromRealm()
                        realm.copyToRealmOrUpdate(listOf(post))
                    }
                }
                .andThen(postRepository.queryPost(initialData.postId))
    }

    fun firstCommentsForSlidePoints(slideId: String): Single<List<SlideComment>> {
        // Same endpoint as firstCommentsInPoint but with 1 as the second argument, and the list is
        // returned unfiltered.
        return portbyApi.firstCommentsForSlidePoints(slideId, 1)
    }

    fun firstCommentsInPoint(slideId: String, slidePointId: String): Single<List<SlideComment>> {
        return portbyApi.firstCommentsForSlidePoints(slideId, 3)
                .map {
                    // Keeps only comments belonging to the requested point; yields an empty list
                    // if none match.
                    it.filter { comment -> comment.pointId == slidePointId }
                }
                .map {
                    // Ascending createdAt, so the oldest comment comes first.
                    it.sortedBy { it.createdAt }
                }
    }

    fun addNewSlidePoint(postId: String, slideId: String, message: String, vector: PointVector): Single<Post> {
        // The created point returned by the server is discarded; the whole post is refetched and
        // re-stored instead.
        return portbyApi.addNewSlidePoint(postId, slideId, vector, message)
                .ignoreElement()
                .andThen(postFromServer())
    }

    fun reportPost(post: Post, reason: String): Completable {
        return portbyApi.reportPost(post.id, reason)
    }

    fun deletePost(post: Post): Completable {
        // Local deletion runs only after the server call succeeds; on error the stored post
        // remains.
        return portbyApi.deletePost(post.id)
                .andThen(postRepository.deletePost(post.id))
    }

    fun deleteComment(slideId: String, pointId: String, commentId: String): Completable {
        return portbyApi.deleteComment(commentId)
                .toSingle { Unit }
                .flatMapCompletable {
                    commentRepository.deleteComment(slideId, pointId, commentId)
                }
    }
}
