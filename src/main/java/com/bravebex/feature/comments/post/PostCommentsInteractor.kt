/*
 * Serves one post's comments by pairing the remote API with the local comment cache. Reads come
 * from the repository. Writes go to the API first and are then mirrored into the cache.
 * updateComments returns the re-read cache rather than the raw page.
 */
package com.bravebex.feature.comments.post

import com.bravebex.api.model.PostComment
import com.bravebex.api.network.PortbyApi
import com.bravebex.feature.comments.CommentsInteractor
import com.bravebex.repository.impl.CommentsRepository
import com.bravebex.utils.kotlin.transaction

import io.reactivex.Completable
import io.reactivex.Single
import io.realm.Realm

class PostCommentsInteractor(
    initialData: PostCommentsInitialData,
    private val portbyApi: PortbyApi,
    private val commentRepository: CommentsRepository
) : CommentsInteractor<PostComment> {

    private val postId: String = initialData.post.id

    override fun latestFromCache(): Single<List<PostComment>> {
        return commentRepository.latestPostComments(postId)
    }

    override fun updateComments(offset: Int, limit: Int): Single<List<PostComment>> {
        // If the API call fails, the Realm write and the cache re-read are skipped, and the error
        // reaches the caller.
        return portbyApi.postComments(postId, offset, limit)
            .flatMapCompletable { comments ->
                // loading the first page replaces the cached comments of this post
                val clear = offset == 0
                val realm = Realm.getDefaultInstance()
                realm.transaction {
                    if (clear) {
                        // Deleting before copying, in one transaction, drops comments removed on
                        // the server. For example, a refresh at offset 0 returning 20 comments
                        // leaves only those 20 cached for this post.
                        realm.where(PostComment::class.java).equalTo("postId", postId).findAll().deleteAllFromRealm()
                    }
                    realm.copyToRealmOrUpdate(comments)
                }
            }.andThen(commentRepository.latestPostComments(postId))
    }

    override fun addComment(text: String): Completable {
        return portbyApi.addPostComment(
            id = postId,
            text = text
        ).flatMapCompletable { commentRepository.savePostComment(it) }
    }

    override fun deleteComment(id: String): Completable {
        return portbyApi.deleteComment(id)
            .toSingle {  }
            .flatMapCompletable { commentRepository.deleteComment(postId, id) }
    }
}
